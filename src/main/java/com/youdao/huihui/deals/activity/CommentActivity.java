package com.youdao.huihui.deals.activity;

import android.support.v4.app.Fragment;

import unnamed.CommentFragment;
import unnamed.SingleFragmentActivity;

public class CommentActivity extends SingleFragmentActivity {

    @Override
    public Fragment createFragment() {
        // Supplies the CommentFragment this single-fragment screen hosts.
        return new CommentFragment();
    }

}
