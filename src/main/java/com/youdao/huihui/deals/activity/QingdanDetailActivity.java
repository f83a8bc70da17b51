/*
 * Shows one shopping list in detail. onCreate takes the list id from the intent and builds the
 * request URL. It sets up a ListView whose header holds the title, author/time and intro, and
 * whose footer holds the support/share and comment views, then calls loadData. loadData starts a
 * ShoppingListPageTask that reports back to onResult, which stores the list in shoppingList and
 * fills the header, the item adapter and the comment area. The support, share and comment actions
 * do nothing until shoppingList is set. onPause cancels the running tasks, and onResume either
 * refreshes the loaded items or restarts a cancelled first load.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiComment;
import com.youdao.huihui.deals.data.HuiShopListItem;
import com.youdao.huihui.deals.data.HuiShoppingListPage;
import com.youdao.huihui.deals.widget.CommentView;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.SocialShareMenuPopup;
import com.youdao.huihui.deals.widget.SupportShareView;

import java.util.List;

import unnamed.AndroidUtils;
import unnamed.Analytics;
import unnamed.AppConstants;
import unnamed.BaseGestureActivity;
import unnamed.DateUtils;
import unnamed.Logger;
import unnamed.PushManager;
import unnamed.ShoppingListAdapter;
import unnamed.ShoppingListPageTask;
import unnamed.ShoppingListSupportTask;
import unnamed.ToastUtils;
import unnamed.NetworkTask;

/**
 * 显示清单详情页面的Activity
 */
public class QingdanDetailActivity extends BaseGestureActivity implements NetworkTask.TaskCallback<HuiShoppingListPage> {
	/**
	 * Assigned only in onResult from a non-null result, so it stays null until the first load
	 * succeeds; every listener checks it before use.
	 */
	HuiShoppingListPage shoppingList;
	SupportShareView shareView;
	SocialShareMenuPopup sharePopup;
	/**
	 * Kept so onPause can cancel a support request still in flight.
	 */
	AsyncTask<Object, Object, Object> supportTask;
	Activity activity;    
	
	private String listUrl;//根据listUrl去获取shoppingList的数据
	/**
	 * Set by loadData; onResume checks isCancelled() to restart a first load that onPause cut off
	 * before it finished.
	 */
	private AsyncTask<Void, Void, HuiShoppingListPage> loadTask;
	
	private View headerView;
	private View footerView;
	private ShoppingListAdapter itemAdapter;
	private LinearLayout progressContainer;
	private ListView listView;
	private CommentView commentView;
	
	private TextView titleText;
	private TextView authorTimeText;
	private TextView introText;
	
	private CustomActionBar actionBar;
	private View errorPage;
	
	@Override
	public void onResult(HuiShoppingListPage result) {
        // A null result counts as a failed fetch: it shows a toast and then falls through to
        // hideProgress.
        if (result != null) {
            this.shoppingList = result;

            // shoppingList is already assigned at this point, so even when this check bails out,
            // openComments and the share button still act on the incomplete list.
            if (shoppingList.getTitle() == null ||
                shoppingList.getItems()== null) {
                // 不应该没有title
                Logger.error("result没有title");
                hideProgress();
                return;
            }

            // A non-null adapter also tells onResume that a load has finished, so it refreshes
            // items instead of reloading.
            itemAdapter = new ShoppingListAdapter(activity, shoppingList.getItems());

            titleText.setText(shoppingList.getTitle());

            // Publisher and date are joined with a dot and two spaces on each side, e.g. "name  ·
            // " followed by the date that DateUtils.toDateOnly produces from pubtime.
            String authorTime = shoppingList.getPublisher() + "  ·  " +
                DateUtils.toDateOnly(shoppingList.getPubtime());
            authorTimeText.setText(authorTime);

            // The intro arrives as HTML and is rendered through Html.fromHtml rather than shown as
            // raw markup.
            introText.setText(Html.fromHtml(shoppingList.getIntro()));
            listView.setAdapter(itemAdapter);

            // Updates the action-bar badge as soon as the real count is known.
            updateCommentCount();

            // A count of zero shows the empty state; otherwise the hot comments are shown together
            // with the total count.
            if (shoppingList.getComments_num() == 0) {
                commentView.showNoComments();
            } else {
                List<HuiComment> comments = shoppingList.getHotComments();
                commentView.showHotComments(comments, shoppingList.getComments_num());
            }

        } else {
            ToastUtils.showMessage(this, "获取数据失败！");
        }

        // Reached on success and after the failure toast, so the spinner never stays up once a
        // result arrives.
        hideProgress();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);
        Analytics.onEvent("pv_shopping_list");
        activity = QingdanDetailActivity.this;

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String channelAndId = null;
        if (extras != null) {
            channelAndId = extras.getString("EXTRA_CHANNEL_AND_ID");
        }

        // When the activity is opened through a URI, its "id" query parameter replaces any id
        // given as an extra.
        Uri intentUri = getIntent().getData();
        if (intentUri != null) {
            channelAndId = intentUri.getQueryParameter("id");
        }

        String qingdanUrl = AppConstants.baseUrl + "/deals/goods_list/" + channelAndId + ".json";
        listUrl = qingdanUrl;

        setContentView(R.layout.activity_shopping_list);
        actionBar = (CustomActionBar) findViewById(R.id.guide_title);
        actionBar.setTitle("购物清单");
        actionBar.setRightImg(R.drawable.selector_ic_content_pl);
        actionBar.showRightImg();

        // The action bar's right icon is a shortcut to the comment screen.
        actionBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComments();
            }
        });

        listView = (ListView) findViewById(R.id.shopping_list);
        //add header and footer
        headerView = View.inflate(this, R.layout.activity_shopping_list_header, null);
        footerView = View.inflate(this, R.layout.activity_shopping_list_footer, null);
        // Header and footer are attached here, before onResult calls setAdapter, which older
        // ListView versions require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        titleText = (TextView) headerView.findViewById(R.id.qingdan_title);
        authorTimeText = (TextView) headerView.findViewById(R.id.qingdan_author_time);
        introText = (TextView) headerView.findViewById(R.id.qingdan_intro);

        shareView = (SupportShareView) footerView.findViewById(R.id.shopping_list_support_share_view);
        shareView.setSupportBtListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is marked supported right away, but the request is only sent once the
                // list has loaded.
                shareView.markSupported();
                if (shoppingList != null) {
                    supportTask = new ShoppingListSupportTask(QingdanDetailActivity.this, shoppingList).execute();
                }
            }
        });

        shareView.setShareBtListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.onEvent("shopping_list_click_share");
                if (shoppingList != null) {
                    // The shared link is built from the list id. The preview image is the first
                    // item's image_url, or null when the list has no items.
                    String listUrl = "http://www.deals.example/qingdan/" + shoppingList.getId();

                    sharePopup = SocialShareMenuPopup.getInstance();
                    sharePopup.showSimpleShareMenu((FragmentActivity) activity, listUrl, shoppingList.getTitle(), shoppingList.getIntro(),
                        shoppingList.getItems().isEmpty() ? null : ((HuiShopListItem) shoppingList.getItems().get(0)).getImage_url());
                    sharePopup.show();
                }
            }
        });

        commentView = (CommentView) footerView.findViewById(R.id.shopping_list_comment_view);

        commentView.setShowCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComments();
            }
        });

        progressContainer = (LinearLayout) findViewById(R.id.progress_container);
        // The spinner stays visible until onResult or the offline branch of loadData hides it.
        showProgress();

        errorPage = findViewById(R.id.network_error_page);
        // Tapping the network-error page retries the load.
        errorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        loadData();
	}
	
	 @SuppressWarnings("unchecked")
    @Override
    public void onResume() {
        super.onResume();
        PushManager.onResume(this);

        // After a successful load, returning to the screen re-fetches the same URL and hands the
        // result to the adapter's refreshCallback instead of rebuilding the header.
        if (itemAdapter != null) {
            ShoppingListAdapter adapter = itemAdapter;
            String url = listUrl;
            // 重新获取清单数据，交给适配器刷新列表项
            new ShoppingListPageTask(url, adapter.refreshCallback).execute();
        } else if (loadTask != null && loadTask.isCancelled()) {
            loadData();
        }
    }
	
	@Override
	public void onPause() {
		// Cancelling here is what makes loadTask.isCancelled() true for onResume.
		AndroidUtils.cancelTask(loadTask);
		AndroidUtils.cancelTask(supportTask);
		super.onPause();
		PushManager.onPause(this);
	}
	
	@Override
	public final void setupTouchListener() {
		// Attaches the gesture listener to the error page so swipes still register while it covers
		// the screen.
		errorPage.setOnTouchListener(this);
	}
	
	/**
	 * When offline, it shows the error page and a toast and sends no request. When online, it
	 * hides the error page, shows the spinner and starts the task with this activity as callback.
	 */
	final void loadData() {
	    boolean error = false;
	    if (AndroidUtils.isNetworkConnected(this)) {
	        showProgress();
	        errorPage.setVisibility(View.GONE);
	    } else {
	        error = true;
	        hideProgress();
	        errorPage.setVisibility(View.VISIBLE);
	        ToastUtils.showResource(this, R.string.network_not_connected);
	    }
	    if (!error) {
	        loadTask = new ShoppingListPageTask(listUrl, this).execute();
	    }
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Refreshes the comment badge each time the menu is prepared.
		updateCommentCount();
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	/**
	 * Passes CommentActivity the content type "goods_list", the list id as a string and the
	 * current comment count; does nothing before the list has loaded.
	 */
	public final void openComments() {
		if (shoppingList != null) {
			Intent itx = new Intent(this, CommentActivity.class);
			itx.putExtra("extra_content_type", "goods_list");
			itx.putExtra("extra_content_id", String.valueOf(shoppingList.getId()));
			itx.putExtra("extra_comment_number", shoppingList.getComments_num());
			startActivity(itx);
		}
	}
	
	/**
	 * A null list shows "0", a count of 42 shows "42", and any count above 999 (e.g. 1500) shows
	 * "999+".
	 */
	private void updateCommentCount() {
		String count;
		if (shoppingList == null) {
			count = "0";
		} else {
			count = "" + shoppingList.getComments_num();
			if (shoppingList.getComments_num() > 999) {
				count = "999+";
			}
		}
		actionBar.setCommentCount(count);
	}
	
	@Override
	public final void onSwipeRight() {
		// The swipe opens comments only when a network is present; openComments still requires a
		// loaded list.
		if (AndroidUtils.isNetworkConnected(this)) {
			openComments();
		} else {
	        ToastUtils.showResource(this, R.string.network_not_connected);
	    }
		
	}
	
	private void showProgress() {
		progressContainer.setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		progressContainer.setVisibility(View.GONE);
	}
	
}
