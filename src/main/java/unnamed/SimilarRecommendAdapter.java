/*
 * Shows each similar-recommendation deal as one line of text, its title, in the platform's simple
 * list row; the list given to the constructor is kept as is.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youdao.huihui.deals.index.model.CouponDetailBean;

import java.util.List;

/**
 * Deals like the one shown, a title each.
 */
public class SimilarRecommendAdapter extends BaseAdapter {
    private final Context context;
    private final List<CouponDetailBean.SimilarRecommend> deals;

    public SimilarRecommendAdapter(Context context, List<CouponDetailBean.SimilarRecommend> deals) {
        this.context = context;
        this.deals = deals;
    }

    @Override
    public int getCount() {
        return deals.size();
    }

    @Override
    public Object getItem(int position) {
        return deals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the deals' own ids, not positions, so getItemId(3) returns the fourth deal's
        // id.
        return deals.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, which is why the row can be cast to one
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(deals.get(position).getTitle());
        return convertView;
    }
}
