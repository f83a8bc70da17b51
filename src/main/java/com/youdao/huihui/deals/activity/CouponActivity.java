/*
 * Shows either a coupon list or a coupon picker, chosen by whether the launching intent carries a
 * SHOPPING_CHART_LIST extra. The chosen fragment receives all intent extras as its arguments and
 * fills the content view. While in picker mode, the back key becomes a call that finishes with the
 * current selection.
 */
package com.youdao.huihui.deals.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.youdao.huihui.deals.data.ShoppingGoodsInfo;

import java.util.ArrayList;

import unnamed.BaseGestureActivity;
import unnamed.CouponListFragment;
import unnamed.CouponSelectFragment;

public class CouponActivity extends BaseGestureActivity {
    Fragment fragment = null;
    private ArrayList<ShoppingGoodsInfo> shoppingGoodsList;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.shoppingGoodsList = (ArrayList<ShoppingGoodsInfo>) getIntent().getSerializableExtra("SHOPPING_CHART_LIST");
        // After recreation the fragment manager has already restored the fragment, so looking it
        // up avoids adding a second copy on top of it.
        if (savedInstanceState != null) {
            this.fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        if (this.fragment == null) {
            if (this.shoppingGoodsList == null) {
                this.fragment = new CouponListFragment();
            } else {
                this.fragment = new CouponSelectFragment();
            }
            this.fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        final boolean handled;

        // Back is taken over only in picker mode, where the fragment is the CouponSelectFragment
        // created above.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.shoppingGoodsList != null) {
            ((CouponSelectFragment) fragment).finishWithSelection();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
