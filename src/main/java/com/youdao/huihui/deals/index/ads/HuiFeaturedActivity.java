/*
 * A screen that lists featured activities in a pull-to-refresh RecyclerView and loads another page
 * when scrolling stops at the bottom. The activity is the presenter's view. initViews builds the
 * adapter over the beans list and asks the presenter to load, and the presenter answers through
 * renderList, stopRefreshing and showNoMoreData. Because the beans list is shared with the
 * adapter, renderList edits it in place and then notifies the adapter.
 */
package com.youdao.huihui.deals.index.ads;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.index.adapter.FeaturedRecyclerViewAdapter;
import com.youdao.huihui.deals.index.model.HuiHuoDongListBean;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.HuiFeaturedContract;
import unnamed.HuiFeaturedPresenter;
import unnamed.ToastUtils;

public class HuiFeaturedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, HuiFeaturedContract.View {

    @BindView(R.id.title)
    CustomActionBar customActionBar;
    @BindView(R.id.swipe_refresh_layout_featured)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view_featured)
    RecyclerView recyclerView;
    /**
     * The adapter receives this same instance. Assigning a new list here instead of editing it
     * would leave the adapter showing the old one.
     */
    List<HuiHuoDongListBean.HuiHuoDongBean> beans = new ArrayList<>();
    FeaturedRecyclerViewAdapter adapter;
    HuiFeaturedContract.Presenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, HuiFeaturedActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hui_featured;
    }

    @Override
    public void initViews() {
        customActionBar.setTitle(getString(R.string.text_activity_featured));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeaturedRecyclerViewAdapter(this, beans);
        recyclerView.setAdapter(adapter);
        presenter = new HuiFeaturedPresenter(this, this);
        presenter.loadData();

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(1) is false only at the bottom edge. This therefore
                    // requests the next page every time scrolling settles there, including
                    // repeated stops.
                    if (!recyclerView.canScrollVertically(1)) {
                        presenter.loadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads from the start. The spinner is cleared when the presenter calls
        // stopRefreshing.
        presenter.loadData();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void renderList(HuiHuoDongListBean huiHuoDongListBean, boolean isPullDownRefresh) {
        // A refresh drops the old rows before adding the new ones, while a loaded-more page is
        // appended after the existing rows.
        if (isPullDownRefresh) {
            beans.clear();
        }
        beans.addAll(huiHuoDongListBean.getList());
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showNoMoreData() {
        // This switches the footer from the spinner to the loaded message and rebinds the list.
        adapter.setFooterLoading(false);
    }
}
