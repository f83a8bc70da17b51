/*
 * Fills a share grid with one cell per ShareAppInfo, each showing the entry's icon and a label. A
 * name containing a dot is treated as a package name and shown as the app label from
 * AndroidUtils.getAppLabel; any other name is shown as it is.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ShareAppInfo;

import java.util.List;

public final class ShareGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ShareAppInfo> appInfos;

    public ShareGridAdapter(Context c, List<ShareAppInfo> apps) {
        this.context = c;
        inflater = LayoutInflater.from(this.context);
        this.appInfos = apps;


    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than throwing.
        return appInfos != null ? appInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return appInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id moves with its position when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_share_grid_item, null);
            holder = new ItemHolder();

            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        ShareAppInfo appInfo = appInfos.get(position);
        String icon = appInfo.getName();
        // A name like "com.example.app" is looked up as a package, while "Copy link" has no dot
        // and is shown unchanged.
        if (icon.contains(".")) {
            icon = AndroidUtils.getAppLabel(context, appInfo.getName());
            holder.text.setText(icon);
        } else {
            holder.text.setText(appInfo.getName());
        }
        holder.image.setImageDrawable(appInfo.getIcon());
        return convertView;
    }

    final class ItemHolder {
        public TextView text;
        public ImageView image;
    }
}
