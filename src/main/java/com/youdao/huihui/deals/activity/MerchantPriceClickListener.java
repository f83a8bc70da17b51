/*
 * Handles a tap on a merchant row in the browser's price list. It records an analytics event, logs
 * an action with the current page and the row's purchase url, then gives that url to the
 * activity's setMerchantUrl.
 */
package com.youdao.huihui.deals.activity;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.huihui.deals.data.HuiShopPrice;

import unnamed.Analytics;
import unnamed.LogHelper;
import unnamed.ShopPriceAdapter;

final class MerchantPriceClickListener implements AdapterView.OnItemClickListener {
    final BrowserActivity browserActivity;
    final ShopPriceAdapter shopPricesListAdapter;

    MerchantPriceClickListener(final BrowserActivity browserActivity, final ShopPriceAdapter shopPricesListAdapter) {
        this.browserActivity = browserActivity;
        this.shopPricesListAdapter = shopPricesListAdapter;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Analytics.onEvent("price_helper_click_tab_go_shopping");
        LogHelper.logAction(7, BrowserActivity.currentUrl,
                shopPricesListAdapter.getItem(position).getPurchaseUrl());
        // The adapter's context is cast to BrowserActivity, so this listener works only with an
        // adapter built on that activity.
        HuiShopPrice item = shopPricesListAdapter.getItem(position);
        ((BrowserActivity) shopPricesListAdapter.getContext()).setMerchantUrl(item.getPurchaseUrl());
    }
}
