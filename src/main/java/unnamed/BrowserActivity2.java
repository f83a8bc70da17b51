/*
 * Activity that shows a web page in an in-app web view. The URL comes from the "EXTRA_URL" extra
 * or from the "url" query parameter of the intent data, and the latter wins when both are present.
 * If DealsApplication.handleLink accepts the URL, the activity finishes without loading anything.
 * The WebViewClient keeps currentUrl in step with navigation, and each page start or Huihui
 * request rechecks connectivity, swapping between the web view and a tappable error page. The web
 * view and the current URL are static, so every instance shares them; onResume rebinds the field,
 * and onDestroy releases it only if it still belongs to this instance.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.HaiTaoWebView;
import android.support.v4.view.MenuItemCompat;

public class BrowserActivity2 extends FragmentActivity implements View.OnClickListener {

	/**
	 * Subclasses may override this, but the layout must still contain the progress bar, error page
	 * and web view ids used in onCreate.
	 */
	public int getLayoutResId() {
		return R.layout.activity_base_browser;
	}

	public ProgressBar progressBar;
	public MenuItem refreshItem;

	private View errorPage;

	public static HaiTaoWebView webView;
	public static String currentUrl;
	/**
	 * Uri.getQueryParameter returns null when "keyfrom" is absent, so this can become null after
	 * parsing.
	 */
	public String keyFrom = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getLayoutResId());

		progressBar = (ProgressBar) findViewById(R.id.action_browse_progress);
		errorPage = (View) findViewById(R.id.network_error_page);

		webView = (HaiTaoWebView) findViewById(R.id.browser_webview);
		AndroidUtils.configureWebView(webView);

		webView.setWebViewClient(webViewClient);
		// Downloads are handed to an external app through ACTION_VIEW; the resolveActivity check
		// skips the launch when no app can handle the URL, which avoids ActivityNotFoundException.
		webView.setDownloadListener(new DownloadListener() {
			// 处理网络下载
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri.parse(url));
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient());

		showProgress();
		errorPage.setOnClickListener(this);
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			currentUrl = b.getString("EXTRA_URL");
		}
		// Read after the extra, so the intent data's "url" parameter overrides EXTRA_URL.
		Uri intentUri = getIntent().getData();
		if (intentUri != null) {
			currentUrl = intentUri.getQueryParameter("url");
		}
		if (currentUrl != null) {
			Uri uri = Uri.parse(currentUrl);
			keyFrom = uri.getQueryParameter("keyfrom");
		}

		// A true result means the link was dispatched elsewhere, so this browser closes instead of
		// loading it.
		if (currentUrl != null && DealsApplication.handleLink(this, currentUrl)) {
			finish();
		} else {
			loadCurrentPage();
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btn_refresh_page:
			Analytics.onEvent("browser_navigate_refresh");
			webView.reload();
			break;
		case R.id.network_error_page:
			loadCurrentPage();
			break;
		case R.id.btn_go_back:
			Analytics.onEvent("browser_navigate_back");
			goBackIfPossible();
			break;
		}
	}

	/**
	 * Returns whether history navigation happened; onBackPressed uses a false result to fall
	 * through to the default behaviour.
	 */
	private static boolean goBackIfPossible() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	private WebViewClient webViewClient = new WebViewClient() {
		// Shared by the callbacks: the delayed hide in onPageFinished checks this flag, so a new
		// load that starts within 500 ms keeps the spinner visible.
		boolean pageFinished = true;
		long pageStartTime = 0;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.debug("taoyc shouldOverrideUrlLoading", url);
			// True means the subclass handled the URL and the web view will not load it; otherwise
			// loading continues and the page is marked unfinished.
			if (shouldOpenUrl(url)) {
				return true;
			} else {
				pageFinished = false;
				return false;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Logger.debug("taoyc onPageStarted", url);
			checkNetworkAndShowError();
			super.onPageStarted(view, url, favicon);
			recordUrl(url);
			pageFinished = false;
			pageStartTime = System.currentTimeMillis();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Logger.debug("taoyc onPageFinished", url);
			super.onPageFinished(view, url);
			onPageLoaded();
			pageFinished = true;
			webView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (pageFinished) {
						hideProgress();
					}
				}
			}, 500);
			LogHelper.logNavigation(0, currentUrl, url);
		}

		@TargetApi(11)
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			// shouldInterceptRequest runs off the UI thread, so the view changes are posted with
			// runOnUiThread.
			if (StringUtils.isHuihuiUrl(url)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						checkNetworkAndShowError();
					}
				});
			}
			return super.shouldInterceptRequest(view, url);
		}
	};

	public void onPageLoaded() {

	}

	public void recordUrl(String url) {
		currentUrl = url;
	}

	public boolean shouldOpenUrl(String url) {
		return false;
	}

	/**
	 * Loads only when the connectivity check reports online; when offline the error page is
	 * already showing.
	 */
	public final void loadCurrentPage() {
		if (!checkNetworkAndShowError()) {
			webView.loadUrl(currentUrl);
		}
	}

	/**
	 * Returns true when offline, after showing the error page and a toast; returns false when
	 * online, after restoring the web view and the spinner.
	 */
	public final boolean checkNetworkAndShowError() {
		boolean rst;

		if (!AndroidUtils.isNetworkConnected(this)) {
			hideProgress();
			errorPage.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			ToastUtils.showResource(this, R.string.network_not_connected);
			rst = true;
		} else {
			showProgress();
			errorPage.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			rst = false;
		}
		return rst;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Debug-signed builds inflate the debug menu, which adds manual URL entry.
		if (AndroidUtils.isDebugSigned((Context) this)) {
			getMenuInflater().inflate(R.menu.web_browser_debug, menu);
		} else {
			getMenuInflater().inflate(R.menu.web_browser, menu);
		}
		// The progress menu item gets a small progress bar as its action view; showProgress and
		// hideProgress toggle its visibility.
		refreshItem = menu.findItem(R.id.action_browse_progress);
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem,
					R.layout.progress_bar_small);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rst = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			Analytics.onEvent("browser_click_back");
			finish();
			break;
		case R.id.action_open_external:
			Analytics.onEvent("browser_navigate_open_external");
			new AlertDialog.Builder(this).setTitle("使用系统浏览器打开")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String url = webView.getUrl();
							// Only URLs that pass StringUtils.isHttpUrl are sent to the system
							// browser; for any other URL the OK button does nothing.
							if (StringUtils.isHttpUrl(url)) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse(url)));
							}
						}
					}).show();
			break;
		case R.id.action_input_url:
			if (AndroidUtils.isDebugSigned((Context) this)) {
				final EditText input = new EditText(this);
				new AlertDialog.Builder(this)
				.setTitle("输入url：")
				.setView(input)
				.setPositiveButton("好了",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Editable text = input.getText();
								if (text != null) {
									String url = text.toString();
									if (!StringUtils.isEmpty(url)) {
										if (!url.startsWith("http")) {
											url = "http://" + url;
										}
										navigateTo(url);
									}
								}
							}
						})
						.setNegativeButton("算了",
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
			}
			break;
		default:
			rst = super.onOptionsItemSelected(item);
		}
		return rst;
	}

	public final void navigateTo(String url) {
		currentUrl = url;
		loadCurrentPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the static field, because another instance may have replaced it while this one
		// was paused.
		webView = (HaiTaoWebView) findViewById(R.id.browser_webview);
	}

	@Override
	protected void onDestroy() {
		// Destroys the view only while the static field still points at this activity's view, so a
		// newer instance's web view is not torn down.
		if (webView == findViewById(R.id.browser_webview)) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (!goBackIfPossible()) {
			super.onBackPressed();
		} 
	}

	private void showProgress() {
		if (refreshItem != null) {
			refreshItem.setVisible(true);
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	public final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setVisible(false);
		}
		// INVISIBLE rather than GONE keeps the bar's space in the layout, so the content does not
		// shift.
		progressBar.setVisibility(View.INVISIBLE);
	}

}
