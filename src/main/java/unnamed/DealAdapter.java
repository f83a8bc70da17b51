/*
 * Renders HuiDeal rows with one combined coloured title line, the merchant name, support and
 * comment counts, a list icon and a corner mark for two special types. Tags are keyed:
 * R.id.TAG_HOLDER holds the ViewHolder set once per inflated row, and R.id.TAG_HUI_DEAL holds the
 * deal just bound, rewritten on every call. The title turns to the read colour when
 * ReadStateManager's preferences hold a non-zero value for the deal's id.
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
import com.youdao.huihui.deals.data.HuiDeal;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 品格列表 Adapter
 */
public final class DealAdapter extends ArrayAdapter<HuiDeal> {

    /**
     * The list starts empty; rows are built by getView from list_item_deal, not from the layout id
     * 0 given here.
     */
    public DealAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final HuiDeal item = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_deal, parent , false ); 
            holder = new ViewHolder();
            if (convertView != null) {
                holder.titleView = (TextView) convertView.findViewById(R.id.deal_title);
                holder.subTitleView = (TextView) convertView.findViewById(R.id.deal_sub_title);
                holder.supportCountView = (TextView) convertView.findViewById(R.id.support_count);
                holder.commentCountView = (TextView) convertView.findViewById(R.id.comment_count);
                holder.listIcon = (ImageView) convertView.findViewById(R.id.deal_list_icon);
                holder.tagIcon = (ImageView) convertView.findViewById(R.id.deal_tag_icon);
                // The holder is stored under a keyed tag, which leaves the row's plain tag and the
                // deal tag as separate slots.
                convertView.setTag(R.id.TAG_HOLDER, holder);
            }
        }

        if (convertView != null) {
            // The deal is stored on every bind, so the row's TAG_HUI_DEAL always matches the
            // position just drawn.
            convertView.setTag(R.id.TAG_HUI_DEAL, item);
            holder = (ViewHolder)convertView.getTag(R.id.TAG_HOLDER);
            
            // Set title
            int titleColor = R.color.text_item_title;
            int titleColor2 = R.color.text_item_title_orange;
            ReadStateManager readStateManager = ReadStateManager.getInstance();
            long itemId = item.getId();
            // The id is used as a string key into the read-state preferences; a missing key gives
            // 0, which counts as unread, so id 42 is read only if "42" holds a non-zero long.
            boolean read = readStateManager.getPrefs().getLong("" + itemId, 0) != 0;
            if (read) {
                titleColor = R.color.text_read;
                titleColor2 = R.color.text_read;
            }
            // Title and subtitle share one line, separated by a space, each with its own colour; a
            // read deal gets the read colour for both parts.
            String headColored = StringUtils.colorText(item.getTitleWithExpireInfo(), titleColor);
            String title = headColored + " " + StringUtils.colorText(item.getSubTitle(), titleColor2);
            holder.titleView.setText(Html.fromHtml(title));

            holder.supportCountView.setText(item.getSupportsCountString());
            holder.commentCountView.setText(item.getCommentsCountString());
            
            holder.subTitleView.setText(item.getMerchantName());
          
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(item.getImageUrl(), holder.listIcon);
            
            // 品格、晒物园、购物清单的区分
            if (item.getType().equals("晒物园")) {
                holder.tagIcon.setVisibility(View.VISIBLE);
                holder.tagIcon.setImageResource(R.drawable.ic_corner_mark_shared);
            } else if (item.getType().equals("购物清单")) {
                holder.tagIcon.setImageResource(R.drawable.ic_corner_qingdan);
                holder.tagIcon.setVisibility(View.VISIBLE);
            } else {
                holder.tagIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Caches one row's four text views and two images so getView looks them up only once per
     * inflated row.
     */
    final class ViewHolder {
        TextView titleView;
        TextView supportCountView;
        TextView commentCountView;
        TextView subTitleView;
        ImageView listIcon;
        ImageView tagIcon;
    }
}
