/*
 * Lists one row per shop offering a product, showing the site name, price, a recommended mark and
 * either a visit or an unavailable action. Each row's price and currency label take their color
 * from the item's getColorRes. Every field that varies is set on each bind, so recycled rows carry
 * nothing over.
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
import com.youdao.huihui.deals.data.HuiShopPrice;

public final class ShopPriceAdapter extends ArrayAdapter<HuiShopPrice> {

    public ShopPriceAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HuiShopPrice item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_search_detail_shop, parent, false);
            ShopHolder shopHolder = new ShopHolder();
            if (convertView != null){
                shopHolder.recommendIcon = (ImageView) convertView.findViewById(R.id.search_detail_recommend_icon);
                shopHolder.siteName = (TextView) convertView.findViewById(R.id.search_detail_shop_title);
                shopHolder.price = (TextView) convertView.findViewById(R.id.search_detail_shop_price);
                shopHolder.priceRmb = (TextView) convertView.findViewById(R.id.search_detail_rmb);
                // Saves the label text from the freshly inflated layout before any bind changes
                // it, so later binds can restore it on a recycled view.
                shopHolder.defaultRmbText = shopHolder.priceRmb.getText();
                shopHolder.goAction = (TextView) convertView.findViewById(R.id.search_detail_go);
                convertView.setTag(shopHolder);
            }
        }
        // A null item returns the view as inflated or as last bound.
        if (convertView != null && item != null) {
            ShopHolder holder = (ShopHolder) convertView.getTag();
            // StringUtils.formatPriceString formats the price, and the same color resource is
            // applied to both the price and its currency label.
            holder.price.setText(StringUtils.formatPriceString(item.getPrice()));
            holder.siteName.setText(item.getSiteName());
            holder.priceRmb.setTextColor(getContext().getResources().getColor(item.getColorRes()));
            holder.price.setTextColor(getContext().getResources().getColor(item.getColorRes()));
            // Only "amazon" rows have the label text replaced; other rows get the label's
            // inflated text back.
            if (item.getSiteName().equals("amazon")) {
                holder.priceRmb.setText("美元");
            } else {
                holder.priceRmb.setText(holder.defaultRmbText);
            }

            // Rows that are not recommended get ic_empty rather than no image, so an icon left by
            // a recycled recommended row is replaced.
            if (item.isRecommend()) {
                holder.recommendIcon.setImageResource(R.drawable.ic_recommend);
            } else {
                holder.recommendIcon.setImageResource(R.drawable.ic_empty);
            }
            // Available shops show the visit text with a trailing drawable and no right padding.
            // Unavailable ones drop the drawable and pad 17 dp on the right instead. Both branches
            // set text, color, drawable and padding, so a recycled row can switch either way.
            if (item.isAvailable()) {
                holder.goAction.setText(R.string.visit_merchant);
                holder.goAction.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_visit_shop, 0);
                holder.goAction.setTextColor(getContext().getResources().getColor(R.color.text_price_current));
                holder.goAction.setPadding(0, 0, DensityUtil.dpToPx(0.0F), 0);
            } else {
                holder.goAction.setText(R.string.goods_unavailable);
                holder.goAction.setTextColor(getContext().getResources().getColor(R.color.text_price_unavailable));
                holder.goAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.goAction.setPadding(0, 0, DensityUtil.dpToPx(17.0F), 0);
            }
        }
        return convertView;
    }

    final class ShopHolder {
        ImageView recommendIcon;
        TextView siteName;
        TextView price;
        TextView priceRmb;
        CharSequence defaultRmbText;
        TextView goAction;
    }
}
