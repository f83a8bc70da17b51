package com.youdao.huihui.deals.activity;

import android.view.View;

final class BrowserActivity$4 implements View.OnClickListener {
    final BrowserActivity browserActivity;

    BrowserActivity$4(final BrowserActivity this$0) {
        browserActivity = this$0;
    }

    @Override
    public final void onClick(final View v) {
        if (browserActivity.persistBuyPopup.isShowing()) {
            browserActivity.persistBuyPopup.dismiss();
        }
    }
}
