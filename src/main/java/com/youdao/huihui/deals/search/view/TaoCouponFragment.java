/*
 * Shows coupon search results in a two-column grid and turns the tab, sort and filter controls
 * into presenter requests. Every load sends the same state: the keyword, sortType, three tab flags
 * (1 for on, -1 for off) and the nullable price bounds. A last argument is true for a fresh first
 * page and false when the user has scrolled to the bottom. The presenter answers through the
 * PageView methods, which switch between list and empty view, show or hide the loading dialog, and
 * replace or extend the items. search may run before the view exists; the keyword is kept and
 * onViewCreated loads it once the presenter is built.
 */
package com.youdao.huihui.deals.search.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.dialog.FilterDialog;
import com.youdao.huihui.deals.search.adapter.TaoRecyclerViewAdapter;
import com.youdao.huihui.deals.search.model.TabBean;
import com.youdao.huihui.deals.search.model.TaoItemBean;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.Fragment;
import unnamed.TaoCouponContract;
import unnamed.LoadingDialog;
import unnamed.TaoCouponPresenter;
import unnamed.ToastUtils;

public class TaoCouponFragment extends Fragment implements View.OnClickListener, TaoCouponContract.PageView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text_view_tab1) // 好评高
    TextView tab1;
    @BindView(R.id.text_view_tab2) // 天猫
    TextView tab2;
    @BindView(R.id.text_view_tab3) // 包邮
    TextView tab3;
    @BindView(R.id.text_view_tab4)
    TextView tab4;
    @BindView(R.id.text_view_parent_tab1)
    TextView parentTab1;
    @BindView(R.id.text_view_parent_tab2)
    TextView parentTab2;
    @BindView(R.id.text_view_parent_tab3)
    TextView parentTab3;
    @BindView(R.id.text_view_parent_tab4) // 筛选
    TextView parentTab4;
    @BindView(R.id.image_view_star_top)
    ImageView top;
    @BindView(R.id.image_view_star_bottom)
    ImageView bottom;
    @BindView(R.id.empty_list_img)
    ImageView emptyImage;
    @BindView(R.id.empty_list_text)
    TextView emptyText;
    @BindView(R.id.empty_list)
    LinearLayout emptyView;
    @BindView(R.id.layout_fragment)
    LinearLayout fragment;

    LoadingDialog progressDialog;
    TaoRecyclerViewAdapter adapter;
    TaoCouponContract.Presenter presenter;
    FilterDialog filterDialog;

    /**
     * Filled by showItems and cleared only by a refreshing response, so pages from scrolling
     * accumulate here.
     */
    List<TaoItemBean> items = new ArrayList<>();
    String keyword;

    /**
     * Sent as the sort argument; -1 is both the default and parentTab1's choice, while parentTab3
     * alternates it between 3 and 2.
     */
    int sortType = -1;
    /**
     * Each flag mirrors the bean at the same index in tabs and is sent as 1 when true or -1 when
     * false; tab1 and tab3 on gives 1, -1, 1.
     */
    boolean tab1Selected;
    boolean tab2Selected;
    boolean tab3Selected;
    /**
     * Flips on every parentTab3 click to pick the next of its two sort values; a parentTab1 click
     * leaves it as it is.
     */
    boolean parentTab3Toggled;

    /**
     * Passed to the filter dialog as its tab list; entries 0 to 2 line up with tab1 to tab3 and
     * with the indices the dialog callback reads back, so their order must stay fixed.
     */
    List<TabBean> tabs = new ArrayList<>();
    /**
     * Stay null until the filter dialog reports a range, and are passed to the presenter as they
     * are.
     */
    Integer minPrice = null;
    Integer maxPrice = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        // Fills the @BindView fields through TaoCouponFragment_ViewBinding; every view field is
        // null before this call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Keeps the keyword even when nothing can load yet, so onViewCreated can run the search later;
     * an empty keyword never starts a load.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        if (presenter != null && !TextUtils.isEmpty(keyword)) {
            presenter.loadItems(keyword, sortType, tab1Selected ? 1 : -1, tab2Selected ? 1 : -1, tab3Selected ? 1 : -1, minPrice, maxPrice, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These two controls are hidden and get no click listener below.
        tab4.setVisibility(View.GONE);
        parentTab2.setVisibility(View.GONE);

        // showLoading and hideLoading test this for null, so they do nothing until the view has
        // been created.
        progressDialog = new LoadingDialog(getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        adapter = new TaoRecyclerViewAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        // Must exist before the keyword check below and before any listener fires, since both call
        // it without a null check.
        presenter = new TaoCouponPresenter(getActivity(), this);

        if (!TextUtils.isEmpty(keyword)) {
            presenter.loadItems(keyword, sortType, tab1Selected ? 1 : -1, tab2Selected ? 1 : -1, tab3Selected ? 1 : -1,
                    minPrice, maxPrice, true);
        }
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests another page once scrolling stops and the list cannot move further
                // down, passing false so showItems appends.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    presenter.loadItems(keyword, sortType, tab1Selected ? 1 : -1, tab2Selected ? 1 : -1, tab3Selected ? 1 : -1,
                            minPrice, maxPrice, false);
                }
            }
        });
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        parentTab1.setOnClickListener(this);
        parentTab3.setOnClickListener(this);
        parentTab4.setOnClickListener(this);

        // Guarded so a recreated view keeps the existing beans, with their selected states and the
        // instances the dialog already received.
        if (tabs.isEmpty()) {
            tabs.add(new TabBean("好评高", false));
            tabs.add(new TabBean("天猫", false));
            tabs.add(new TabBean("包邮", false));
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.showMessage(error);
    }

    @Override
    public void showEmptyView() {
        // Hides the whole results layout, not just the list, and fills the placeholder with the
        // no-results image and hint.
        fragment.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyImage.setBackgroundResource(R.drawable.imag_emptypage_wjjtx);
        emptyText.setText(R.string.empty_search_list_hint);
    }

    @Override
    public void hideEmptyView() {
        fragment.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showItems(List<TaoItemBean> items, boolean refresh) {
        // With refresh false, a second page of 20 after a first page of 20 leaves 40 items; with
        // true, only the new 20 remain.
        if (refresh) {
            this.items.clear();
        }
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoMoreData() {
        // Only ends the adapter's loading state; the items already shown stay.
        adapter.setLoading(false);
    }

    @Override
    public void showLoading() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case only updates state and colours; the shared loadItems call after the switch
        // then reloads the first page for every click this method receives.
        switch (v.getId()) {
            case R.id.text_view_parent_tab1:
                sortType = -1;
                parentTab3.setTextColor(getActivity().getResources().getColor(R.color.product_title));
                break;
            case R.id.text_view_parent_tab3: // toggles between sort types 3 and 2
                // Starting from false, the first click gives sort 3 with the top star red, the
                // second gives 2 with the bottom star red.
                parentTab3Toggled = !parentTab3Toggled;
                parentTab3.setTextColor(getActivity().getResources().getColor(R.color.red));
                if (parentTab3Toggled) {
                    sortType = 3;
                    top.setImageResource(R.drawable.star_red_top);
                    bottom.setImageResource(R.drawable.star_bottom);
                } else {
                    sortType = 2;
                    top.setImageResource(R.drawable.star_top);
                    bottom.setImageResource(R.drawable.star_red_bottom);
                }
                break;
            case R.id.text_view_parent_tab4: // 筛选
                // Built once on the first click and reused, with the tabs list and listener given
                // here.
                if (filterDialog == null) {
                    filterDialog = new FilterDialog(getActivity(), tabs, new ArrayList<TabBean>(), new FilterDialog.OnPriceFilterListener() {
                        @Override
                        public void onPriceFilter(List<TabBean> tabBeanList, Integer minPrice, Integer maxPrice) {
                            // Copies the first three beans back into the flags, so dialog choices
                            // replace earlier tab clicks; the tab text colours are not changed
                            // here.
                            tab1Selected = tabBeanList.get(0).isSelected();
                            tab2Selected = tabBeanList.get(1).isSelected();
                            tab3Selected = tabBeanList.get(2).isSelected();
                            TaoCouponFragment.this.minPrice = minPrice;
                            TaoCouponFragment.this.maxPrice = maxPrice;
                            presenter.loadItems(keyword, sortType, tab1Selected ? 1 : -1, tab2Selected ? 1 : -1, tab3Selected ? 1 : -1, minPrice, maxPrice, true);
                        }
                    }, null);
                }
                filterDialog.show();
                break;

            case R.id.text_view_tab1:
                // Copies the new flag into the matching bean so tabs and dialog agree; red marks a
                // selected tab.
                tab1Selected = !tab1Selected;
                tabs.get(0).setSelected(tab1Selected);
                if (tab1Selected) {
                    tab1.setTextColor(getActivity().getResources().getColor(R.color.red));
                } else {
                    tab1.setTextColor(getActivity().getResources().getColor(R.color.product_title));
                }
                break;
            case R.id.text_view_tab2:
                tab2Selected = !tab2Selected;
                tabs.get(1).setSelected(tab2Selected);
                if (tab2Selected) {
                    tab2.setTextColor(getActivity().getResources().getColor(R.color.red));
                } else {
                    tab2.setTextColor(getActivity().getResources().getColor(R.color.product_title));
                }
                break;
            case R.id.text_view_tab3:
                tab3Selected = !tab3Selected;
                tabs.get(2).setSelected(tab3Selected);
                if (tab3Selected) {
                    tab3.setTextColor(getActivity().getResources().getColor(R.color.red));
                } else {
                    tab3.setTextColor(getActivity().getResources().getColor(R.color.product_title));
                }
                break;
        }
        // Every handled case reaches this call through its break; true makes the results replace
        // the list.
        presenter.loadItems(keyword, sortType, tab1Selected ? 1 : -1, tab2Selected ? 1 : -1, tab3Selected ? 1 : -1, minPrice, maxPrice, true);
    }
}
