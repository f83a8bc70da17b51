/*
 * Hosts a PriceAlertFragment as this activity's single fragment, created through createFragment.
 */
package com.youdao.huihui.deals.activity;

import android.support.v4.app.Fragment;

import unnamed.PriceAlertFragment;
import unnamed.SingleFragmentActivity;

public class PersonPriceAlertActivity extends SingleFragmentActivity {
    @Override
    public final Fragment createFragment() {
        return new PriceAlertFragment();
    }
}
