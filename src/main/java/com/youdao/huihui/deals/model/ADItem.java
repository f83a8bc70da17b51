/*
 * Wraps one SDK native ad response; setAd stores the reference and getAd returns it unchanged.
 */
package com.youdao.huihui.deals.model;

import com.youdao.sdk.nativeads.NativeResponse;

public class ADItem {

    NativeResponse adItem;

    public ADItem() {
    }

    public NativeResponse getAd() {

        return adItem;
    }

    public void setAd(NativeResponse nativeResponse) {
        adItem = nativeResponse;
    }

}
