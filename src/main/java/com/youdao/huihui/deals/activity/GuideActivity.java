/*
 * Shows one guide, fetched by a GuidePageTask, in a scrolling list with a section panel and a
 * floating section title. The guide id comes from the "guide" extra or from a link's "id" query
 * parameter. startLoading checks the network and starts the task, or shows a tappable error page
 * instead. onResult fills the header texts, comment count, hot comments, both adapters and the
 * share button, and then installs this activity as the scroll listener. After that, onScroll keeps
 * the floating title and the back-to-top button in step with the list position. onPause cancels
 * the load, and onResume restarts it only if no page arrived.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiComment;
import com.youdao.huihui.deals.data.HuiGuidePage;
import com.youdao.huihui.deals.data.HuiGuideSection;
import com.youdao.huihui.deals.widget.CommentView;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.GlassView;
import com.youdao.huihui.deals.widget.SocialShareMenuPopup;
import com.youdao.huihui.deals.widget.SupportShareView;

import java.util.List;

import unnamed.AndroidUtils;
import unnamed.Analytics;
import unnamed.BaseGestureActivity;
import unnamed.GuideAdapter;
import unnamed.GuidePageTask;
import unnamed.Logger;
import unnamed.NetworkTask;
import unnamed.PushManager;
import unnamed.SectionAdapter;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlBuilder;

/**
 * Shows one guide as a list: a header, two rows per section and a footer with comments and
 * sharing. onCreate starts the load and onResult fills the views.
 */
public class GuideActivity extends BaseGestureActivity implements View.OnClickListener, AbsListView.OnScrollListener, NetworkTask.TaskCallback {

	/**
	 * Main list: the header view is row 0, each section fills two rows after it, and the footer
	 * comes last.
	 */
	ListView contentList;
	private CustomActionBar actionBar;
	private ListView sectionListView;
	private View headerView;
	private View footerView;
	private TextView titleText;
	private TextView introText;
	private TextView authorText;
	private TextView timeText;
	private GuideAdapter pageAdapter;
	private SectionAdapter sectionAdapter;
	private View sectionPanel;

	private GlassView glassView;
	private ImageView toTopButton;

	private LinearLayout progressContainer;
	private View networkErrorView;

	HuiGuidePage guidePage;
	private CommentView commentView;
	private String guideId;

	// 悬浮段落的TextView
	TextView float_text = null;
	/**
	 * Kept so onPause can cancel the load and onResume can tell that a cancelled load never
	 * delivered a page.
	 */
	private AsyncTask<Void, Integer, HuiGuidePage> loadTask;
	SocialShareMenuPopup sharePopup;
	Activity activity;

	@Override
	public final void onResult(Object guidePageObj) {

		HuiGuidePage result = (HuiGuidePage) guidePageObj;

		// On failure guidePage stays null, so openComments does nothing and the section button
		// stays hidden.
		if (result == null) {

			ToastUtils.showMessage(this, "获取数据失败！");
			// 隐藏加载图标
			hideProgress();

		} else {

			guidePage = result;
			// The section list button is shown only for two or more sections; startLoading hides
			// it before each load.
			if (guidePage.getSectionList().size() >= 2){
				actionBar.sectionListImg.setVisibility(View.VISIBLE);
			}
			
			function: {
				{
					String commentCount = "0";
					if (null != guidePage) {
						commentCount = guidePage.getCommentsCount() + "";
						// Counts above 999 are capped for display: 42 shows as "42", but 1250
						// shows as "999+".
						if (guidePage.getCommentsCount() > 999) {
							commentCount = "999+";
						}
					}

					actionBar.setCommentCount(commentCount);
					actionBar.setRightClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Logger.debug("devx", "点击了查看评论");
							openComments();
						}
					});
					actionBar.setSectionListImgListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// The floating title is hidden while the section panel covers the
							// list; onScroll shows it again on the next scroll.
							float_text.setVisibility(View.INVISIBLE);
							floatShowing = false;
							Logger.debug("devx", "点击了查看列表");
							setSectionPanelVisible(View.VISIBLE);
						}

					});

					// The empty state is shown when the count is zero or no hot comments came
					// back, even if the other value is present.
					if (guidePage.getCommentsCount() == 0
							|| guidePage.getHotComments() == null) {

						commentView.showNoComments();
					} else {
						List<HuiComment> comments = guidePage.getHotComments();
						commentView.showHotComments(comments, guidePage.getCommentsCount());
					}

					titleText = (TextView) findViewById(R.id.guide_header_title);
					introText = (TextView) findViewById(R.id.guide_header_intro);
					authorText = (TextView) findViewById(R.id.guide_header_author);
					timeText = (TextView) findViewById(R.id.guide_header_time);

					// Any exception while filling the views gives the same toast as a null result,
					// and every later step in this block is skipped, including attaching the
					// scroll listener.
					try {
						titleText.setText(guidePage.getTitle());
						introText.setText(guidePage.getIntro());
						
						if (guidePage.getAuthor() != null)
							authorText.setText(guidePage.getAuthor().getNick_name());
						
						// Drops everything from the first space on, so a date followed by a time
						// keeps only the date.
						String time = guidePage.getUpdateDate().replaceAll(" .*", "");
						
						if (time != null)
							timeText.setText(time);

						pageAdapter = new GuideAdapter(this, guidePage.getSectionList(), progressContainer);
						contentList.setAdapter(pageAdapter);

						sectionAdapter = new SectionAdapter(this, guidePage.getSectionList());
						sectionListView.setAdapter(sectionAdapter);
						sectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Analytics.onEvent("guide_click_one_section");
								// onScroll maps rows 2k+1 and 2k+2 back to section k, with row 0
								// as the header; tapping section 3 jumps to row 7.
								contentList.setSelection(1 + (position) * 2);
								// 关闭面板
								setSectionPanelVisible(View.GONE);
							}
						});

						/**
						 * 设置列表悬浮时段落的标题
						 */
						float_text = (TextView) findViewById(R.id.guide_floot);

						/**
						 * 设置列表的滚动监听
						 */
						contentList.setOnScrollListener(this);
						
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.showMessage(this, "获取数据失败！");
						hideProgress();
					}
				}
			}

			footer: {

				SupportShareView shareView = (SupportShareView) footerView.findViewById(R.id.guide_support_share_view);
				shareView.supportButton.setVisibility(View.GONE);
				shareView.setShareBtListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						Analytics.onEvent("guide_click_share");
						// Built at click time from the loaded page's id, so the link always
						// matches the page on screen.
						String shareUrl = "http://www.deals.example/guide/" + guidePage.getGuideId();
						sharePopup = SocialShareMenuPopup.getInstance();
						sharePopup.showSimpleShareMenu(
								(FragmentActivity) activity, shareUrl,
								guidePage.getTitle(), guidePage.getIntro(),
								guidePage.getCoverImageUrl());
						sharePopup.show();
					}
				});
			}

			// Hides the spinner 1000 ms after the views are filled, not right away.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// 隐藏加载图标
					hideProgress();
				}
			}, 1000);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the share click listener, an anonymous class, can pass this activity to the
		// share popup.
		activity = this;
		Analytics.onEvent("pv_detail_guide");

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			guideId = extras.getString("guide");
		}

		// 取得通过其他路径跳转到这里的URL
		Uri uri = getIntent().getData();
		// When the activity is opened from a link, the URI's "id" parameter, run through
		// UrlBuilder.guideAppUrl, replaces any id taken from the extras.
		if (uri != null) {

			String id = uri.getQueryParameter("id");
			guideId = UrlBuilder.guideAppUrl(id);
			Logger.error("devy", guideId);
		}

		setContentView(R.layout.activity_guide);

		progressContainer = (LinearLayout) findViewById(R.id.progress_container);
		actionBar = (CustomActionBar) findViewById(R.id.guide_title);

		networkErrorView = findViewById(R.id.network_error_page);
		networkErrorView.setOnClickListener(this);

		contentList = (ListView) findViewById(R.id.guide_webview_list);
		sectionListView = (ListView) findViewById(R.id.guide_section_list);
		sectionPanel = findViewById(R.id.view_seciton);
		glassView = (GlassView) findViewById(R.id.view_section_glass_view);
		sectionPanel.setOnClickListener(this);
		glassView.setOnClickListener(this);

		// Both views are inflated without a parent because the ListView adopts them as header and
		// footer rows.
		headerView = View.inflate(this, R.layout.activity_guide_header, null);
		footerView = View.inflate(this, R.layout.activity_guide_footer, null);
		// ListView on older Android rejects header and footer views added after setAdapter. The
		// adapter is only set later, in onResult.
		contentList.addHeaderView(headerView);
		contentList.addFooterView(footerView);

		toTopButton = (ImageView) findViewById(R.id.view_to_top);
		toTopButton.setOnClickListener(this);

		// 显示加载图标
		showProgress();

		// commentView is looked up after the load starts. onResult uses it, so this relies on
		// the result arriving after onCreate returns.
		startLoading();

		commentView = (CommentView) footerView.findViewById(R.id.guide_comment_view);
		commentView.setShowCommentListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openComments();
			}
		});
	}
	
    @Override
    public void onResume() {
        super.onResume();
        PushManager.onResume(this);
        // All three checks must hold: a task was started, onPause cancelled it, and no page
        // arrived. A page that has already loaded is never fetched again.
        if (loadTask != null && loadTask.isCancelled() && guidePage == null) {
            startLoading();
        }
    }

    @Override
    public void onPause() {
    	// Cancels the load before the base pause runs; onResume may restart it.
    	AndroidUtils.cancelTask(loadTask);
        super.onPause();
        PushManager.onPause(this);
    }

	/**
	 * Resets the action bar before every attempt, including retries from the error page. With no
	 * network it shows that page and starts no task.
	 */
	private void startLoading() {

		actionBar.setTitle("购物锦囊");
		actionBar.setRightImg(R.drawable.selector_ic_content_pl);
		actionBar.hideSectionListImg();

		boolean isError = false;
		boolean networkConnected = AndroidUtils.isNetworkConnected(this);

		if (!networkConnected) {

			isError = true;
			// 隐藏加载图标
			hideProgress();
			// 显示空页面
			networkErrorView.setVisibility(View.VISIBLE);
			ToastUtils.showResource(this, R.string.network_not_connected);
		}else{
			showProgress();
			networkErrorView.setVisibility(View.GONE);
		}

		if (!isError) {

			// The task reports back through onResult, since this activity is passed in as its
			// callback.
			loadTask = new GuidePageTask(guideId, this).execute();
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.view_to_top: {

				Analytics.onEvent("guide_click_to_top");
				toTopButton.setVisibility(View.GONE);
				// Jumps to row 0, the header; onScroll shows the button again as soon as another
				// row comes first.
				contentList.setSelectionFromTop(0, 0);

				break;
			}
			// The glass view and the panel both close the panel, so a tap anywhere on the overlay
			// dismisses it.
			case R.id.view_section_glass_view: {

				Analytics.onEvent("guide_click_section_menu");
				setSectionPanelVisible(View.GONE);

				break;
			}
			case R.id.view_seciton: {

				Analytics.onEvent("guide_click_section_menu");
				setSectionPanelVisible(View.GONE);

				break;
			}
			case R.id.network_error_page: {

				// Tapping the error page retries, and it stays visible again if the network is
				// still down.
				startLoading();

				break;
			}
		}
	}

	/**
	 * The panel and the glass view behind it always change visibility together.
	 */
	private void setSectionPanelVisible(int visibility) {
		sectionPanel.setVisibility(visibility);
		glassView.setVisibility(visibility);
	}

	/**
	 * Does nothing until a page has loaded, because the comment screen needs its id and count.
	 */
	public final void openComments() {
		if (null != guidePage) {
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("extra_content_type", "guide");
			intent.putExtra("extra_content_id",
					String.valueOf(guidePage.getGuideId()));
			intent.putExtra("extra_comment_number",
					guidePage.getCommentsCount());
			startActivity(intent);
		}
	}

	@Override
	public final void setupTouchListener() {
		// Only the error page gets this activity as its touch listener.
		networkErrorView.setOnTouchListener(this);
	}

	@Override
	public final void onSwipeRight() {
		// Swiping right opens the comments only when the device is online; otherwise it shows the
		// same toast as startLoading.
		boolean networkConnected = AndroidUtils.isNetworkConnected(this);
		if (networkConnected) {
			openComments();
		} else {
			ToastUtils.showResource(this, R.string.network_not_connected);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private void showProgress() {

		progressContainer.setVisibility(View.VISIBLE);
	}
	
	final void hideProgress(){
		
		progressContainer.setVisibility(View.GONE);
	}

	/**
	 * Set to true when the floating title is filled in as the current section heading, and false
	 * when it is hidden or the section list opens.
	 */
	boolean floatShowing = false;
	/**
	 * 当ListView滚动时
	 * */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The button shows whenever any row other than the header comes first.
		if(firstVisibleItem == 0) {
			toTopButton.setVisibility(View.GONE);
		}else{
			toTopButton.setVisibility(View.VISIBLE);
		}
		// With no rows on screen there is nothing to measure.
		if(visibleItemCount == 0) return;
		// Child 0 and child 1 are the first two rows on screen. Child 1 is null when only one row
		// is visible.
		View firstVisibleView = view.getChildAt(0);
		View lastVisibleView = view.getChildAt(1);
		
		// Non-null here, because onResult sets guidePage before it attaches this listener.
		List<HuiGuideSection> showSections = guidePage.getSectionList();
		if (null != firstVisibleView && null != lastVisibleView && null != float_text) {
			// header仍可见时隐藏悬浮标题
		    if (firstVisibleItem != 0 && !(firstVisibleItem == 1 && firstVisibleView.getTop() > 0)) {
		    	float_text.setVisibility(View.VISIBLE);
		    	Logger.debug("float layout", "floatLayout setVisibility VISIBLE ");
		    } else {
		    	Logger.debug("float layout", "float hide");
		    	float_text.setVisibility(View.INVISIBLE);
		    	floatShowing = false;
		    }
		    
		    // An even first row is the second row of a section. For example, row 4 maps to (4 - 1)
		    // / 2 = 1, the second section. This branch runs when that row's bottom has scrolled
		    // above the next row's height, except for row 2n, the last section's second row when
		    // there are n sections.
		    if (firstVisibleItem % 2 == 0
		    		&& firstVisibleView.getBottom() < lastVisibleView.getHeight()
		    		&& firstVisibleItem != showSections.size() * 2){
		    	Logger.debug("float layout", "float push");
		    	// SectionNameLayout的header占了1个item
		    	if(showSections.size() > 1) {
		    		// The heading is numbered with StringUtils.chineseNumeral(k + 1) and "、" only
		    		// when there are several sections. For row 0, Java's truncating division gives
		    		// (0 - 1) / 2 = 0, the first section.
		    		float_text.setText(StringUtils.chineseNumeral((firstVisibleItem - 1)/2 + 1) + "、"
		    		+ showSections.get((firstVisibleItem - 1)/2).getTitle());
		    	}else
		    		float_text.setText(showSections.get((firstVisibleItem - 1)/2).getTitle());
		    	floatShowing = false;
		    } else {
		    	Logger.debug("float layout", "float should show");
		    	Logger.debug("float layout", float_text.getHeight() + "");
		    	// Here the index can run past the last section, for example on the footer row 2n +
		    	// 1 it maps to n. The catch then leaves the previous text in place.
		    	try{
		    		if(showSections.size() > 1) {
			    		float_text.setText(StringUtils.chineseNumeral((firstVisibleItem - 1)/2 + 1) + "、"
			    		+ showSections.get((firstVisibleItem - 1)/2).getTitle());
			    	}else
			    		float_text.setText(showSections.get((firstVisibleItem - 1)/2).getTitle());
			    	floatShowing = true;
			    	Logger.debug("float layout", "float show ok");
		    	} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		    
		// When only one row is visible, the title is shown for that row alone.
		if(null == lastVisibleView){
			float_text.setVisibility(View.VISIBLE);
			try{
				if(showSections.size() > 1) {
					float_text.setText(StringUtils.chineseNumeral((firstVisibleItem - 1)/2 + 1) + "、"
					+ showSections.get((firstVisibleItem - 1)/2).getTitle());
				}else
					float_text.setText(showSections.get((firstVisibleItem - 1)/2).getTitle());
				floatShowing = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 当ListView的滚动状态改变时
	 * */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
