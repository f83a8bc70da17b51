/*
 * Shows the user's coupons as a paged list on the XListFragment base, filling a CouponAdapter from
 * pages that a CouponListLoader fetches. Every resume starts a reload through onRefresh2. The
 * request URL is built from the inherited requestCount. A finished page with fewer than ten
 * coupons makes the list controller show its no-more-data state. Both the cache key and the data
 * type are null, and the empty view gets its own image and text but no click action.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiCoupon;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.lang.reflect.Type;
import java.util.List;
import android.support.v4.content.Loader;

public class CouponListFragment extends XListFragment<HuiCoupon> {

    CustomActionBar titleBar;

    @Override
    public ArrayAdapter createAdapter() {
        return new CouponAdapter(getActivity());
    }

    @Override
    public ArrayAdapter getAdapter() {
        return (CouponAdapter) super.getAdapter();
    }

    @Override
    public void onLoadFinished(Loader dataLoader, Object huiCoupons) {
        // Casts the raw loader callback arguments and sends them through this class's
        // onDataLoaded, so the short-page check runs after every finished load.
        onDataLoaded((DataLoader) dataLoader, (List<HuiCoupon>) huiCoupons);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getFragmentId() {
        return R.layout.activity_coupon_new;
    }

    @Override
    public int getListViewId() {
        return R.id.list_coupon;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The title bar is looked up only after super.onCreateView has inflated the layout from
        // getFragmentId; if guide_title were missing, setTitle would throw a NullPointerException.
        titleBar = (CustomActionBar) root.findViewById(R.id.guide_title);
        titleBar.setTitle("我的优惠券");
        return root;
    }

    @Override
    public String getDataUrl() {
        // The server page is one ahead of requestCount, e.g. requestCount 0 requests page=1.
        int nextPage = requestCount + 1;
        String COUPON_LIST_URL = "/app_global/my_code_list.json?page=";
        return AppConstants.baseUrl + COUPON_LIST_URL + nextPage;
    }

    @Override
    public DataLoader<List<HuiCoupon>> onCreateLoader(int id, Bundle args) {
        return new CouponListLoader(getActivity(), args);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public Type getDataType() {
        return null;
    }

    @Override
    public void onDataLoaded(DataLoader<List<HuiCoupon>> loader, List<HuiCoupon> list) {
        super.onDataLoaded(loader, list);
        if (null != list) {
            // <<Swipe to load more's logic>> Markup a flag.
            if (list.size() < 10) {
                // For example, a page of 7 coupons shows the no-more-data state, while a page of
                // exactly 10 does not trigger it here. A null list, as from a failed load, changes
                // nothing.
                getListController().showNoMoreData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the refresh on each resume, so the list is fetched again every time the fragment
        // comes back to the foreground.
        onRefresh2();
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        TextView tx = (TextView) root.findViewById(R.id.empty_list_text);
        View emptyImg = root.findViewById(R.id.empty_list_img);
        emptyImg.setBackgroundResource(R.drawable.imag_emptypage_wyh);
        tx.setText("您还没有优惠券哦，\n世界这么大，快去看看吧~");
        // Clearing the listener makes taps on the empty view do nothing.
        emptyView.setOnClickListener(null);
    }

}
