/*
 * Shows the comment list by returning a new CommentListFragment from the createFragment override
 * of SingleFragmentActivity.
 */
package com.youdao.huihui.deals.activity;

import android.support.v4.app.Fragment;

import unnamed.CommentListFragment;
import unnamed.SingleFragmentActivity;

public class CommentActivity extends SingleFragmentActivity {

    @Override
    public Fragment createFragment() {
        // Supplies the CommentListFragment this single-fragment screen hosts.
        return new CommentListFragment();
    }

}
