/*
 * Shows a fixed screen from its layout under an action bar titled "合并发货"; it reads no extras and
 * loads no data.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.os.Bundle;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

/**
 * Checkout's note on merged shipping, opened from its merge-order row.
 */
public class MergeOrderLogisticActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_order_logistic);
        ((CustomActionBar) findViewById(R.id.title)).setTitle("合并发货");
    }
}
