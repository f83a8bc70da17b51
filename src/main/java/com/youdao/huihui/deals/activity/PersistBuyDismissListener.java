/*
 * Closes the browser activity's persist-buy popup when the clicked view is tapped; checking
 * isShowing first makes a tap on a closed popup do nothing.
 */
package com.youdao.huihui.deals.activity;

import android.view.View;

final class PersistBuyDismissListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    PersistBuyDismissListener(final BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public final void onClick(final View v) {
        if (browserActivity.persistBuyPopup.isShowing()) {
            browserActivity.persistBuyPopup.dismiss();
        }
    }
}
