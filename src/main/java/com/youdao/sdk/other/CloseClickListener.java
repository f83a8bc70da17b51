/*
 * Close button of YouDaoBrowserView: reports through the sniffer, then finishes the activity
 * hosting the browser view.
 */
package com.youdao.sdk.other;

import android.app.Activity;
import android.view.View;

import com.youdao.sdk.common.YouDaoBrowserSniffer;
import com.youdao.sdk.common.YouDaoBrowserView;

/**
 * Reports the stay on the page, then closes the browser.
 */
public class CloseClickListener implements View.OnClickListener {
    private final YouDaoBrowserView browserView;
    private final YouDaoBrowserSniffer sniffer;

    public CloseClickListener(YouDaoBrowserView browserView, YouDaoBrowserSniffer sniffer) {
        this.browserView = browserView;
        this.sniffer = sniffer;
    }

    @Override
    public void onClick(View v) {
        // track runs before finish so the report is made while the screen is still open; the cast
        // needs the view's context to be an Activity.
        sniffer.track();
        ((Activity) YouDaoBrowserView.getViewContext(browserView)).finish();
    }
}
