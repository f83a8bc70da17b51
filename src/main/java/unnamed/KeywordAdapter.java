/*
 * Shows plain keyword strings as grid cells from grid_item_hot_suggest_in_list, each a visible
 * TextView holding one keyword. Count, items and ids come straight from the list given to the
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

import java.util.List;

/**
 * 热搜关键词Adapter
 *
 */
public final class KeywordAdapter extends BaseAdapter {

    public KeywordAdapter(Context context, List<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public final int getCount() {
        return keywords.size();
    }

    @Override 
    public final Object getItem(int position) {
        // The item is the keyword string itself.
        return keywords.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The keyword is fetched on every call and written to the new or recycled view.
        final String keyword = keywords.get(position);

        // 文字在每次获取 View 时填写
        if (convertView == null) {
            // A new cell is inflated only when none is offered for reuse, and its holder is kept
            // as the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_hot_suggest_in_list, parent, false);
            holder = new ViewHolder();
            if (convertView != null) {
                holder.textView = (TextView) convertView.findViewById(R.id.grid_item_hot_text);
                // The text view is forced visible once when the cell is created; reuses keep that
                // state.
                holder.textView.setVisibility(TextView.VISIBLE);
                convertView.setTag(holder);
                holder.textView.setText(keyword);
            }
        } else {
            // A recycled cell reuses the holder from its tag instead of looking the view up again.
            holder = (ViewHolder) convertView.getTag();
            holder.textView.setText(keyword);
        }

        // A recycled view is returned with the text of its new position.
        return convertView;
    }

    final class ViewHolder {
        TextView textView;
    }

    /**
     * The caller's list, kept as passed and indexed by every method here.
     */
    private List<String> keywords;
    private Context context;
}
