/*
 * A fragment that shows deal results for one keyword in a vertical list and pages further results
 * in as the user scrolls. A presenter loads the data and reports back through the contract's View
 * callbacks. searchTopic stores the keyword and starts a fresh load once the presenter exists.
 * onViewCreated creates the presenter, loads any keyword that was set before the view existed, and
 * watches scrolling to ask for the next page. The shared refreshing flag is set just before each
 * loadDeals call, and appendDeals reads it to decide whether to replace or extend the deals list
 * the adapter draws from.
 */
package com.youdao.huihui.deals.search.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.search.adapter.CouponRecyclerViewAdapter;
import com.youdao.huihui.deals.search.model.DealsBean;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.Fragment;
import unnamed.CouponTopicContract;
import unnamed.LoadingDialog;
import unnamed.CouponTopicPresenter;
import unnamed.ToastUtils;

public class CouponTopicFragment extends Fragment implements CouponTopicContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_list)
    LinearLayout emptyLayout;
    @BindView(R.id.empty_list_img)
    ImageView emptyImage;


    CouponRecyclerViewAdapter adapter;
    /**
     * The same list object is handed to the adapter when it is built, so appendDeals changes it in
     * place rather than assigning a new list.
     */
    List<DealsBean> deals = new ArrayList<>();
    CouponTopicContract.Presenter presenter;

     /**
      * Decides what the next appendDeals does. When true it replaces the list; when false it
      * appends. New searches set it to true and loading the next page sets it to false.
      */
     boolean refreshing;

     String keyword;

    LoadingDialog loadingDialog;


    /**
     * This can be called before the view exists, because the activity calls it right after an
     * asynchronous fragment commit. In that case presenter is still null, so only the keyword is
     * kept and onViewCreated loads it later. An empty or null keyword is stored but starts no
     * load.
     */
    public void searchTopic(String keyword) {
        this.keyword = keyword;
        if (presenter != null && !TextUtils.isEmpty(keyword)) {
            refreshing = true;
            presenter.loadDeals(keyword, refreshing);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_only_recyclerview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created only here, which is why searchTopic does nothing but store the
        // keyword until this has run.
        presenter = new CouponTopicPresenter(getActivity(), this);
        refreshing = true;
        loadingDialog = new LoadingDialog(getActivity());
        // Picks up a keyword that searchTopic stored while the view did not exist yet.
        if (!TextUtils.isEmpty(keyword)) {
            presenter.loadDeals(keyword, refreshing);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CouponRecyclerViewAdapter(getActivity(), deals);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a next-page load makes the next result a page append.
                // Scrolled to the bottom: load the next page
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    refreshing = false;
                    presenter.loadDeals(keyword, refreshing);
                }
            }
        });

    }


    @Override
    public void showToast(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImage.setBackgroundResource(R.drawable.imag_emptypage_wjjtx);
    }

    @Override
    public void hideEmptyView() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void appendDeals(List<DealsBean> deals) {
        if (refreshing) {
            this.deals.clear();
        }
        this.deals.addAll(deals);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stopLoadMore() {
        adapter.setLoading(false);
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * The isShowing check lets hideLoading be called when the dialog was never shown or is already
     * gone.
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
