/*
 * Backs the merchant section's banner grid from a fixed list: count, items and ids follow list
 * positions. Each cell is an ImageView that the shared image loader fills.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The merchant section's grid cells: one banner image each, sized from the section's hots (type 0)
 * or dmail (type 1) item size. Positions follow the banner list, as the section's click listeners
 * expect.
 */
public final class BannerPagerAdapter extends BaseAdapter {

    private final Context context;
    private final MerchantSection section;
    private final int type;
    private final List<BannerLink> banners;

    public BannerPagerAdapter(Context context, MerchantSection section, int type, List<BannerLink> banners) {
        this.context = context;
        this.section = section;
        this.type = type;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public BannerLink getItem(int position) {
        return banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        // Size and scale type are set only when a cell is created, and a recycled cell keeps them;
        // this works because one adapter uses a single type.
        if (image == null) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Type 0 takes the hot banner size, and any other value takes the dmail size.
            image.setLayoutParams(type == 0
                    ? new AbsListView.LayoutParams(section.hotBannerWidth, section.hotBannerHeight)
                    : new AbsListView.LayoutParams(section.dmailBannerWidth, section.dmailBannerHeight));
        }
        // Runs for new and recycled cells alike, so a reused cell is pointed at the image of its
        // new position.
        ImageLoader.getInstance().displayImage(getItem(position).imageUrl, image);
        return image;
    }
}
