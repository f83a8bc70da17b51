/*
 * Hosts one fragment filling the activity's content area, created by the subclass through
 * createFragment and given the launching intent's extras as arguments. setupTouchListener routes
 * touches on the list, the empty view's root view and the network error page to this activity's
 * touch handler.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.youdao.huihui.deals.R;

public abstract class SingleFragmentActivity extends BaseGestureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment, so adding another here
        // would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = createFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(android.R.id.content, fragment);
        transaction.commit();
    }

    @Override
    public final void setupTouchListener() {
        // Each view is looked up separately and may be absent from the current layout, hence the
        // null checks.
        View content = findViewById(android.R.id.list);
        if (content != null) {
            content.setOnTouchListener(this);
        }
        View emptyList = findViewById(R.id.empty_list);
        if (emptyList != null) {
            View view = emptyList.getRootView();
            if (view != null) {
                view.setOnTouchListener(this);
            }
        }
        View networkError = findViewById(R.id.network_error_page);
        if (networkError != null) {
            networkError.setOnTouchListener(this);
        }
    }

    public abstract Fragment createFragment();

}
