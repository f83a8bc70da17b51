/*
 * Close button of YouDaoBrowser: finishes that activity directly, with no sniffer report, unlike
 * CloseClickListener.
 */
package com.youdao.sdk.other;

import android.view.View;

import com.youdao.sdk.extra.common.YouDaoBrowser;

public class CloseListener implements View.OnClickListener {
    private final YouDaoBrowser browser;

    public CloseListener(YouDaoBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        browser.finish();
    }
}
