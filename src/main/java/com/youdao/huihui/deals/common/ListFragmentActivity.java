/*
 * Base for screens that show a single fragment from createFragment, placed in the content view
 * with the intent extras as its arguments, and that route touches on the list, the empty view's
 * root and the error page into UpActivity's swipe detection.
 */
package com.youdao.huihui.deals.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.youdao.huihui.deals.R;

public abstract class ListFragmentActivity extends UpActivity {
    public abstract Fragment createFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = createFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    /**
     * Final replacement for UpActivity's decor-view hook, called on each resume; any of the three
     * views that is absent is skipped.
     */
    @Override
    final public void attachTouchListener() {
        View listView = findViewById(android.R.id.list);
        if (listView != null) {
            listView.setOnTouchListener(this);
        }

        View emptyView = findViewById(R.id.empty_list);
        if (emptyView != null) {
            View rootView = emptyView.getRootView();
            if (rootView != null) {
                rootView.setOnTouchListener(this);
            }
        }

        View networkError = findViewById(R.id.network_error_page);
        if(networkError != null) {
            networkError.setOnTouchListener(this);
        }
    }
}
