package com.youdao.huihui.deals.activity;

import android.support.v4.app.Fragment;

import unnamed.MessageListFragment;
import unnamed.SingleFragmentActivity;

/**
 * Holds just a MessageListFragment, the user's letters. It is opened from the personal center's
 * letter entry.
 */
public class MessageListActivity extends SingleFragmentActivity {
    @Override
    public final Fragment createFragment() {
        return new MessageListFragment();
    }
}
