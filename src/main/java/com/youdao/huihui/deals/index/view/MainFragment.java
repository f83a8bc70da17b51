/*
 * Home feed fragment that creates a MainPresenter, asks it for data and shows the results in one
 * vertical list. The list's adapter combines an AdditionListBean with a growing list of HuiItem
 * rows. The presenter reports back through setAdditionList, appendHuiList, stopRefresh and
 * stopLoadMore. Pull-to-refresh reloads everything, and reaching the end of the list asks for
 * more. onDestroyView releases the view bindings and detaches the presenter.
 */
package com.youdao.huihui.deals.index.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.index.adapter.IndexRecyclerViewAdapter;
import com.youdao.huihui.deals.index.model.AdditionListBean;
import com.youdao.huihui.deals.index.model.HuiListBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.MainContract;
import unnamed.MainPresenter;
import unnamed.ToastUtils;

public class MainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MainContract.Ui {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    IndexRecyclerViewAdapter adapter;

    private MainContract.Presenter presenter;
    Unbinder unbinder;

    /**
     * Empty starting value until the presenter supplies one through setAdditionList, which swaps
     * in the delivered object.
     */
    AdditionListBean additionList = new AdditionListBean();
    /**
     * Passed to every adapter the fragment creates; appendHuiList changes it in place, so a
     * rebuilt adapter still sees the same rows.
     */
    List<HuiListBean.HuiItem> huiItems = new ArrayList<>();

    @Override
    public int getFragmentId() {
        return R.layout.layout_index_banner;
    }

    /**
     * Delegates to onRefresh, so both entry points reload through presenter.loadData.
     */
    @Override
    public void onRefresh2() {
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new MainPresenter(getActivity(), this);
        presenter.loadData();

        View rootView = inflater.inflate(R.layout.layout_index_banner, container, false);
        // Binding must happen before setupRecyclerView, which uses refreshLayout and recyclerView.
        unbinder = ButterKnife.bind(this, rootView);

        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new IndexRecyclerViewAdapter(getActivity(), additionList, huiItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops and the list cannot move further down, the presenter is
                // asked for the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    presenter.loadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The presenter is detached only if it was created.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideEmpty() {

    }

    @Override
    public void setAdditionList(AdditionListBean additionList) {
        this.additionList = additionList;
        // The addition list goes in through the adapter's constructor, so a new adapter is built
        // and set. huiItems is passed again so the rows already loaded stay visible.
        adapter = new IndexRecyclerViewAdapter(getActivity(), additionList, huiItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void appendHuiList(HuiListBean huiListBean, boolean isRefresh) {
        // isRefresh drops the old rows before adding the new page; a load-more call just appends.
        if (isRefresh) {
            this.huiItems.clear();
        }
        huiItems.addAll(huiListBean.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stopLoadMore() {
        adapter.setFooterLoading(false);
    }

}
