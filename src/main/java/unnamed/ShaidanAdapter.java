/*
 * Binds a list of Shaidan entries; each row shows a title, a sub title, a picture, and its user's
 * name and rounded photo. The adapter is a raw ArrayAdapter, so getItem and getShaidanItem cast
 * each stored object to Shaidan, and any other object added makes getView throw
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class ShaidanAdapter extends ArrayAdapter {
    public ShaidanAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Built lazily on the first bind, then shared by every row, so the displayer is created once
     * per adapter.
     */
    private DisplayImageOptions displayOptions = null;

    @Override
    public Object getItem(int position) {
        // Delegates to getShaidanItem, which calls super.getItem, so this override does not
        // recurse.
        return getShaidanItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Shaidan item = getShaidanItem(position);
        // Reported on every bind, recycled rows included.
        Analytics.onEvent("show_shaidan_item");
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_shaidan, parent, false);
            ShaidanHolder shaidanholder = new ShaidanHolder();
            if (convertView != null) {
                shaidanholder.title = (TextView) convertView.findViewById(R.id.title);
                shaidanholder.subTitle = (TextView) convertView.findViewById(R.id.sub_title);
                shaidanholder.image = (ImageView) convertView.findViewById(R.id.share_list_img);

                shaidanholder.userName = (TextView) convertView.findViewById(R.id.user);
                shaidanholder.userPhoto = (ImageView) convertView.findViewById(R.id.user_photo);

                convertView.setTag(shaidanholder);
            }
        }

        if (convertView != null) {
            ShaidanHolder shaidanholder = (ShaidanHolder) convertView.getTag();
            shaidanholder.title.setText(item.title);
            shaidanholder.subTitle.setText(item.subTitle);
            ImageLoader.getInstance().displayImage(item.imageUrl, shaidanholder.image);

            // The user name and avatar come from item.content, so content must be non-null for
            // every entry.
            shaidanholder.userName.setText(item.content.nickname);

            // Round user photos, options built once and reused
            if (displayOptions == null) {
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                // The corner radius is 15 dp converted to pixels.
                builder.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(15.0F)));
                displayOptions = builder.build();
            }
            ImageLoader.getInstance().displayImage(item.content.avatar, shaidanholder.userPhoto, displayOptions);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Returns ArrayAdapter's count unchanged.
        return super.getCount();
    }

    public Shaidan getShaidanItem(int position) {
        return (Shaidan) super.getItem(position);
    }

    final class ShaidanHolder {
        TextView title;
        TextView subTitle;
        ImageView image;
        TextView userName;
        ImageView userPhoto;
    }

}
