/*
 * Shows hot-search suggestions as grid cells, each a TextView holding one HotSuggest's name from
 * grid_item_hot_suggest. Count, items and ids are read directly from the list given to the
 * constructor, with each id equal to its position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HotSuggest;

import java.util.List;

/**
 * 热搜Adapter
 *
 */
public final class HotSuggestAdapter extends BaseAdapter {

    public HotSuggestAdapter(Context context, List<HotSuggest> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    @Override
    public final int getCount() {
        // The list is read on each call, so the count reflects the list's size at that moment.
        return suggestions.size();
    }

    @Override 
    public final Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final HotSuggest hotSuggest = suggestions.get(position);

        // A new cell is inflated, its text view found and made visible, and the holder stored as
        // the cell's tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_hot_suggest, parent, false);
            holder = new ViewHolder();
            if (convertView != null) {
                holder.textView = (TextView) convertView.findViewById(R.id.grid_item_hot_text);
                holder.textView.setVisibility(TextView.VISIBLE);
                convertView.setTag(holder);
            }
        }
        // A recycled view gets the name of the word now at its position.
        ((ViewHolder) convertView.getTag()).textView.setText(hotSuggest.getName());
        return convertView;
    }

    final class ViewHolder {
        TextView textView;
    }

    /**
     * The caller's list, kept as passed and indexed by every method here.
     */
    private List<HotSuggest> suggestions;
    private Context context;
}
