/*
 * Lists the user's orders from /app_global/order/list.json through OrderListLoader into
 * OrderListAdapter, cached under "order_data" and read back with a List<HuiOrder> type. The
 * fragment listens on the default EventBus from onCreate to onDestroy. A StringHolder whose value
 * is "refresh" calls onRefresh on the main thread. Tapping a row starts OrderDetailActivity with
 * the order's id and "列表" as the from extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.gson.reflect.TypeToken;
import com.youdao.huihui.deals.activity.OrderDetailActivity;
import com.youdao.huihui.deals.data.HuiOrder;

import java.lang.reflect.Type;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The user's orders (OrderListActivity). A row opens the order's detail; a "refresh" StringHolder
 * on the bus (posted after a comment) reloads the list.
 */
public final class OrderListFragment extends XListFragment<HuiOrder> {
    /**
     * The anonymous TypeToken subclass keeps the generic List<HuiOrder>, which getDataType returns
     * so cached JSON can be parsed back into that list.
     */
    public static final Type ORDER_LIST_TYPE = new TypeToken<List<HuiOrder>>() {}.getType();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means events arrive only while the
        // fragment exists; onEventMainThread below is the method the bus calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(StringHolder event) {
        // Calling equals on the literal tolerates a null value, and every other string is ignored.
        if ("refresh".equals(event.value)) {
            onRefresh();
        }
    }

    @Override
    public ArrayAdapter createAdapter() {
        return new OrderListAdapter(getActivity());
    }

    @Override
    public String getDataUrl() {
        return AppConstants.baseUrl + "/app_global/order/list.json";
    }

    @Override
    public DataLoader<List<HuiOrder>> onCreateLoader(int id, Bundle args) {
        return new OrderListLoader(getActivity(), args);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // The adapter is indexed by id rather than position, and rows with a negative id are
        // skipped.
        if (id >= 0) {
            HuiOrder order = (HuiOrder) getAdapter().getItem((int) id);
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("order_id", order.getOrderId());
            intent.putExtra("from", "列表");
            startActivity(intent);
        }
    }

    @Override
    public String getCacheKey() {
        return "order_data";
    }

    @Override
    public Type getDataType() {
        return ORDER_LIST_TYPE;
    }
}
