/*
 * Shows one deal's detail screen. It builds a JSON URL from the intent, fetches the page with
 * HuiDetailTask, and on the result fills the header image, the comment summary, the buy toolbar
 * and the HTML body in a WebView. That result also starts two more tasks in a chain: the purchase
 * URL's redirect target is resolved, that string goes to PriceInfoTask, and the returned history
 * is padded and drawn as a price chart. Scrolling fades the title bar in using imageHeight (set
 * when the bitmap loads) and titleHeight (read on focus change). onPause cancels all four task
 * fields, and onResume retries the detail load if it never delivered.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiComment;
import com.youdao.huihui.deals.data.HuiDetailPage;
import com.youdao.huihui.deals.data.HuiPriceInfo;
import com.youdao.huihui.deals.widget.CommentView;
import com.youdao.huihui.deals.widget.DetailPageScrollView;
import com.youdao.huihui.deals.widget.SocialShareMenuPopup;
import com.youdao.huihui.deals.widget.SupportShareView;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AndroidUtils;
import unnamed.AppConstants;
import unnamed.BaseGestureActivity;
import unnamed.DetailSupportTask;
import unnamed.HuiDetailTask;
import unnamed.Analytics;
import unnamed.LogHelper;
import unnamed.Logger;
import unnamed.PriceChart;
import unnamed.PriceInfoTask;
import unnamed.PushManager;
import unnamed.ReadStateManager;
import unnamed.RedirectLocationTask;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import unnamed.NetworkTask;

/**
 * 首页商品详情页面
 */
public class DetailActivity extends BaseGestureActivity implements View.OnClickListener, DetailPageScrollView.OnScrollListener, NetworkTask.TaskCallback{
	Activity hostActivity;
	private String dataUrl; //JSON数据的url
	ImageView detailImage;   // 商品详情页面顶部图片
	ImageView detailImageMask;
	private WebView webView; //商品详情页面的商品展示部分。
	private View networkErrorView; // 当没有网络或者刷新出错的时候显示
	private DetailPageScrollView scrollView; //详情页面整体滑动对象，包括网页内容和顶部图片
	private View titleBar; // 顶部返回、评论布局
	private ImageView backButton;      // 顶部返回按钮
	private TextView commentCountView; // 顶部评论数量显示
	private ImageView commentButton;   // 顶部评论按钮
	
	SupportShareView supportShareView; // 底部赞和分享按钮布局
	private View detailToolbar;        // 底部工具条布局
	private Button buyButton;          // 去购买按钮

	private LinearLayout progressContainer;//数据刷新时，显示属性旋转
	SocialShareMenuPopup shareMenu;
	/**
	 * Alpha byte from 0 to 255 that onScroll2 recomputes on every scroll and shifts into the top
	 * byte of the title bar colour.
	 */
	private int titleAlpha = 0;  //标题栏背景的透明度
	/**
	 * Stays 0 until the header bitmap finishes loading. Until then onScroll2 treats every offset
	 * as past the image and keeps the bar opaque.
	 */
	int imageHeight = 0; //图片高度
	private int titleHeight = 0; //标题栏高度
	private TextView priceText; //价格走势图的标签
	private CommentView commentView;
	private XYPlot priceChart;
	HuiDetailPage detailPage;
	/**
	 * Kept in fields so onPause can cancel them and onResume can tell whether the detail load was
	 * cancelled.
	 */
	private AsyncTask<Void, Integer, HuiDetailPage> detailTask;
	private AsyncTask<Void, Integer, String> linkTask;
	private AsyncTask<Void, Integer, HuiPriceInfo> priceTask;
	AsyncTask<Object, Object, Object> likeTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Analytics.onEventWithParam("deal_detail", "1", "pv");
		Bundle extras = getIntent().getExtras();
		// The extra is read first, but a data URI's channelId query parameter replaces it when the
		// activity is opened from a link.
		String dataSource = extras == null ? null : extras.getString("EXTRA_CHANNEL_AND_ID");
		Uri uri = getIntent().getData();
		if (uri != null) { //若URI条件满足，则通过URI获取数据
			dataSource = uri.getQueryParameter("channelId");
		}
		setContentView(R.layout.activity_detail);
		// The id is placed between the deals path and the query, so for id 42 the path is
		// /deals/42.json?with_detail=1 under the base URL.
		dataUrl = AppConstants.baseUrl + "/deals/" + dataSource + ".json?with_detail=1";
		Logger.error("jdoe", "mDataUrl = " + dataUrl);
		hostActivity = this;
		
		progressContainer = (LinearLayout) findViewById(R.id.progress_container);
		networkErrorView = findViewById(R.id.network_error_page);
		networkErrorView.setOnClickListener(this);

		scrollView = (DetailPageScrollView) findViewById(R.id.detail_scroll_view);
		scrollView. setOnScrollListener(this);
		titleBar = findViewById(R.id.title_bg);
		// The top byte of this int is zero, so as an ARGB colour the bar starts fully transparent
		// over the header image.
		titleBar.setBackgroundColor(0x43403F); //设置默认属性，背景色、亮度
		titleBar.setVisibility(View.VISIBLE);
		backButton = (ImageView) findViewById(R.id.btn_title_back);
		commentButton = (ImageView) findViewById(R.id.btn_title_comment);
		commentCountView = (TextView) findViewById(R.id.title_comment_count);
		backButton.setOnClickListener(this); 
		commentButton.setOnClickListener(this);
		detailImage = (ImageView) findViewById(R.id.detail_img);
		detailImageMask = (ImageView) findViewById(R.id.detail_img_mask);
		
		webView = (WebView) findViewById(R.id.detail_webview);
		webView.setWebViewClient(webViewClient);
		
		supportShareView = (SupportShareView) findViewById(R.id.detail_support_share_view);
		supportShareView.setSupportBtListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Analytics.onEventWithParam("deal_detail", "1",  "zan");
				if(detailPage != null){
					likeTask = new DetailSupportTask(DetailActivity.this, detailPage).execute();
					// The button is marked as liked right away, without waiting for
					// DetailSupportTask to finish.
					supportShareView.markSupported();
				}
			}
		});
		supportShareView.setShareBtListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.onEventWithParam("deal_detail", "1", "share");
				if(detailPage != null){
					shareMenu = SocialShareMenuPopup.getInstance();
					shareMenu.showSimpleShareMenu((FragmentActivity) hostActivity, detailPage.getShareLink(), detailPage.getTitle(), detailPage.getSubTitle(), detailPage.getImageUrl());
					shareMenu.show();
				}
			}
		});
		
		detailToolbar = findViewById(R.id.detail_toolbar);
		buyButton = (Button) findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(this);
		priceText = (TextView)findViewById(R.id.price_text);
		commentView = (CommentView) findViewById(R.id.detail_comment_view);
		commentView.setShowCommentListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openComments(); //跳转到评论列表界面
			}
		});		
		// The spinner stays up until the WebView reports onPageFinished, or until the 2-second
		// fallback posted in onResult.
		showProgress();
		// 默认<清单>页面不显示底部工具条
		detailToolbar.setVisibility(View.GONE);
		buyButton.setVisibility(View.GONE);
		loadDetailPage(); //加载数据
		//默认网页内容展示在靠上位置
		ScrollView sv = (ScrollView)findViewById(R.id.detail_scroll_view);
		sv.smoothScrollTo(0, 0);
	}

	// 商品详情页面点击事件，包括：立即购买、返回、打开评论
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_buy:
			Analytics.onEventWithParam("deal_detail", "1",  "purchase");
			if (detailPage != null) {
				String link = detailPage.getPurchaseUrl();
				LogHelper.logAction(1, detailPage.getHtmlUrl(), link);
				DealsApplication.openUrl(this, link);
			}
			break;
		case R.id.network_error_page: //刷新出错时，进行重连等
			loadDetailPage();
			break;
		case R.id.btn_title_back: //标题栏返回键按下
			finish();
			break;
		case R.id.btn_title_comment: //标题栏评论键按下
			openComments();
			break;
		default:
			break;
		}
	}

	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true for every URL means the WebView never navigates on its own. Links
			// that are not protocol URLs go to the comments screen, to the guide or list screen,
			// or to openUrl. Protocol URLs are dropped.
			if (!StringUtils.isProtocolUrl(url)){ 
				Analytics.onEventWithParam("deal_detail", "1", "link_in_page");
				if(UrlBuilder.isCommentsUrl(url)){
					openComments();
				} else if(url.contains("shop.example/guide/")){
					DealsApplication.openGuideById(hostActivity, url); 
				} else if(url.contains("shop.example/qingdan/")){
					DealsApplication.openQingdanById(hostActivity, url);
				}else{
					LogHelper.logNavigation(1, detailPage.getHtmlUrl(), url);
					DealsApplication.openUrl(hostActivity, url);
				}
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideProgress(); // 网页刷新结束时，再隐藏刷新进度
		}
	};

	/**
	 * 加载商品详情页面展示的数据
	 */
	private void loadDetailPage(){
		// With no connection, the error view replaces the WebView and no task starts. Tapping that
		// view calls this method again.
		boolean loadFailure = true;
		if (AndroidUtils.isNetworkConnected(this)) { // 网络连接，隐藏失败页面，开始刷新
			showProgress(); // 显示刷新进度
			networkErrorView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			loadFailure = false;	
		} else { // 网络连接失败，显示连接出错信息
			hideProgress();
			networkErrorView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			ToastUtils.showResource(this, R.string.network_not_connected);
		}
		if (!loadFailure) {
			detailTask = new HuiDetailTask(dataUrl, this).execute();
		}
	}
	
	@Override
	public final void onResult(Object obj) {
		// A null result means the fetch failed and takes the else branch. A non-null result is
		// stored in the field only after the read mark is written.
		HuiDetailPage detailPage = (HuiDetailPage)obj;
		if (detailPage != null) {
			if (!StringUtils.isEmpty(detailPage.getPurchaseUrl())) {
				detailToolbar.setVisibility(View.VISIBLE);
				buyButton.setVisibility(View.VISIBLE);
			}
			//将当前点击加载好的商品页面标记为已读
			ReadStateManager rsm = ReadStateManager.getInstance();
			long id = detailPage.getId();
			// Marks the deal as read by storing the current epoch milliseconds under the deal id
			// as a string key in ReadStateManager's preferences.
			rsm.getPrefs().edit().putLong(id + "", System.currentTimeMillis()).apply();
			
			this.detailPage = detailPage;
			String commentsCount = detailPage == null ? "" : detailPage.getCommentsCountString();
			// Counts above 999 are capped for the badge, so 1500 is shown as "999+". A count
			// string of "0" hides the badge entirely.
			if (detailPage.getCommentsCount() > 999) {
				commentsCount = "999+";
			}

			if (commentsCount != null && !commentsCount.equals("0")) {
				commentCountView.setText(commentsCount);
				commentCountView.setVisibility(View.VISIBLE);
			} else {
				commentCountView.setVisibility(View.GONE);
			}

			if(detailPage.getCommentsCount() == 0)
				commentView.showNoComments();
			else {
				List<HuiComment> comments = detailPage.getHotComments();  
				commentView.showHotComments(comments, detailPage.getCommentsCount());
			}
			if (detailPage != null) {
				String url = UrlBuilder.toAbsoluteUrl(detailPage.getPurchaseUrl());
				// First link of the price chain. The redirect target of the purchase URL is passed
				// to priceIdCallback as the price id.
				linkTask = new RedirectLocationTask(priceIdCallback, url).execute();
			}
			ImageLoader.getInstance().displayImage(detailPage.getImageUrl(), detailImage);
			ImageLoader.getInstance().loadImage(detailPage.getImageUrl(), new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
					// Scales the header to screen width while keeping the aspect ratio. For
					// example, an 800x400 bitmap gives a ratio of 0.5, so on a 1080-px screen the
					// height is 540. The mask gets the same params so it covers the image exactly.
					float ratio = ((float)bmp.getHeight()) / ((float)bmp.getWidth());
					WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					int screenWidth = wm.getDefaultDisplay().getWidth();
					ViewGroup.LayoutParams lp = detailImage.getLayoutParams();
					lp.width = screenWidth;
					lp.height = (int)(screenWidth * ratio);
					imageHeight = lp.height;
					detailImage.setLayoutParams(lp);
					detailImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					detailImageMask.setLayoutParams(lp);
					detailImage.setImageBitmap(bmp);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			// The HTML is loaded with the app base URL, so relative links in the page resolve
			// against it.
			webView.loadDataWithBaseURL(AppConstants.baseUrl, detailPage.getPage(), "text/html", "utf-8", null);
		} else { //页面加载失败
			ToastUtils.showMessage(this, "获取数据失败！");
			AndroidUtils.loadTextIntoWebView("获取数据失败！", webView);
			detailToolbar.setVisibility(View.GONE);
		}
		// Hides the spinner 2 seconds after any result, including a failure where no page load
		// will finish.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				hideProgress();
			}
		}, 2000);
	}

	//打开评论
	final void openComments() {
		Analytics.onEventWithParam("deal_detail", "1",  "comments");
		// Does nothing until the detail page has loaded, because the extras come from it.
		if(detailPage != null){
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("extra_content_type", detailPage.getContentType());
			intent.putExtra("extra_content_id", String.valueOf(detailPage.getContentId()));
			intent.putExtra("extra_comment_number", detailPage.getCommentsCount());
			startActivity(intent);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		PushManager.onResume(this);
		// Reloads only when no page arrived and the previous detail task reports itself cancelled,
		// as happens after onPause interrupts a load.
		if (detailPage == null && detailTask != null && detailTask.isCancelled()) {
			loadDetailPage(); // 暂停时取消的加载任务，恢复时重新加载
		}
	}
	

	@Override
	public void onPause() {
		AndroidUtils.cancelTask(detailTask);
		AndroidUtils.cancelTask(likeTask);
		AndroidUtils.cancelTask(linkTask);
		AndroidUtils.cancelTask(priceTask);
		super.onPause();
		PushManager.onPause(this);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void showProgress() {
		progressContainer.setVisibility(View.VISIBLE);
	}

	final void hideProgress() {
		progressContainer.setVisibility(View.GONE);
	}

	/**
	 * 窗体获得焦点的时候获取titleBar的高度
	 */
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            // The height is read here because a view reports 0 before layout, and onScroll2 needs
            // a real value for its fade band.
            titleHeight = titleBar.getHeight();
    }
	
	//滑动处理，包括淡化标题栏, com.youdao.huihui.deals.widget.OnScrollListener
	@Override
	public final void onScroll2(int y) {
		// The fade band is the last titleHeight pixels of the image. Above the band alpha is 0;
		// past the image it is 255.
		if (y < imageHeight) {
			if (y < imageHeight - titleHeight) {
				titleAlpha = 0;
			} else {
				// Example with imageHeight 600 and titleHeight 100: y = 550 gives 50*255/100 =
				// 127, then 255 - 127 = 128. y = 598 gives 5, then 250, which snaps to 255.
				// Results below 10 snap to 0.
				titleAlpha = (imageHeight - y) * 255 / titleHeight;
				titleAlpha = 255 - titleAlpha;
				if(titleAlpha>245){
					titleAlpha = 255;
				}else if(titleAlpha<10)
					titleAlpha = 0;
			}
		}
		else {
			titleAlpha = 255;
		}
		
		// The alpha is added into the top byte. Alpha 128 gives 0x8043403F. Full opacity uses the
		// literal to avoid shifting 255 into the sign bit.
		int rgb = titleAlpha == 255 ? 0xFF43403F : 0x43403F + (titleAlpha << 24);
		titleBar.setBackgroundColor(rgb);
	}

	private NetworkTask.TaskCallback<String> priceIdCallback = new NetworkTask.TaskCallback<String>() {

		@Override
		public void onResult(String priceId) {
			// Second link of the price chain. The resolved id starts the history fetch, whose
			// result goes to priceChartCallback.
			priceTask = new PriceInfoTask(priceChartCallback, priceId).execute();
		}
	};

	private NetworkTask.TaskCallback<HuiPriceInfo> priceChartCallback = new NetworkTask.TaskCallback<HuiPriceInfo>() {

		@Override
		public void onResult(HuiPriceInfo priceInfo) {
			try{
				priceChart = (XYPlot)findViewById(R.id.xy_plot_price_in_detail_page);
				// Any exception in this block, including one from a null priceInfo, hides both the
				// label and the chart instead of drawing a partial plot.
				Map<Long, Double> map = priceInfo.getPriceHistory().getPrices();
				// 相隔超过一天半的价格点之间，在后一点前一天补上前一个价格
				Map<Long, Double> extrapolationedMap = new LinkedHashMap<Long, Double>();
				Iterator<Long> iterator = map.keySet().iterator();
				if (iterator.hasNext()) {
					long beginTime = iterator.next();
					double beginPrice = map.get(beginTime);
					extrapolationedMap.put(beginTime, beginPrice);
					while (iterator.hasNext()) {
						long curTime = iterator.next();
						// 8.64E7 ms is one day. When consecutive points are more than 1.5 days
						// apart, a point one day before the later one repeats the earlier price.
						// For example, points on day 0 and day 3 gain a day-2 point at the day-0
						// price, so the line steps instead of sloping.
						if ((curTime - beginTime)/8.64E7 > 1.5) {
							extrapolationedMap.put(curTime - 86400000L, beginPrice);
						}
						beginPrice = map.get(curTime);
						extrapolationedMap.put(curTime, beginPrice);
						beginTime = curTime;
					}
				}
				// The LinkedHashMap keeps insertion order, so timeArr and priceArr line up index
				// by index in the source iteration order.
				Set<Long> timeSet = extrapolationedMap.keySet();
				Collection<Double> priceSet = extrapolationedMap.values();
				Long[] timeArr = timeSet.toArray(new Long[timeSet.size()]);
				Double[] priceArr = priceSet.toArray(new Double[priceSet.size()]);
				PriceChart.configurePlot(priceChart, timeArr, priceArr);
				// 显示文字以及表格
				priceText.setVisibility(View.VISIBLE);
				priceChart.setVisibility(View.VISIBLE);
			}catch(Exception ex){
				ex.printStackTrace();
				//隐藏文字以及图表
				priceText.setVisibility(View.GONE);
				priceChart.setVisibility(View.GONE);
			}
		}
	};
}
