/*
 * Turns each HuiBargain in the adapter's list into a row with a cover image, a coloured title line
 * and a coloured comment line. getView inflates list_item_bargain only when no row is offered for
 * reuse, keeps the three child views in a ViewHolder stored as the row's tag, and on every call,
 * new or recycled, rewrites all three views from the item at that position. The colour markup made
 * by StringUtils.colorText becomes styled text through Html.fromHtml, and the cover URL is handed
 * to the shared ImageLoader instance.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiBargain;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 遍地好货列表Adapter
 * */
public final class BargainAdapter extends ArrayAdapter<HuiBargain> {

    /**
     * The list starts empty and the layout id is 0, because rows are built by getView below rather
     * than from a layout id given here.
     */
    public BargainAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the layout file
     * */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final HuiBargain item = getItem(position); // 获得数据项

        // Inflation and view lookup happen only for a new row; a recycled row already carries its
        // ViewHolder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_bargain,
                                                                    parent,
                                                                    false);
            holder = new ViewHolder();
            // The holder is attached as the tag so later reuses of this row skip the findViewById
            // calls.
            if (convertView != null) {
                holder.coverView = (ImageView) convertView.findViewById(R.id.bargain_ic_cover);
                holder.titleView = (TextView) convertView.findViewById(R.id.bargain_title);
                holder.subTitleView = (TextView) convertView.findViewById(R.id.bargain_sub_title);
                convertView.setTag(holder);
            }

        }

        if (convertView != null) {
            // Both paths read the holder back from the tag, so new and recycled rows are filled
            // the same way below.
            holder = (ViewHolder) convertView.getTag();

            // The title is "【merchant】product" in the title colour, then a space and the price in
            // orange; for merchant A, product B and price P the row reads 【A】B P with only P in
            // orange.
            String headColored = StringUtils.colorText("【" + item.getMerchantName() + "】"
                                                               + item.getProduct(),
                                                       R.color.text_item_title);
            String title = headColored + " "
                           + StringUtils.colorText(item.getPrice(),
                                                   R.color.text_item_title_orange);
            holder.titleView.setText(Html.fromHtml(title));

            // The second line is "@user：" in the commentator colour, a space, then the comment
            // text in the comment colour.
            String commentHeadColored = StringUtils.colorText("@" + item.getCommentUser() + "：", R.color.text_item_commentator);
            String subTitle = commentHeadColored + " " + StringUtils.colorText(item.getCommentDetail(), R.color.text_item_comment_content);
            holder.subTitleView.setText(Html.fromHtml(subTitle));

            // Set Cover Image
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Every bind passes the current item's URL, so a recycled row's old cover is replaced
            // by this item's image.
            imageLoader.displayImage(item.getImageUrl(), holder.coverView);
        }

        return convertView;
    }

    /**
     * Caches the cover and the two text views of one row so getView looks them up only once per
     * inflated row.
     */
    final class ViewHolder {
        ImageView coverView;
        TextView titleView;
        TextView subTitleView;
    }
}
