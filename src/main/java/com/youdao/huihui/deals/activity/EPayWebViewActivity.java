/*
 * Opens a payment page in a WebView, taking the URL from the "URL_FROM_PAY_ACTIVITY" extra.
 * Navigation stays inside the WebView. The small progress action item is shown while a page loads
 * and hidden when it finishes. When a finished page's URL starts with the payment success
 * constant, the activity returns RESULT_OK to its caller and closes.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

import unnamed.AndroidUtils;
import unnamed.Logger;
import unnamed.StringUtils;
import android.support.v4.view.MenuItemCompat;

public class EPayWebViewActivity extends Activity {
	
	private final String paymentSuccessUrl = "https://epay.163.com/wap/quickpay/success.htm";

	private WebView webView;	
	protected MenuItem progressMenuItem;
	
	private CustomActionBar titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_party_log_in);
		
		titleBar = (CustomActionBar) findViewById(R.id.title);
		titleBar.setTitle("网易宝");
		
		webView = (WebView) findViewById(R.id.web_view_log_in);
		AndroidUtils.configureWebView(webView);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.error("override url", url);
				// Returning false lets the WebView follow every link itself, so the whole payment
				// flow stays on this screen.
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Logger.error("page start", url);
				// The menu may not be created yet when the first page starts, so the item can
				// still be null here.
				if(progressMenuItem != null){
					progressMenuItem.setVisible(true);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Logger.error("page finish", url);
				// A prefix match, so success URLs with query strings also count. Other pages leave
				// the result unset.
				if(url.startsWith(paymentSuccessUrl)){
					Intent intent = new Intent();
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				if(progressMenuItem != null){
					progressMenuItem.setVisible(false);
				}
			}
		});
		
		String url = getIntent().getStringExtra("URL_FROM_PAY_ACTIVITY");
		// With an empty extra, nothing is loaded and the WebView stays blank.
		if(!StringUtils.isEmpty(url)){
			webView.loadUrl(url);
		}
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.circle_progress, menu);
		progressMenuItem = menu.findItem(R.id.action_progress);
		if(progressMenuItem != null){
			// Replaces the menu item's icon with a small spinner layout, which the WebView
			// callbacks show and hide.
			MenuItemCompat.setActionView(progressMenuItem, R.layout.progress_bar_small);
		}
		return true;
	}
}
