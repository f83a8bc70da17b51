package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;

/**
 * The category rows of the main screen's drawer. The checked row shows its big icon and is
 * selected; the others show their small icon.
 */
public class DrawerAdapter extends BaseAdapter {
    /**
     * The array handed in: the main screen writes the checked category into it.
     */
    public static boolean[] categoryChecked;

    private final Context context;
    private final int[] icons;
    private final int[] bigIcons;
    private final String[] names;

    public DrawerAdapter(Context context, int[] icons, int[] bigIcons, String[] names, boolean[] checked) {
        this.context = context;
        this.icons = icons;
        this.bigIcons = bigIcons;
        this.names = names;
        categoryChecked = checked;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_drawer, parent, false);
        }
        boolean checked = categoryChecked[position];
        ImageView icon = (ImageView) convertView.findViewById(R.id.drawer_item_icon);
        TextView name = (TextView) convertView.findViewById(R.id.drawer_item_name);
        icon.setImageResource(checked ? bigIcons[position] : icons[position]);
        name.setText(names[position]);
        convertView.setSelected(checked);
        name.setSelected(checked);
        return convertView;
    }
}
