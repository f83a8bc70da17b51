/*
 * Hosts a bargain list fragment as the screen's single content, logs an analytics event when the
 * user backs out, and forwards resume and pause to PushManager so push handling follows this
 * screen's visibility.
 */
package com.youdao.huihui.deals.activity;

import android.support.v4.app.Fragment;

import unnamed.Analytics;
import unnamed.BargainListFragment;
import unnamed.PushManager;
import unnamed.SingleFragmentActivity;

public class BargainActivity extends SingleFragmentActivity {
    @Override
    public final Fragment createFragment() {
        return new BargainListFragment();
    }

    @Override
    public void onBackPressed() {
        Analytics.onEvent("bargain_click_back");
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        PushManager.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PushManager.onPause(this);
    }
}
