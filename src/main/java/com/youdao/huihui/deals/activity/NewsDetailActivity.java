/*
 * Shows one news article and its related deals and news. onCreate takes the "url" extra, derives a
 * JSON address from it, hides both related sections and starts RelatedItemsTask with this activity
 * as callback. onResult keeps the returned ItemList in detail, sets collected from it and only
 * then loads the article page; when a page finishes, webViewClient fills the title, collect icon,
 * deal grid and news list from detail. The collect button sends a follow or cancel request
 * depending on collected, and a follow that fails with the login error opens LoginActivity and
 * retries after a successful login. Share and collect return early until detail is set.
 */
package com.youdao.huihui.deals.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.widget.ImageCycleView;
import com.youdao.huihui.deals.widget.ListViewForScrollViewClick;
import com.youdao.huihui.deals.widget.SocialShareMenuPopup;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseGestureActivity;
import unnamed.BaseItem;
import unnamed.BaseListAdapter;
import unnamed.CancelZixunTask;
import unnamed.FollowZixunTask;
import unnamed.HuiZixun;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ItemList;
import unnamed.Logger;
import unnamed.NetworkTask;
import unnamed.PricedDeal;
import unnamed.RelatedItemsTask;
import unnamed.ToastUtils;

public class NewsDetailActivity extends BaseGestureActivity implements
		View.OnClickListener, NetworkTask.TaskCallback {

	NewsAdapter newsAdapter;
	Context context;
	/**
	 * Whether the article is collected: set from detail.hasMore in onResult and flipped only after
	 * a successful follow or cancel response.
	 */
	private boolean collected = false;


	private ImageCycleView recommendView;
	private ArrayList<PricedDeal> relateItems;
	private ArrayList<HuiZixun> relateNews;
	private ListViewForScrollViewClick relateNewsList;
	private ScrollView scrollView;

	private String newsUrl;
	private String jsonUrl;

	private ImageView backButton;
	private ImageView shareButton;
	private ImageView collectButton;
	private TextView titleText;
	private WebView webView;
	private SocialShareMenuPopup sharePopup;
	/**
	 * Null until onResult gets a non-null ItemList; onPageFinished reads it without a check, which
	 * works because page loading is only started after it is assigned.
	 */
	private ItemList detail;

	@SuppressWarnings("deprecation")
	@TargetApi(11)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		context = this;
		newsUrl = intent.getStringExtra("url");
		// The related data comes from the same address with ".json" appended, so a url of /a/b is
		// fetched as /a/b.json.
		jsonUrl = newsUrl + ".json";
        setContentView(R.layout.news_detail_layout);

		recommendView = (ImageCycleView) this
				.findViewById(R.id.goods_detail_recommend_view);
		relateNewsList = (ListViewForScrollViewClick) this
				.findViewById(R.id.relate_zixun_listview);
		relateNewsList.setFocusable(false);

		scrollView = (ScrollView) this.findViewById(R.id.detail_scroll_view);

		backButton = (ImageView) this.findViewById(R.id.title_btn_back);
		shareButton = (ImageView) this.findViewById(R.id.title_btn_share);
		collectButton = (ImageView) this.findViewById(R.id.title_btn_right);
		titleText = (TextView) this.findViewById(R.id.title_text);
		webView = (WebView) this.findViewById(R.id.detail_webview);
		webView.setWebViewClient(webViewClient);

        // Both related sections start hidden and are shown in onPageFinished only when their list
        // is non-null.
        this.findViewById(R.id.relate_zixun).setVisibility(View.GONE);
        this.findViewById(R.id.relate_items).setVisibility(View.GONE);
		RelatedItemsTask task = new RelatedItemsTask(jsonUrl, this);

		task.execute();

	}

    /**
     * Returning true after loading the URL itself keeps followed links inside this WebView instead
     * of handing them to another app.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.error("@@@", "shouldOverrideUrlLoading");
            view.loadUrl(url);
            return true;
        }

        @Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
            Logger.error("@@@", "onPageStarted");
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page load, including links followed inside the view, so
            // the header and both sections are rebuilt each time from the same detail.
            titleText.setText(detail.title);
            if (collected) {
                collectButton.setImageDrawable(getResources().getDrawable(
                        R.drawable.ic_news_collect_visited));
            }
            relateItems = detail.haitaoItems;
            relateNews = detail.huiZixunItems;

            if (relateItems != null) {
                findViewById(R.id.relate_items).setVisibility(View.VISIBLE);

                // The four lists are filled at the same index, so grid position i always maps to
                // the image, title, price and url of relateItems.get(i).
                final ArrayList<String> recommendImageURLs = new ArrayList<String>();
                final ArrayList<String> titles = new ArrayList<String>();
                final ArrayList<String> prices = new ArrayList<String>();
                final ArrayList<String> urls = new ArrayList<String>();
                for (int i = 0; i < relateItems.size(); i++) {
                    recommendImageURLs.add(relateItems.get(i).imageUrl);
                    titles.add(relateItems.get(i).title);
                    prices.add(relateItems.get(i).price);
                    urls.add(relateItems.get(i).url);
                }
                recommendView.setGridItems(recommendImageURLs, titles, prices,
                        new ImageCycleView.ImageCycleListener() {

                            @Override
                            public void onImageLoad(String imageURL,
                                                    ImageView imageView) {
                                ImageLoader.getInstance().displayImage(imageURL, imageView);

                            }

                            @Override
                            public void onItemClick(int position) {
                                // Uses the urls list captured when the grid was built, so a click
                                // opens the deal shown at that position.
                                DealsApplication.openUrl(context,
                                        urls.get(position));

                            }
                        });
            } else {
                findViewById(R.id.relate_items).setVisibility(View.GONE);
            }

            if (relateNews != null) {
                findViewById(R.id.relate_zixun).setVisibility(
                        View.VISIBLE);

                newsAdapter = new NewsAdapter(context, relateNews);
                relateNewsList.setAdapter(newsAdapter);
                relateNewsList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // The url is read before finish(), and the current screen is
                                // closed so the new article replaces it instead of stacking on
                                // top.
                                String url = newsAdapter.getUrl(position);
                                finish();
                                DealsApplication.openZixunDetail(context, url);
                            }
                        });

            } else {
                findViewById(R.id.relate_zixun).setVisibility(
                        View.GONE);
            }

            // scroll to top
            scrollView.scrollTo(0, 0);
        }
    };

    @Override
	public void onResult(Object result) {
		// A null result is treated as a network failure: a toast is shown, detail stays null and
		// the WebView is never loaded.
		ItemList resultItem = (ItemList) result;
		if (resultItem == null) {
			ToastUtils.showMessage("网络错误");
		} else {
			this.detail = resultItem;
			collected = detail.hasMore;
			// The page load is started only here so that onPageFinished always finds detail
			// assigned.
			webView.loadUrl(newsUrl);
		}

	}

	/**
	 * 相关资讯
	 */
	final class NewsAdapter extends BaseListAdapter<HuiZixun> {

		public NewsAdapter(Context context, List<HuiZixun> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView,
				BaseListAdapter<HuiZixun>.ViewHolder holder) {
			// Each row shows the cover image, title and summary of the item at the same position.
			BaseItem item = items.get(position);
			ImageView coverImageView = (ImageView) holder.findViewById(R.id.deal_ic_cover);
			TextView title = (TextView) holder.findViewById(R.id.news_guide_title);
			TextView desp = (TextView) holder.findViewById(R.id.news_guide_intro);
			ImageLoader.getInstance()
					.displayImage(item.imageUrl, coverImageView);
			title.setText(item.title);
			desp.setText(item.summary);
			return convertView;

		}

		public String getUrl(int position) {

			return items.get(position).url;

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.title_btn_back:
				finish();
				break;
			case R.id.title_btn_right:
				toggleCollect();
				break;
			case R.id.title_btn_share:
				// Sharing needs the loaded detail; detail.nextPage is passed as the first content
				// argument alongside title, summary and image.
				if (detail == null) {
					break;
				}
				sharePopup = SocialShareMenuPopup.getInstance();
				sharePopup.showSimpleShareMenu((Activity) context, detail.nextPage, detail.title, detail.summary,
						detail.imageUrl);
				sharePopup.show();
				break;
		}

	}

	/**
	 * Sends a cancel request when collected is true and a follow request otherwise, using
	 * detail.id converted to a string; the icon and the flag change only when the response reports
	 * success.
	 */
	private void toggleCollect() {
		if (detail == null) {
			return;
		}
		if (collected) {
			CancelZixunTask cancelCollectTask = new CancelZixunTask(detail.id
					+ "", new NetworkTask.TaskCallback() {

				@Override
				public void onResult(Object result) {
					ResponseStatus responseStatus = (ResponseStatus) result;
					if (responseStatus.isSucceed()) {
						collectButton.setImageDrawable(getResources().getDrawable(
								R.drawable.ic_news_collect));
						collected = false;
						ToastUtils.showMessage("已取消收藏");
					} else {
						ToastUtils.showMessage(responseStatus.getMessage());
					}

				}
			});
			cancelCollectTask.execute();
		} else {
			FollowZixunTask followZixunTask = new FollowZixunTask(detail.id
					+ "", new NetworkTask.TaskCallback() {
				@Override
				public void onResult(Object result) {
					ResponseStatus responseStatus = (ResponseStatus) result;
					if (responseStatus.isSucceed()) {

						collectButton.setImageDrawable(getResources().getDrawable(
								R.drawable.ic_news_collect_visited));
						collected = true;
						ToastUtils.showMessage("已收藏");
					} else {
						// Only error code "30401" leads to login. Other follow failures show
						// the returned message.
						if ("30401".equals(responseStatus
								.getErrorCode())) {
							ToastUtils.showMessage("请先登录");
							Intent intent = new Intent(context,
									LoginActivity.class);
							// Request code 0 is the value onActivityResult checks to retry the
							// follow.
							startActivityForResult(intent, 0);
						} else {
							ToastUtils.showMessage(responseStatus.getMessage());
						}
					}
				}

			});
			followZixunTask.execute();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// collected is still false after a failed follow, so calling toggleCollect again retries
		// the follow once login has returned RESULT_OK.
		if (resultCode == RESULT_OK && requestCode == 0) {
			toggleCollect();
		}

	}
}
