/*
 * Hosts a CollectionFragment as this activity's single fragment, created through createFragment.
 */
package com.youdao.huihui.deals.activity;

import android.support.v4.app.Fragment;

import unnamed.CollectionFragment;
import unnamed.SingleFragmentActivity;

public class PersonCollectionActivity extends SingleFragmentActivity {
    @Override
    public final Fragment createFragment() {
        return new CollectionFragment();
    }
}
