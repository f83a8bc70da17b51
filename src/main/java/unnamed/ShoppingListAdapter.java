/*
 * Backs a list view with shopping-list items held in a replaceable list. getView fills each row
 * from one item and wires a tap to open that item's URL. refreshCallback swaps in the items of a
 * newly loaded page and asks the view to redraw, so getCount and getItem always read whichever
 * list is current. The list passed to the constructor is used as given.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiShopListItem;
import com.youdao.huihui.deals.data.HuiShoppingListPage;

import java.util.List;

/**
 * The items of a shopping list: image, title, price and intro; a tap opens the item's page.
 * refreshCallback takes a reloaded list and shows its items.
 */
public class ShoppingListAdapter extends BaseAdapter {
    private final Activity activity;
    private List<HuiShopListItem> items;

    /**
     * Receives a reloaded page; a null page, or one without items, leaves the current list and the
     * display as they were.
     */
    public final NetworkTask.TaskCallback<HuiShoppingListPage> refreshCallback = new NetworkTask.TaskCallback<HuiShoppingListPage>() {
        @Override
        public void onResult(HuiShoppingListPage page) {
            if (page != null && page.getItems() != null) {
                items = page.getItems();
                notifyDataSetChanged();
            }
        }
    };

    public ShoppingListAdapter(Activity activity, List<HuiShopListItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HuiShopListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when none is recycled; a recycled row is refilled in full
        // below, so no text, image or listener from an earlier item remains.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_shopping_list, parent, false);
        }
        final HuiShopListItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.shopping_item_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.shopping_item_price)).setText(item.getPrice_unit() + item.getPrice());
        ((TextView) convertView.findViewById(R.id.shopping_item_intro)).setText(item.getIntro());
        ImageLoader.getInstance().displayImage(item.getImage_url(), (ImageView) convertView.findViewById(R.id.shopping_item_img));
        // Each bind sets a new listener that replaces the recycled row's old one; item is final,
        // so the listener opens the URL of the item this row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DealsApplication.openUrl(activity, item.getUrl());
            }
        });
        return convertView;
    }
}
