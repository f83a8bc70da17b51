/*
 * Keeps a single shared share target (URL, title, description, thumbnail) and sends it to Weixin,
 * Yixin, the system share chooser or Weibo. init must run first: it binds the host activity,
 * creates the Weixin and Yixin API objects and sets the availability flags. Callers then fill the
 * public share fields. ThumbnailDownloadTask fetches an image in the background, stores it in
 * thumbData for later Weixin and Yixin messages, and reveals the menu item at menuItemIndex. Weibo
 * posts go through sendWeiboRequest, which adds the stored access token and runs a
 * WeiboRequestThread that reports to a listener such as weiboCallback.
 */
package com.youdao.huihui.deals.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.activity.BindSinaWeiboActivity;

import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.BitmapUtils;
import unnamed.AndroidUtils;
import unnamed.Analytics;
import unnamed.ToastUtils;
import unnamed.WeiboRequestListener;
import unnamed.WeiboRequestParams;
import unnamed.WeiboRequestThread;
import unnamed.WeixinApi;
import unnamed.WeixinApiFactory;
import unnamed.WeixinSendMessage;
import unnamed.YixinApi;
import unnamed.YixinApiFactory;
import unnamed.YixinShareMessage;
import unnamed.Logger;

public final class SocialShareMenu {
	public enum WeiXinShareCode {
		SHARE_TO_FRIEND, SHARE_TO_TIMELINE
	}
	
	public enum YiXinShareCode {
		SHARE_TO_FRIEND, SHARE_TO_TIMELINE
	}

	/**
	 * Eagerly created singleton, so every caller shares one activity, one set of API objects and
	 * one set of share fields; each init call replaces the previous activity and APIs.
	 */
	private static SocialShareMenu instance = new SocialShareMenu();
	public static SocialShareMenu getInstance() {
		return instance;
	}
	private SocialShareMenu() {
		
	}
	public interface ShareInfo {
		public String getShareLink();
		public String getTitle();
		public String getSubTitle();
		public String getImageUrl();
	}
	/**
	 * After a thumbnail download finishes, the item at menuItemIndex in this menu is made visible;
	 * the index is checked against menu.size() first.
	 */
	public Menu menu;
	public int menuItemIndex;
	public FragmentActivity activity;
	
	public String shareUrl;
	public String shareTitle;
	public String shareDescription;
	public String shareContent;
	
	public AsyncTask<String, Integer, byte[]> thumbnailTask;
	/**
	 * Holds null until a ThumbnailDownloadTask finishes, so a share sent earlier carries no
	 * thumbnail.
	 */
	private byte[] thumbData;
	
	private WeixinApi weixinApi;
	private YixinApi yixinApi;
	public boolean isWeixinInstalled;
	public boolean isWeixinTimelineSupported;
	public boolean isWeiboEnabled;
	public boolean isYixinAvailable;

	
	/**
	 * Must run before any share method, because those methods dereference activity and the API
	 * objects set here.
	 */
	public final void init(FragmentActivity activity) {
		this.activity = activity;
		this.weixinApi = WeixinApiFactory.createApi(activity, "YOUR_WEIXIN_APP_ID", false);
		this.weixinApi.registerApp("YOUR_WEIXIN_APP_ID");
		// Weixin counts as installed only when the app is present and its API is supported;
		// timeline sharing additionally needs the supported API level checked below.
		this.isWeixinInstalled = weixinApi.isAppInstalled() && weixinApi.isApiSupported();
		// timeline sharing needs a minimum supported API level
		this.isWeixinTimelineSupported = isWeixinInstalled && 
				weixinApi.getSupportedApiLevel() >= 553779201;
		// Copied once from the application at init time; later changes there are not seen until
		// init runs again.
		this.isWeiboEnabled = DealsApplication.getInstance().weiboEnabled;
		this.yixinApi = YixinApiFactory.createApi(activity, "YOUR_YIXIN_APP_ID");
		this.isYixinAvailable = yixinApi.isAvailable();
	}

	/**
	 * The shared text is the title, a space, then the URL, as built by joinWords.
	 */
	public final void shareMore() {
		Analytics.onEvent("detail_share_more");
		Intent intent=new Intent(Intent.ACTION_SEND);  
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "来自惠惠购物助手的分享");
		intent.putExtra(Intent.EXTRA_TEXT, joinWords(shareUrl, shareTitle));
		activity.startActivity(Intent.createChooser(intent, "分享到..."));   
	}
	
	/**
	 * Does nothing when AndroidUtils.canShare returns false. SHARE_TO_FRIEND maps to scene 0 and
	 * any other code maps to scene 1.
	 */
	public void shareToWeixin(WeiXinShareCode code) {
		if (AndroidUtils.canShare(activity)) {
			WXWebpageObject webpage = new WXWebpageObject();  
			webpage.webpageUrl = shareUrl;  
			
			WXMediaMessage msg = new WXMediaMessage(webpage);  
			msg.title = shareTitle;
			msg.description = shareDescription;
			msg.thumbData = thumbData;
			
			WeixinSendMessage.Request req = new WeixinSendMessage.Request();  
			// The transaction id is "webpage" followed by the current milliseconds.
			req.transaction = appendTimestamp("webpage");  
			req.message = msg;  
			req.scene = code == WeiXinShareCode.SHARE_TO_FRIEND ? 0 : 1;
			weixinApi.sendRequest(req);
		}
	}

	/**
	 * Mirrors shareToWeixin with the Yixin message types and the same 0/1 scene mapping.
	 */
	public void shareToYixin(YiXinShareCode code) {
		if (AndroidUtils.canShare(activity)) {
			YXWebPageMessageData webPage = new YXWebPageMessageData();
		    webPage.webPageUrl = shareUrl;
		    YXMessage message = new YXMessage(webPage);
		    message.title = shareTitle;
		    message.description = shareDescription;
		    message.thumbData = thumbData;
		    
		    YixinShareMessage.Request req = new YixinShareMessage.Request();
		    req.transaction = appendTimestamp("webpage");
		    req.message = message;
		    req.scene = code == YiXinShareCode.SHARE_TO_FRIEND ? 0 : 1;
		    yixinApi.sendRequest(req);
		}
	}
	
	/**
	 * An inner class, so it writes the enclosing singleton's thumbData and reads its menu;
	 * params[0] is the image URL.
	 */
	public final class ThumbnailDownloadTask extends AsyncTask<String, Integer, byte[]> {
		private static final int THUMBNAIL_SIZE = 100;
		@Override
		protected byte[] doInBackground(String... params) {
			Bitmap bmp = null;
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) 
						new URL(params[0]).openConnection();
				InputStream in = connection.getInputStream();
				try {
					bmp = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			// Scales to exactly 100x100 whatever the source aspect ratio, so a 400x200 image is
			// squeezed horizontally into a square.
			return bmp == null ? null : BitmapUtils.toPngBytes(
						Bitmap.createScaledBitmap(
								bmp, THUMBNAIL_SIZE, THUMBNAIL_SIZE, true), true);
		}

		@Override
		protected void onPostExecute(byte[] result) {
			thumbData = result;
			if (menu != null && menuItemIndex >= 0 && menuItemIndex < menu.size()) {
				menu.getItem(menuItemIndex).setVisible(true);
			}
		}
		
	}

	private static String appendTimestamp(String str) {
		return str + System.currentTimeMillis();
	}

	/**
	 * Shows a prompt, then opens the Weibo binding screen.
	 */
	public void bindWeibo() {
		ToastUtils.showMessage(activity, "请先绑定微博！");
        Intent intent = new Intent(activity, BindSinaWeiboActivity.class);
        activity.startActivity(intent);
	}

	/**
	 * Each UI action from the request thread is posted with runOnUiThread. On success, the
	 * activity is finished right after the toast is queued; on error, it stays open.
	 */
	public WeiboRequestListener weiboCallback = new WeiboRequestListener() {
	
		@Override
	 	public void onComplete() {
	     	activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils.showMessage("分享成功，去你绑定的新浪微博看看吧！");
				}
			});

	        activity.finish();
	    }
	
		@Override  
		public void onError(WeiboException e) {
	        Logger.error(this, "Weibo onError, e = " + e.getMessage());
	     	activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils.showMessage("分享失败，请检查网络连接！");
				}
			});
	    }
	};

	/**
	 * The token comes from the stored preference and falls back to an empty string when none is
	 * saved.
	 */
	public static void sendWeiboRequest(String requestUrl, 
			WeiboRequestParams params, String httpMethod, WeiboRequestListener listener) {
		params.add("access_token", 
				(DealsApplication.getConfigManager().getPrefs().
					getString("WEIBO_BOUND_ACCESS_TOKEN", "")));
		// Returns immediately; the outcome arrives on the listener from the request thread.
		new WeiboRequestThread(requestUrl, httpMethod, params, listener).start();
	}

	/**
	 * Puts b before a, so joinWords("u", "t") gives "t u".
	 */
	public static String joinWords(String a, String b) {
		return b + " " + a;
	}
}
