/*
 * Shows the user's personal center page: login state, avatar, message, alert, cart and coupon
 * counts, and entries to related pages. onCreate only binds views and click listeners and takes
 * the LoginManager from DealsApplication. Each onResume refreshes the page from the session. It
 * starts a user-info task and a count task, and a coupon-count task only when logged in. onPause
 * cancels the two tracked tasks. Most clicks log a "mine" analytics event and open the target page
 * when logged in, or fall back to openUserPage otherwise.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.CouponInfo;
import com.youdao.huihui.deals.data.PersonalCount;
import com.youdao.huihui.deals.data.UserInfo;
import com.youdao.huihui.deals.widget.GlassView;

import unnamed.AndroidUtils;
import unnamed.AppConstants;
import unnamed.Analytics;
import unnamed.CouponCountTask;
import unnamed.DensityUtil;
import unnamed.LoginManager;
import unnamed.Logger;
import unnamed.PersonalCountTask;
import unnamed.StringUtils;
import unnamed.UserInfoTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import unnamed.NetworkTask;

public class PersonalCenterActivity extends Activity implements View.OnClickListener {

    private View backButton;
    private View settingButton;
    private View infoMessageView;
    private View collectionView;
    private View priceAlertView;
    private View shopCartView;
    private View orderView;
    private View couponView;
    private View addressListView;
    private TextView loginText;
    private TextView letterCountText;
    private TextView alertCountText;
    private TextView cartCountText;
    private ImageView userIcon;
    private GlassView glassUserIcon;
    private ImageView extendUserIcon;
    /**
     * Coupon badges: the "new" count and the total count, both filled in by the coupon-count
     * callback in onResume.
     */
    TextView yhqNewText;
    TextView yhqNumberText;

    private LoginManager session;
    /**
     * Kept only so onPause can cancel the user-info task; its result is not used by this activity.
     */
    private AsyncTask<Void, Integer, Integer> pendingTask;
    private PersonalCountTask countTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peronal_center);
        Logger.debug("PersonalCenterActivity onCreate");
        infoMessageView = findViewById(R.id.person_center_info_message);
        collectionView = findViewById(R.id.person_center_collection);
        priceAlertView = findViewById(R.id.person_center_price_alert);
        shopCartView = findViewById(R.id.person_center_shop_car);
        orderView = findViewById(R.id.person_center_order);
        couponView = findViewById(R.id.person_center_coupon);
        addressListView = findViewById(R.id.person_address_list);
        loginText = (TextView) findViewById(R.id.person_center_login);
        userIcon = (ImageView) findViewById(R.id.mine_user_icon);
        glassUserIcon = (GlassView) findViewById(R.id.glass_view_user_icon);
        extendUserIcon = (ImageView) findViewById(R.id.extend_user_icon);
        yhqNewText = (TextView) findViewById(R.id.person_yhq_new);
        yhqNumberText = (TextView) findViewById(R.id.person_yhq_number);
        infoMessageView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        priceAlertView.setOnClickListener(this);
        shopCartView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        couponView.setOnClickListener(this);
        addressListView.setOnClickListener(this);
        loginText.setOnClickListener(this);
        userIcon.setOnClickListener(this);

        backButton = findViewById(R.id.btn_back);
        settingButton = findViewById(R.id.btn_setting);
        backButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);

        letterCountText = (TextView) findViewById(R.id.person_letter_count);
        alertCountText = (TextView) findViewById(R.id.person_alert_count);
        cartCountText = (TextView) findViewById(R.id.person_cart_count);

        session = DealsApplication.getConfigManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started with a null callback, so this activity does not read its result.
        pendingTask = new UserInfoTask(null).execute();
        countTask = new PersonalCountTask(countCallback);
        countTask.execute();
        boolean loggedIn = Boolean.valueOf(session.loggedIn);
        // Logged in: show the enlarged and glass avatar views, the user name, the avatar and the
        // coupon counts.
        if (loggedIn) {
            AndroidUtils.setViewVisibility(extendUserIcon, View.VISIBLE);
            AndroidUtils.setViewVisibility(glassUserIcon, View.VISIBLE);
            UserInfo user = session.userInfo;
            loginText.setText(user.getName());
            String faceUrl = user.getSmallFaceUrl();
            if (!StringUtils.isEmpty(faceUrl)) {
                // Relative face URLs get the base URL in front, e.g. "/face/a.png" becomes
                // AppConstants.baseUrl + "/face/a.png"; URLs starting with "http" are used as they
                // are.
                if(!faceUrl.startsWith("http")){
                    faceUrl = AppConstants.baseUrl + faceUrl;
                }
                ImageLoader imageLoader = ImageLoader.getInstance();
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                // The small icon is drawn with corners rounded to a radius of 60dp, converted to
                // pixels. The extended icon below loads the same URL with default options.
                builder.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(60.0F)));
                DisplayImageOptions options = builder.build();
                imageLoader.displayImage(faceUrl, userIcon, options);
                ImageLoader.getInstance().displayImage(faceUrl, extendUserIcon);
            }
            // This task is not stored in a field, so onPause does not cancel it.
            new CouponCountTask(new NetworkTask.TaskCallback<CouponInfo>() {
                @Override
                public void onResult(CouponInfo result) {
                    if (result != null) {
                        // The "new" badge is set only when the new-coupon count is non-zero. At
                        // zero, its visibility is left as it was. The total badge is shown
                        // whenever a result arrives, even with a count of 0.
                        if (result.getNewCoupon() != 0) {
                            yhqNewText.setVisibility(View.VISIBLE);
                            yhqNewText.setText(String.valueOf(result.getNewCoupon()));
                        }
                        yhqNumberText.setVisibility(View.VISIBLE);
                        yhqNumberText.setText(String.valueOf(result.getCoupon()));
                    }
                }
            }).execute();
        } else {
            // Logged out: hide the avatar extras and every count badge, show the "log in now" text
            // and the default user drawable.
            AndroidUtils.setViewVisibility(extendUserIcon, View.GONE);
            AndroidUtils.setViewVisibility(glassUserIcon, View.GONE);
            loginText.setText(R.string.button_log_in_now);
            userIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_user_tx_wdl));
            letterCountText.setVisibility(View.GONE);
            alertCountText.setVisibility(View.GONE);
            cartCountText.setVisibility(View.GONE);
            yhqNumberText.setVisibility(View.GONE);
            yhqNewText.setVisibility(View.GONE);
        }
    }

    /**
     * A null result hides the letter, alert and cart badges. Otherwise all three are shown with
     * their counts as decimal text, including zero.
     */
    private NetworkTask.TaskCallback<PersonalCount> countCallback = new NetworkTask.TaskCallback<PersonalCount>() {
        @Override
        public void onResult(PersonalCount result) {
            if (result == null) {
                letterCountText.setVisibility(View.GONE);
                alertCountText.setVisibility(View.GONE);
                cartCountText.setVisibility(View.GONE);
            } else {
                String letterCount = Integer.toString(result.getLetterCount());
                String alertCount = Integer.toString(result.getAlertCount());
                String cartCount = Integer.toString(result.getCartCount());
                letterCountText.setVisibility(View.VISIBLE);
                alertCountText.setVisibility(View.VISIBLE);
                cartCountText.setVisibility(View.VISIBLE);
                letterCountText.setText(letterCount);
                alertCountText.setText(alertCount);
                cartCountText.setText(cartCount);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the two tasks started in onResume; new ones are created on the next resume.
        AndroidUtils.cancelTask(pendingTask);
        AndroidUtils.cancelTask(countTask);
    }

    @Override
    public void onClick(View v) {
        // Pages that need an account open only when the session is logged in. Otherwise
        // openUserPage sends the user to LoginActivity and logs an extra "login" event.
        switch (v.getId()) {
            case R.id.person_address_list:
                Analytics.onEventWithParam("mine", "1", "address");
                if (session.loggedIn) {
                    Intent intent = new Intent(this, ReceiveAddressListActivity.class);
                    // The address list is opened with a source tag and an open type of 1.
                    intent.putExtra("from", "person_center_activity");
                    intent.putExtra("open_type", 1);
                    startActivity(intent);
                } else {
                    openUserPage();
                }
                break;
            case R.id.person_center_login:
                openUserPage();
                break;
            case R.id.person_center_order:
                Analytics.onEventWithParam("mine", "1", "abroad_order");
                if (session.loggedIn) {
                    startActivity(new Intent(this, OrderListActivity.class));
                } else {
                    openUserPage();
                }
                break;
            case R.id.person_center_shop_car:
                Analytics.onEventWithParam("mine", "1", "shopping_cart");
                if (session.loggedIn) {
                    startActivity(new Intent(this, ShoppingCartActivity.class));
                } else {
                    openUserPage();
                }
                break;
            case R.id.person_center_coupon:
                Analytics.onEventWithParam("mine", "1", "coupon");
                if (session.loggedIn) {
                    Intent intent = new Intent(this, CouponActivity.class);
                    // Opens the coupon page with "showVerify" set to false.
                    intent.putExtra("showVerify", false);
                    startActivity(intent);
                } else {
                    openUserPage();
                }
                // Clicking the coupon entry hides the new-coupon badge whether or not the user is
                // logged in.
                yhqNewText.setVisibility(View.GONE);
                break;
            case R.id.mine_user_icon:
                openUserPage();
                break;
            case R.id.person_center_info_message:
                Analytics.onEventWithParam("mine", "1", "letter");
                if (session.loggedIn) {
                    startActivity(new Intent(this, MessageListActivity.class));
                } else {
                    openUserPage();
                }
                break;
            case R.id.person_center_collection:
                Analytics.onEventWithParam("mine", "1", "collection");
                if (session.loggedIn) {
                    startActivity(new Intent(this, PersonCollectionActivity.class));
                } else {
                    openUserPage();
                }
                break;
            case R.id.person_center_price_alert:
                Analytics.onEventWithParam("mine", "1", "alert");
                if (session.loggedIn) {
                    startActivity(new Intent(this, PersonPriceAlertActivity.class));
                } else {
                    openUserPage();
                }
                break;
            case R.id.btn_back:
                Analytics.onEventWithParam("mine", "1", "back_press");
                // Back only finishes this activity and logs an event; settings open without any
                // login check.
                finish();
                break;
            case R.id.btn_setting:
                Analytics.onEventWithParam("mine", "1", "settings");
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shared target for the avatar, the login text and every login-gated entry. It always logs the
     * "login" event, then opens UserInfoActivity when logged in or LoginActivity when not.
     */
    private void openUserPage(){
        Analytics.onEventWithParam("mine", "1", "login");
        if (session.loggedIn) {
            startActivity(new Intent(this, UserInfoActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
