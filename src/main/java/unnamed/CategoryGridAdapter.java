/*
 * Fills a grid with filter choices, each cell a simple_list_item_1 TextView showing the item's
 * name. The text colour is red while the item's isSelect is true and the product-title colour
 * otherwise. Picking a choice is handled elsewhere, by changing isSelect and redrawing the grid.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.index.model.FilterItem;

import java.util.List;

/**
 * The choices of the cash-back filter (its categories; SiteGridAdapter's markets), a cell each:
 * its name, in red while it is picked.
 */
public class CategoryGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is kept, not copied, so selection changes made to its items show up on the next
     * redraw.
     */
    private final List<? extends FilterItem> items;

    public CategoryGridAdapter(Context context, List<? extends FilterItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // android.R.layout.simple_list_item_1 has a TextView as its root, which is why the
            // cell can be cast directly.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView;
        text.setText(items.get(position).getName());
        // The colour is set on every call, because a recycled cell would otherwise keep the
        // previous item's colour.
        text.setTextColor(context.getResources().getColor(items.get(position).isSelect() ? R.color.red : R.color.product_title));
        return convertView;
    }
}
