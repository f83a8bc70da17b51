/*
 * Fills a grid with hot merchant items. A cell is inflated from the hot-mail layout only when no
 * recycled view is given. The shared ImageLoader then puts the item's logo into the cell's image
 * view, and the cell's text shows the item's name. The list is kept by reference, so the cell
 * count follows its current size.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.index.model.HotMailBean;

import java.util.List;

/**
 * The hot merchants of the cash-back page, a cell each: logo and name.
 */
public class HotMailGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<HotMailBean.HotMailItem> items;

    public HotMailGridAdapter(Context context, List<HotMailBean.HotMailItem> items) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_hot_mail, parent, false);
        }
        // The cell's image view is passed on every call, so a recycled cell loads the new item's
        // logo instead of keeping the old one. ImageLoader fetches the image asynchronously.
        ImageLoader.getInstance().displayImage(items.get(position).getLogoImgUrl(),
                (ImageView) convertView.findViewById(R.id.image_view_hot_mail));
        ((TextView) convertView.findViewById(R.id.text_view_hot_mail)).setText(items.get(position).getName());
        return convertView;
    }
}
