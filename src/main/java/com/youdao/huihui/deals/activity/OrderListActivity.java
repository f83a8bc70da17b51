/*
 * Hosts a new OrderListFragment as this screen's single fragment through SingleFragmentActivity's
 * createFragment hook.
 */
package com.youdao.huihui.deals.activity;

import android.support.v4.app.Fragment;

import unnamed.SingleFragmentActivity;
import unnamed.OrderListFragment;

public class OrderListActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new OrderListFragment();
    }
}
