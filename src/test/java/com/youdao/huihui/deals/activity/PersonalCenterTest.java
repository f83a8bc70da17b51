/*
 * Checks the personal center screen in both sign-in states, against the responses under
 * src/test/resources/account. A test first sets the saved user info and the login flag, then
 * starts PersonalCenterActivity. It reads the counts from the screen's text views, then taps each
 * row and notes which activity that tap started. The last test rebuilds the runner on another
 * response directory before starting the screen.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ThirdPartyLoginTask;

/**
 * The qualifiers give the device a 360 by 640 dp screen for every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PersonalCenterTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner("src/test/resources/account");
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private Activity start() throws Exception {
        return runner.start(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps a row and returns the short class name of the activity that tap started, such as
     * ".activity.LoginActivity". Robolectric's getNextStartedActivity removes the intent it
     * returns, so successive calls each see only the screen started by their own tap.
     */
    private static String opened(Activity activity, int rowId) {
        AppRunner.tap(activity.findViewById(rowId));
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    /**
     * The counts 3, 5, 2, 4 and 1 come from the account responses. The name comes from the saved
     * user info, which must be stored before the screen starts.
     */
    @Test
    public void signedInItShowsTheNameAndCountsAndTheRowsOpenTheirScreens() throws Exception {
        ThirdPartyLoginTask.saveUserInfo(new JSONObject("{\"name\":\"小明\"}"));
        DealsApplication.getConfigManager().setLoggedIn(true);
        Activity center = start();
        assertEquals("小明", text(center, R.id.person_center_login));
        assertEquals("3", text(center, R.id.person_letter_count));
        assertEquals("5", text(center, R.id.person_alert_count));
        assertEquals("2", text(center, R.id.person_cart_count));
        assertEquals("4", text(center, R.id.person_yhq_number));
        assertEquals("1", text(center, R.id.person_yhq_new));
        assertEquals(View.VISIBLE, center.findViewById(R.id.person_yhq_new).getVisibility());

        assertEquals(".activity.ReceiveAddressListActivity", opened(center, R.id.person_address_list));
        assertEquals(".activity.OrderListActivity", opened(center, R.id.person_center_order));
        assertEquals(".activity.ShoppingCartActivity", opened(center, R.id.person_center_shop_car));
        assertEquals(".activity.CouponActivity", opened(center, R.id.person_center_coupon));
        // The new-coupon badge, visible before, is hidden once the coupon row has been opened, so
        // this check has to come after that tap.
        assertEquals(View.GONE, center.findViewById(R.id.person_yhq_new).getVisibility());
        assertEquals(".activity.MessageListActivity", opened(center, R.id.person_center_info_message));
        assertEquals(".activity.PersonCollectionActivity", opened(center, R.id.person_center_collection));
        assertEquals(".activity.PersonPriceAlertActivity", opened(center, R.id.person_center_price_alert));
        // Signed in, the name label itself opens the user info screen.
        assertEquals(".activity.UserInfoActivity", opened(center, R.id.person_center_login));
        assertEquals(".activity.SettingsActivity", opened(center, R.id.btn_setting));
    }

    /**
     * Nothing sets the login flag here, so the screen starts signed out. The name label shows the
     * log-in text, the coupon count is hidden, and the rows tapped here, including the user icon,
     * open LoginActivity.
     */
    @Test
    public void signedOutTheRowsOpenSignInAndTheCountsOfTheCouponsStayHidden() throws Exception {
        Activity center = start();
        assertEquals(center.getString(R.string.button_log_in_now), text(center, R.id.person_center_login));
        assertEquals(View.GONE, center.findViewById(R.id.person_yhq_number).getVisibility());
        assertEquals(".activity.LoginActivity", opened(center, R.id.person_center_collection));
        assertEquals(".activity.LoginActivity", opened(center, R.id.person_center_order));
        assertEquals(".activity.LoginActivity", opened(center, R.id.mine_user_icon));
    }

    /**
     * The runner is stopped and rebuilt on the expired responses, so the screen's requests are
     * answered from that directory. Starting the screen clears the login flag set just before.
     */
    @Test
    public void anExpiredSessionSignsOut() throws Exception {
        DealsApplication.getConfigManager().setLoggedIn(true);
        runner.stop();
        runner = new AppRunner("src/test/resources/account/expired");
        start();
        assertEquals(false, DealsApplication.getConfigManager().loggedIn);
    }
}
