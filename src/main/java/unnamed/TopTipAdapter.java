/*
 * Lists the cart's top tips, one inflated row per TopTip showing its text. A row whose tip has a
 * non-empty URL gets a click listener that opens that URL through DealsApplication. Any other row
 * has its listener set to null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.TopTip;

import java.util.List;

/**
 * The cart's notices above its list: one row a tip; a tip with a link opens it.
 */
public final class TopTipAdapter extends BaseAdapter {
    private final Context context;
    private final List<TopTip> tips;

    public TopTipAdapter(Context context, List<TopTip> tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public TopTip getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; the text and the listener, the only parts that vary, are both
        // set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_top_tip, parent, false);
        }
        final TopTip tip = getItem(position);
        ((TextView) convertView.findViewById(R.id.top_tip_text)).setText(tip.getTips());
        // The null branch matters for recycled rows: without it, a row reused for a tip with no
        // link would still open the previous tip's URL.
        convertView.setOnClickListener(StringUtils.isEmpty(tip.getTips_url()) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DealsApplication.openUrl(context, tip.getTips_url());
            }
        });
        return convertView;
    }
}
