/*
 * Switches the hosting activity's pager to page 0 when a shared-article row's "more" area is
 * tapped. The adapter's context must be a MainActivity, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;

import com.youdao.huihui.deals.activity.MainActivity;

final class ShareMoreClickListener implements View.OnClickListener {
    final AbroadListAdapter adapter;

    ShareMoreClickListener(AbroadListAdapter listAdapter) {
        adapter = listAdapter;
    }

    @Override
    public final void onClick(View view) {
        Logger.error("dbg","sharemore");
        ((MainActivity) adapter.getContext()).viewPager.setCurrentItem(0);
    }

}
