/*
 * Shows the user's collected items (HuiCollection2) as rows with title, price or a no-price note,
 * optional promotion and price-drop lines, merchant name and icon, and greys the text and shows an
 * unavailable label when the item is not available. Items sit in the raw ArrayAdapter storage and
 * are read through getCollection, which gives null for any position outside the list; getItem,
 * getView and openItem all go through it. openItem opens a "zixun" item's detail page through
 * DealsApplication and any other item's purchase URL. Because rows are recycled, each getView call
 * sets the visibility and colour of every view it changes on both sides of each branch.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiCollection2;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class CollectionAdapter extends ArrayAdapter {

    /**
     * Display density (pixels per density-independent pixel) of the context passed to the
     * constructor.
     */
    float density = 0;



    /**
     * Unlike ArrayAdapter's own getItem, this returns null for a position below 0 or at or past
     * getCount() instead of throwing.
     */
    @Override
    public final Object getItem(int position) {
        return getCollection(position);
    }

    /**
     * The list starts empty; rows are built by getView, not from the layout id 0 given here.
     */
    public CollectionAdapter(Context context) {
        super(context, 0);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final HuiCollection2 item = getCollection(position);

        if (convertView == null) {
            convertView = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.list_item_collection2, parent,false);
            holder = new ViewHolder();
            if (convertView != null) {
                holder.titleView = (TextView) convertView.findViewById(R.id.collection_title);
                holder.priceView = (TextView) convertView.findViewById(R.id.collection_price);
                holder.priceUnitView = (TextView) convertView.findViewById(R.id.collection_price_unit);
                holder.unavailableView = (TextView) convertView.findViewById(R.id.collection_not_available);
                holder.promotionView = (TextView) convertView.findViewById(R.id.collection_promotion);
                holder.reductionView = (TextView) convertView.findViewById(R.id.collection_reduction);
                holder.merchantView = (TextView) convertView.findViewById(R.id.collection_merchant_name);


                holder.iconView = (ImageView) convertView.findViewById(R.id.collection_list_icon);
                convertView.setTag(holder);
            }

        }

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
            holder.titleView.setText(item.getTitle());
            // The unit view is made visible first because the price-drop branch below may have
            // hidden it the last time this row was used.
            holder.priceUnitView.setVisibility(View.VISIBLE);
            // Any current price containing "-1" counts as no price: the unit view shows the
            // no-price text instead of a unit and the number view is hidden.
            if (item.getCurrentPrice().contains("-1")) {
                holder.priceUnitView.setText("暂无价格");
                holder.priceView.setVisibility(View.GONE);
            } else {
                holder.priceView.setText(item.getCurrentPrice());
                holder.priceUnitView.setText(item.getPriceUnit());

                holder.priceView.setVisibility(View.VISIBLE);
            }

            // The promotion line appears, prefixed with its label, only when the promotion text is
            // non-empty.
            if (StringUtils.isEmpty(item.getPromotionInfo())) {
                holder.promotionView.setVisibility(View.GONE);
            } else {
                holder.promotionView.setVisibility(View.VISIBLE);
                holder.promotionView.setText("促销：" + item.getPromotionInfo());
            }

            // When a price drop exists, both price views are hidden and one sentence replaces
            // them; for time "3天前", drop "20", price "99" and an ordinary merchant it reads
            // 降价：3天前,价格下降20元,达到99元, and a time without "前" is shown as 今天.
            if (StringUtils.isEmpty(item.getReduction())) {
                holder.reductionView.setVisibility(View.GONE);
            } else {
                holder.priceView.setVisibility(View.GONE);
                holder.priceUnitView.setVisibility(View.GONE);

                holder.reductionView.setVisibility(View.VISIBLE);
                // The currency word defaults to yuan; two named merchants switch it to US dollars
                // and one to yen, and the same word follows both the drop and the price.
                String currencyUnit = "元";
                if (item.getMerchantName().equals("amazon") || item.getMerchantName().equals("6pm")) {
                    currencyUnit = "美元";
                } else if (item.getMerchantName().equals("日本亚马逊")) {
                    currencyUnit = "日元";
                }
                holder.reductionView.setText("降价：" + (item.getTime().contains("前") ? item.getTime() : "今天")
                        + ",价格下降" + item.getReduction() + currencyUnit + ",达到" + item.getCurrentPrice() + currencyUnit);
            }

            holder.merchantView.setText(item.getMerchantName());

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(item.getImageUrl(), holder.iconView);

            // Available items use their normal colours and hide the unavailable label; unavailable
            // items paint every text view in the unavailable colour and show the label.
            if (item.isAvailable())
            {
                holder.titleView.setTextColor(getColor2(R.color.product_title));
                holder.promotionView.setTextColor(getColor2(R.color.product_promotion));
                holder.reductionView.setTextColor(getColor2(R.color.product_reduction));
                holder.priceView.setTextColor(getColor2(R.color.product_reduction));
                holder.priceUnitView.setTextColor(getColor2(R.color.text_item_title));
                holder.unavailableView.setVisibility(View.GONE);
            }
            else
            {
                holder.titleView.setTextColor(getColor2(R.color.text_price_unavailable));
                holder.promotionView.setTextColor(getColor2(R.color.text_price_unavailable));
                holder.reductionView.setTextColor(getColor2(R.color.text_price_unavailable));
                holder.priceView.setTextColor(getColor2(R.color.text_price_unavailable));
                holder.priceUnitView.setTextColor(getColor2(R.color.text_price_unavailable));
                holder.unavailableView.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Resolves a colour resource id to its colour value through this adapter's context resources.
     */
    private int getColor2(int id) {
        return getContext().getResources().getColor(id);
    }

    public final void openItem(int position) {
        // Caller positions count the list's two header rows (XListView's and the fragment's blank
        // row), so position 2 opens item 0. A header or anything past the end gets null and is
        // ignored.
        final HuiCollection2 item = getCollection(position-2);
        // position要减2
        if (item == null) {
            return;
        }

        // Items of type "zixun" open an in-app detail page from their JSON URL; every other type
        // opens its purchase URL.
        if (item.getType().equals("zixun")) {
            // 资讯的转跳
            DealsApplication.openZixunDetail(getContext(), item.getJsonUrl());
        } else {
            // 购物的转跳
            DealsApplication.openUrl(getContext(), item.getPurchaseUrl());
        }
    }

    /**
     * getCollection uses this count as its upper bound.
     */
    @Override
    public final int getCount() {
        return super.getCount();
    }

    /**
     * With 5 items, positions 0 to 4 return an item and -1 or 5 return null, so openItem(2) reads
     * item 0 and openItem(1) does nothing.
     */
    private HuiCollection2 getCollection(int position) {
        return (
                position >= 0 && position < getCount())
            ? (HuiCollection2) super.getItem(position)
            : null;
    }


    /**
     * Caches one row's seven text views and its icon so getView looks them up only once per
     * inflated row.
     */
    final class ViewHolder {
        TextView titleView;
        TextView priceView;
        TextView priceUnitView;
        TextView unavailableView;
        TextView promotionView;
        TextView reductionView;
        TextView merchantView;
        ImageView iconView;
    }
}
