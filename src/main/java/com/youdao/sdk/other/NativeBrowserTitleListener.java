/*
 * Listens for clicks on the app page's title.
 */
package com.youdao.sdk.other;

import android.view.View;

import com.youdao.sdk.common.YouDaoNativeBrowser;

/**
 * Closes the app page.
 */
public class NativeBrowserTitleListener implements View.OnClickListener {
    private final YouDaoNativeBrowser browser;

    public NativeBrowserTitleListener(YouDaoNativeBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        // The same action as the back listener: the browser is finished.
        browser.finish();
    }
}
