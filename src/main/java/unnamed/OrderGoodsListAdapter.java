/*
 * Binds each ShoppingGoodsInfo of an order to a recycled list_item_order_goods row. The row shows
 * the picture through the shared ImageLoader, the title, the price as its unit followed by the
 * formatted cents, and the count after a "×". The list given to the constructor is the list the
 * adapter reads its items from.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ShoppingGoodsInfo;

import java.util.List;

/**
 * The goods of an order (checkout, order list, order detail): picture, title, price and count.
 */
public final class OrderGoodsListAdapter extends ArrayAdapter<ShoppingGoodsInfo> {

    public OrderGoodsListAdapter(Context context, List<ShoppingGoodsInfo> goods) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default text view.
        super(context, 0, goods);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list offers none to reuse; parent supplies layout
            // params, and false leaves attaching to the list.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_order_goods, parent, false);
        }
        ShoppingGoodsInfo goods = getItem(position);
        // Every field is set on each call, so a reused row never keeps the previous goods'
        // picture, title, price or count.
        ImageLoader.getInstance().displayImage(goods.getImageUrl(),
                (ImageView) convertView.findViewById(R.id.goods_picture));
        ((TextView) convertView.findViewById(R.id.goods_title)).setText(goods.getTitle());
        ((TextView) convertView.findViewById(R.id.goods_price)).setText(
                goods.getPriceUnit() + StringUtils.formatCents(goods.getPrice()));
        ((TextView) convertView.findViewById(R.id.goods_number_const)).setText("× " + goods.getCount());
        return convertView;
    }
}
