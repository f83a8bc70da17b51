package com.youdao.huihui.deals.activity;

final class BrowserActivity$3$1 implements Runnable {
    final BrowserPageClient pageClient;

    BrowserActivity$3$1(final BrowserPageClient this$1) {
        pageClient = this$1;
    }

    @Override
    public final void run() {
        if (pageClient.pageLoaded) {
            pageClient.browserActivity.hideProgress();
        }
    }
}
