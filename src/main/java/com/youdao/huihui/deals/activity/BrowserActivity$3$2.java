package com.youdao.huihui.deals.activity;

final class BrowserActivity$3$2 implements Runnable {
    final BrowserPageClient pageClient;

    BrowserActivity$3$2(final BrowserPageClient this$1) {
        pageClient = this$1;
    }

    @Override
    public final void run() {
        pageClient.browserActivity.checkNetworkAndShowError();
    }
}
