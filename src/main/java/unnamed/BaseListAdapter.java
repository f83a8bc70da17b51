/*
 * Adapts a list to a ListView by inflating one list_item_news_guide row per recycled view and
 * attaching a ViewHolder to it as its tag. Subclasses implement the three-argument getView and
 * fill the row through the holder, which looks each child view up once and then returns it from
 * its cache.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.youdao.huihui.deals.R;

import java.util.List;

/**
 * A list adapter over {@link #items} whose rows are list_item_news_guide; subclasses fill a row
 * through its {@link ViewHolder}, which caches the row's views by id.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_news_guide, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getView(position, convertView, holder);
    }

    public abstract View getView(int position, View convertView, ViewHolder holder);

    public class ViewHolder {
        private final View row;
        /**
         * Maps a view id to the child found under it. A lookup that returned null is stored as
         * null, so it is searched again on the next call.
         */
        private final SparseArray<View> views = new SparseArray<View>();

        ViewHolder(View row) {
            this.row = row;
        }

        public View findViewById(int id) {
            View view = views.get(id);
            if (view == null) {
                view = row.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
