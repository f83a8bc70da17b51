/*
 * An activity that builds an in-app web browser in code and loads the URL passed in the launching
 * intent's "URL" extra. The page fills the screen above a bottom bar of back, forward, refresh and
 * close buttons. The static getters give the listener and client classes, which receive the
 * activity in their constructors, access to the web view and the back and forward buttons. Cookie
 * syncing is started in onCreate and onResume and stopped in onPause, so the CookieSyncManager
 * instance created in onCreate must exist before the other two hooks run.
 */
package com.youdao.sdk.extra.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.youdao.sdk.other.BrowserChromeClient;
import com.youdao.sdk.other.BrowserWebViewClient;
import com.youdao.sdk.other.BackListener;
import com.youdao.sdk.other.CloseListener;
import com.youdao.sdk.other.Drawables;
import com.youdao.sdk.other.ForwardListener;
import com.youdao.sdk.other.RefreshListener;

public class YouDaoBrowser extends Activity
{
    private WebView webView;
    private ImageButton backButton;
    private ImageButton forwardButton;
    private ImageButton refreshButton;
    private ImageButton closeButton;

    /**
     * These static accessors take the browser instance and return null until onCreate has assigned
     * the fields.
     */
    public static WebView getWebView( YouDaoBrowser internalBrowser )
    {
        return internalBrowser.webView;
    }

    public static ImageButton getBackButton( YouDaoBrowser internalBrowser )
    {
        return internalBrowser.backButton;
    }

    public static ImageButton getForwardButton( YouDaoBrowser internalBrowser )
    {
        return internalBrowser.forwardButton;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The caller receives RESULT_OK unless a later setResult call replaces it.
        setResult( Activity.RESULT_OK );
        // Android requires window features to be requested before setContentView, which is why
        // this happens before any layout is built or attached.
        getWindow().requestFeature( Window.FEATURE_PROGRESS );
        getWindow().setFeatureInt( Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON );

        LinearLayout layout = new LinearLayout( this );
        LinearLayout.LayoutParams fillParentLayoutParams = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
        layout.setLayoutParams( fillParentLayoutParams );
        layout.setOrientation( LinearLayout.VERTICAL );

        RelativeLayout webViewContainer = new RelativeLayout( this );
        fillParentLayoutParams = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
        webViewContainer.setLayoutParams( fillParentLayoutParams );
        layout.addView( webViewContainer );

        LinearLayout navBar = new LinearLayout( this );
        // Id 1 is the anchor for the web view's ABOVE rule below, so changing one requires
        // changing the other.
        navBar.setId( 1 );

        RelativeLayout.LayoutParams fillParentRelativeLayoutParams = new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
        // Pins the bar to the bottom edge of the container, whatever height the web view takes.
        fillParentRelativeLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
        navBar.setLayoutParams( fillParentRelativeLayoutParams );
        navBar.setBackgroundDrawable( Drawables.BACKGROUND.createDrawable( this ) );
        webViewContainer.addView( navBar );

        backButton = createButton( Drawables.LEFT_ARROW.createDrawable( this ) );
        forwardButton = createButton( Drawables.RIGHT_ARROW.createDrawable( this ) );
        refreshButton = createButton( Drawables.REFRESH.createDrawable( this ) );
        closeButton = createButton( Drawables.CLOSE.createDrawable( this ) );
        navBar.addView( backButton );
        navBar.addView( forwardButton );
        navBar.addView( refreshButton );
        navBar.addView( closeButton );

        webView = new WebView( this );
        fillParentRelativeLayoutParams = new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
        // The web view fills the container but is laid out above the view with id 1, so the page
        // never covers the navigation bar.
        fillParentRelativeLayoutParams.addRule( RelativeLayout.ABOVE, 1 );
        webView.setLayoutParams( fillParentRelativeLayoutParams );
        webViewContainer.addView( webView );

        setContentView( layout );

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled( true );
        settings.setSupportZoom( true );
        settings.setBuiltInZoomControls( true );
        settings.setUseWideViewPort( true );
        // getStringExtra returns null when the intent carries no "URL" extra.
        webView.loadUrl( getIntent().getStringExtra( "URL" ) );
        webView.setWebViewClient( new BrowserWebViewClient( this ) );
        webView.setWebChromeClient( new BrowserChromeClient( this ) );

        // A transparent background lets only the icon drawable show over the bar's background
        // drawable.
        backButton.setBackgroundColor( Color.TRANSPARENT );
        backButton.setOnClickListener( new BackListener( this ) );
        forwardButton.setBackgroundColor( Color.TRANSPARENT );
        forwardButton.setOnClickListener( new ForwardListener( this ) );
        refreshButton.setBackgroundColor( Color.TRANSPARENT );
        refreshButton.setOnClickListener( new RefreshListener( this ) );
        closeButton.setBackgroundColor( Color.TRANSPARENT );
        closeButton.setOnClickListener( new CloseListener( this ) );

        // createInstance must run before any getInstance call, including the ones in onPause and
        // onResume.
        CookieSyncManager.createInstance( this );
        CookieSyncManager.getInstance().startSync();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Cookie syncing stays paused while the activity is not in the foreground and resumes in
        // onResume.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    private ImageButton createButton( Drawable drawable )
    {
        ImageButton button = new ImageButton( this );
        // Each of the four buttons gets weight 1, so they split the bar's width into equal
        // quarters, and CENTER_VERTICAL centers each one vertically within the bar.
        LinearLayout.LayoutParams weightedLayoutParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f );
        weightedLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        button.setLayoutParams( weightedLayoutParams );
        button.setImageDrawable( drawable );
        return button;
    }
}
