/*
 * Shows income records under three tabs: 0 cashback, 1 jifen, 2 cash. presenter.start() makes the
 * first request; after that, tab clicks, pull-to-refresh and scrolling to the bottom all go
 * through loadIncomeData, which uses currentTab and resetOnLoad to pick the presenter call. The
 * presenter answers through showList, the empty/content/loading callbacks and onNoMoreData.
 * resetOnLoad decides whether showList replaces or appends, and reachedEnd stops bottom-scroll
 * paging once the presenter reports no more data, until a reset load clears it.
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
import com.youdao.huihui.deals.userinfo.adapter.IncomeRecyclerViewAdapter;
import com.youdao.huihui.deals.userinfo.model.IncomeBean;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.IncomeContract;
import unnamed.IncomePresenter;
import unnamed.LoadingDialog;
import unnamed.ToastUtils;

/**
 * The view fields are filled by the matching ViewBinding class, so they must keep these names and
 * package-private access.
 */
public class IncomeDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IncomeContract.View {

    @BindView(R.id.title)
    CustomActionBar actionBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_list)
    LinearLayout emptyLayout;
    @BindView(R.id.text_view_cash_back)
    TextView cashTextView;
    @BindView(R.id.text_view_jifen)
    TextView jifenTextView;
    @BindView(R.id.text_view_cash)
    TextView detailTextView;

    LoadingDialog loadingDialog;
    IncomeRecyclerViewAdapter adapter;
    IncomeContract.Presenter presenter;

    /**
     * The adapter is built with this list, and showList changes it in place before notifying the
     * adapter.
     */
    List<IncomeBean.IncomeItem> items = new ArrayList<>();
    // 加载时是否清空列表
    boolean resetOnLoad = true;

    /**
     * Set by onNoMoreData, cleared when a tab or a refresh starts a fresh list. While it is true,
     * reaching the bottom triggers no further load.
     */
    boolean reachedEnd; // 已经滑动到底部了，没有数据再加载
    // 当前标签：0 返现，1 积分，2 现金
    int currentTab = 0;

    /**
     * No extras are passed, so the screen always starts on tab 0.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, IncomeDetailActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_income_detail;
    }

    @Override
    public void initViews() {
        actionBar.setTitle("收支明细");
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IncomeRecyclerViewAdapter(this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动到最底部自动加载更多的逻辑
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    // Stops repeated requests once onNoMoreData has set reachedEnd; a refresh or
                    // tab click clears it.
                    if ( !reachedEnd) {
                        resetOnLoad = false;
                        loadIncomeData();
                    }
                }
            }
        });
        // Created before start() so the presenter exists for the first request; resetOnLoad starts
        // true, so that first reply replaces the empty list.
        presenter = new IncomePresenter(this, this);
        presenter.start();

        cashTextView.setOnClickListener(this);
        jifenTextView.setOnClickListener(this);
        detailTextView.setOnClickListener(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        // The list is hidden by hiding the refresh layout.
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // The pull-to-refresh spinner is stopped here rather than in hideLoading.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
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
    }

    @Override
    public void showList(List<IncomeBean.IncomeItem> items) {
        // With 10 items shown and 20 received, a reset leaves 20 and an append leaves 30.
        if (resetOnLoad)
            this.items.clear();
        this.items.addAll(items);
        // The adapter is told the tab before it redraws, so the rows are shown in that tab's
        // format.
        adapter.setIncomeType(currentTab);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoMoreData() {
        adapter.setLoading(false);
        // Blocks further bottom-scroll loads until the next reset load.
        reachedEnd = true;
    }

    @Override
    public void onRefresh() {
        resetOnLoad = true;
        loadIncomeData();
    }

    /**
     * A reset load clears reachedEnd, so the new list can page again, and passes resetOnLoad to
     * the presenter. A currentTab outside 0–2 loads nothing.
     */
    private void loadIncomeData() {
        if (resetOnLoad) {
            reachedEnd = false;
        }
        if (currentTab == 0) {
            presenter.loadCashBack(resetOnLoad);
        } else if (currentTab == 1) {
            presenter.loadJifen(resetOnLoad);
        } else if (currentTab == 2) {
            presenter.loadCash(resetOnLoad);
        }
    }

    @Override
    public void onClick(View v) {
        // Set before the switch, so every tab click reloads the chosen tab from scratch and clears
        // reachedEnd.
        resetOnLoad = true;
        switch (v.getId()) {
            case R.id.text_view_cash_back:
                currentTab = 0;
                cashTextView.setTextColor(getResources().getColor(R.color.red));
                cashTextView.setBackgroundColor(getResources().getColor(R.color.white));
                jifenTextView.setTextColor(getResources().getColor(R.color.product_title));
                jifenTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                detailTextView.setTextColor(getResources().getColor(R.color.product_title));
                detailTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                break;
            case R.id.text_view_jifen:
                currentTab = 1;
                jifenTextView.setTextColor(getResources().getColor(R.color.red));
                jifenTextView.setBackgroundColor(getResources().getColor(R.color.white));
                cashTextView.setTextColor(getResources().getColor(R.color.product_title));
                cashTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                detailTextView.setTextColor(getResources().getColor(R.color.product_title));
                detailTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                break;
            case R.id.text_view_cash:
                currentTab = 2;
                detailTextView.setTextColor(getResources().getColor(R.color.red));
                detailTextView.setBackgroundColor(getResources().getColor(R.color.white));
                cashTextView.setTextColor(getResources().getColor(R.color.product_title));
                cashTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                jifenTextView.setTextColor(getResources().getColor(R.color.product_title));
                jifenTextView.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
                break;
        }
        loadIncomeData();
    }
}
