/*
 * Lists the user's cashback orders under three tabs: 1 all, 2 new, 3 successful. Loads start from
 * initViews, tab clicks, pull-to-refresh, or scrolling to the bottom; each one sets resetOnLoad,
 * then calls loadOrders, which highlights the active tab and asks the presenter for that type. The
 * presenter answers through showList, showEmptyView/showContentView, showLoading/hideLoading and
 * onNoMoreData. showList either replaces or appends to the orders list that the adapter displays,
 * depending on resetOnLoad at that moment, so resetOnLoad must be set before each load.
 */
package com.youdao.huihui.deals.userinfo.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.userinfo.adapter.CashBackAdapter;
import com.youdao.huihui.deals.userinfo.model.CashBackBean;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.CashBackContract;
import unnamed.CashBackPresenter;
import unnamed.LoadingDialog;
import unnamed.ToastUtils;

/**
 * The view fields are filled by CashBackActivity_ViewBinding, so they must keep these names and
 * package-private access.
 */
public class CashBackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CashBackContract.View {

    @BindView(R.id.title)
    CustomActionBar actionBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_list)
    LinearLayout emptyLayout;
    @BindView(R.id.text_view_all)
    TextView all;
    @BindView(R.id.text_view_new)
    TextView newOrder;
    @BindView(R.id.text_view_succ)
    TextView successOrder;
    LoadingDialog loadingDialog;
    CashBackAdapter adapter;

    /**
     * True means the next showList replaces the list; false means it appends a page. Refresh and
     * tab clicks set it true, while reaching the bottom sets it false.
     */
    boolean resetOnLoad = true;

    /**
     * The adapter is built with this list, and showList changes it in place before notifying the
     * adapter.
     */
    List<CashBackBean.CashBackInfo> orders = new ArrayList<>();
    /**
     * orderType should be 1, 2 or 3; any other value opens the screen with no tab highlighted and
     * nothing loaded.
     */
    public static void launch(Context context, int orderType) {
        Intent intent = new Intent(context, CashBackActivity.class);
        intent.putExtra("ORDER_TYPE_KEY", orderType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_back;
    }

    CashBackContract.Presenter presenter;

    int orderType;

    @Override
    public void initViews() {
        actionBar.setTitle("返现订单");
        adapter = new CashBackAdapter(this, orders);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Loads the next page when scrolling stops with nothing left below, which is what
        // canScrollVertically(1) returning false means.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动到最底部自动加载更多的逻辑
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    resetOnLoad = false;
                    loadOrders(orderType, false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        // Read before the first loadOrders call; when the extra is absent the default 0 matches no
        // tab.
        orderType = getIntent().getIntExtra("ORDER_TYPE_KEY", 0);
        presenter = new CashBackPresenter(this, this);
        loadOrders(orderType, true);
        all.setOnClickListener(this);
        newOrder.setOnClickListener(this);
        successOrder.setOnClickListener(this);
    }

    /**
     * Highlights only the chosen tab; onClick is what resets the other two. The reset flag is
     * passed through unchanged, and an orderType outside 1–3 does nothing.
     */
    private void loadOrders(int orderType, boolean reset) {
        if (orderType == 1) {
            all.setTextColor(getResources().getColor(R.color.red));
            all.setBackgroundColor(getResources().getColor(R.color.white));
            presenter.loadAll(reset);
        } else if (orderType == 2) {
            newOrder.setTextColor(getResources().getColor(R.color.red));
            newOrder.setBackgroundColor(getResources().getColor(R.color.white));
            presenter.loadNew(reset);
        } else if (orderType == 3) {
            successOrder.setTextColor(getResources().getColor(R.color.red));
            successOrder.setBackgroundColor(getResources().getColor(R.color.white));
            presenter.loadSuccess(reset);
        }
    }
    @Override
    public void showMessage(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // Created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Also stops the pull-to-refresh spinner, so a refresh ends whether the load succeeded or
        // not.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showList(List<CashBackBean.CashBackInfo> info) {
        // With 10 orders shown and 20 received, a reset leaves 20 and an append leaves 30.
        if (resetOnLoad)
            orders.clear();
        orders.addAll(info);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        resetOnLoad = true;
        loadOrders(orderType, true);
    }

    @Override
    public void onClick(View v) {
        // Set before the switch, so every tab click reloads the list from scratch.
        resetOnLoad = true;
        switch (v.getId()) {
            case R.id.text_view_all:
                orderType = 1;
                all.setTextColor(getResources().getColor(R.color.red));
                all.setBackgroundColor(getResources().getColor(R.color.white));
                newOrder.setTextColor(getResources().getColor(R.color.product_title));
                newOrder.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                successOrder.setTextColor(getResources().getColor(R.color.product_title));
                successOrder.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                break;
            case R.id.text_view_new:
                orderType = 2;
                newOrder.setTextColor(getResources().getColor(R.color.red));
                newOrder.setBackgroundColor(getResources().getColor(R.color.white));
                all.setTextColor(getResources().getColor(R.color.product_title));
                all.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                successOrder.setTextColor(getResources().getColor(R.color.product_title));
                successOrder.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                break;
            case R.id.text_view_succ:
                orderType = 3;
                successOrder.setTextColor(getResources().getColor(R.color.red));
                successOrder.setBackgroundColor(getResources().getColor(R.color.white));
                all.setTextColor(getResources().getColor(R.color.product_title));
                all.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                newOrder.setTextColor(getResources().getColor(R.color.product_title));
                newOrder.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                break;
        }

        // resetOnLoad is always true here, so the chosen tab's list replaces the old one.
        loadOrders(orderType, resetOnLoad);
    }

    @Override
    public void onNoMoreData() {
        // Only the adapter's loading state changes here; no flag is kept in this class.
        adapter.setLoading(false);
    }
}
