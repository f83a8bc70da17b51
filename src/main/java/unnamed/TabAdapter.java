/*
 * Draws each TabBean as a centred TextView whose colour follows the tab's selected flag. getView
 * reads the flag on every call, so after flags change, redrawing the grid is what recolours the
 * tabs. The list passed in is read directly, not copied.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.search.model.TabBean;

import java.util.List;

/**
 * Grid of filter tabs; a chosen tab shows in red, the others in the title colour.
 */
public class TabAdapter extends BaseAdapter {
    private final Context context;
    private final List<TabBean> tabs;

    public TabAdapter(Context context, List<TabBean> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public TabBean getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; anything else gets a new TextView,
        // so the cast cannot fail.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp: 8 left and right, 16 top and bottom.
        textView.setPadding(8, 16, 8, 16);
        textView.setText(tabs.get(position).getTab());
        textView.setTextColor(context.getResources().getColor(
                tabs.get(position).isSelected() ? R.color.red : R.color.product_title));
        return textView;
    }
}
