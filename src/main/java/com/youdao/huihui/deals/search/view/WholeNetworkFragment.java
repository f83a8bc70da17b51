/*
 * Shows whole-network goods results in a single-column list, narrowed by up to four quick tabs and
 * a filter dialog. Filter terms are loaded first; showFilterTerms sorts them into nav, brand and
 * category TabBean lists that the tabs and the dialog toggle. Each goods request sends the
 * keyword, two comma-joined id strings and the price bounds, and sets the refresh field just
 * before it. showGoods reads that field when the response arrives to choose between replacing and
 * appending. search keeps its keyword for onViewCreated when the presenter does not exist yet.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.dialog.FilterDialog;
import com.youdao.huihui.deals.search.adapter.GlobalRecyclerViewAdapter;
import com.youdao.huihui.deals.search.model.FilterTermBean;
import com.youdao.huihui.deals.search.model.GlobalItemGoods;
import com.youdao.huihui.deals.search.model.TabBean;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.Fragment;
import unnamed.WholeNetworkContract;
import unnamed.LoadingDialog;
import unnamed.WholeNetworkPresenter;
import unnamed.ToastUtils;

public class WholeNetworkFragment extends Fragment implements View.OnClickListener, WholeNetworkContract.PageView {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text_view_tab1)
    TextView tab1;
    @BindView(R.id.text_view_tab2)
    TextView tab2;
    @BindView(R.id.text_view_tab3)
    TextView tab3;
    @BindView(R.id.text_view_tab4)
    TextView tab4;
    @BindView(R.id.text_view_parent_tab1)
    TextView parentTab1;
    @BindView(R.id.text_view_parent_tab2)
    TextView parentTab2;
    @BindView(R.id.layout_price)
    LinearLayout parentTab3;
    @BindView(R.id.text_view_parent_tab4)
    TextView parentTab4;
    @BindView(R.id.empty_list_img)
    ImageView emptyImage;
    @BindView(R.id.empty_list_text)
    TextView emptyText;
    @BindView(R.id.empty_list)
    LinearLayout emptyView;
    @BindView(R.id.layout_fragment)
    LinearLayout fragment;

    LoadingDialog progressDialog;
    GlobalRecyclerViewAdapter adapter;
    WholeNetworkContract.Presenter presenter;
    FilterDialog filterDialog;

    /**
     * Holds only terms flagged nav-top, in arrival order; indices 0 to 3 back tab1 to tab4.
     */
    List<TabBean> navTabs = new ArrayList<>();
    List<GlobalItemGoods> goods = new ArrayList<>();
    /**
     * Given to the filter dialog when it is built; type 0 terms go to brandTabs, every other type
     * to categoryTabs.
     */
    List<TabBean> brandTabs = new ArrayList<>();
    List<TabBean> categoryTabs = new ArrayList<>();
    /**
     * Comma-joined ids without spaces, such as "3,7"; empty means none selected.
     */
    String selectedTabIds = "";
    String selectedCategoryIds = "";
    String keyword;
    /**
     * Set only by the filter dialog callback, then reused by every later request, including tab
     * clicks and scroll pages.
     */
    int minPrice = 0, maxPrice = 0;
    boolean refresh = true; // 是否重新加载数据


    public void search(String keyword) {
        this.keyword = keyword;
        // Empty keywords are ignored; refresh is set true first so the new results replace the old
        // ones.
        if (presenter != null && !TextUtils.isEmpty(keyword)) {
            refresh = true;
            presenter.loadGoods(keyword, selectedTabIds, selectedCategoryIds, minPrice, maxPrice, 0, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE rather than GONE, so these controls keep their space in the row while hidden.
        parentTab2.setVisibility(View.INVISIBLE);
        parentTab3.setVisibility(View.INVISIBLE);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new GlobalRecyclerViewAdapter(getActivity(), goods);
        recyclerView.setAdapter(adapter);

        presenter = new WholeNetworkPresenter(getActivity(), this);
        // Labels for tab1 to tab4 and the dialog's brand and category lists stay empty until
        // showFilterTerms runs.
        presenter.loadFilterTerms();

        progressDialog = new LoadingDialog(getActivity());

        if (!TextUtils.isEmpty(keyword)) {
            // This first load sends empty ids and zero prices instead of the filter fields, and
            // does not set refresh itself.
            presenter.loadGoods(keyword, "", "", 0, 0, 0, true);
        }

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Set false only when a page is requested, so the page that follows appends.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    refresh = false;
                    presenter.loadGoods(keyword, selectedTabIds, selectedCategoryIds, minPrice, maxPrice, 0, refresh);
                }
            }
        });

        // parentTab1 gets no listener, so only the filter entry and the four quick tabs react to
        // clicks.
        parentTab4.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
    }


    @Override
    public void showError(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
    }

    @Override
    public void showEmptyView() {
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
    public void showFilterTerms(List<FilterTermBean> list) {
        // A nav-top term gets one bean in navTabs and a second, separate bean in brandTabs or
        // categoryTabs, so selecting one leaves the other unchanged.
        for (int i = 0; i < list.size(); i ++) {
            if (list.get(i).isNavTop()) {
                navTabs.add(new TabBean(list.get(i).getTag(), false, list.get(i).getTagNum()));
            }
            if (list.get(i).getType() == 0) {
                brandTabs.add(new TabBean(list.get(i).getTag(), false, list.get(i).getTagNum()));
            } else {
                categoryTabs.add(new TabBean(list.get(i).getTag(), false, list.get(i).getTagNum()));
            }
        }
        // With fewer than four nav terms the later labels stay null; with two, tab3 and tab4 get
        // null and setTabText hides them.
        String navTop1 = navTabs.size() > 0 && navTabs.get(0) != null ? navTabs.get(0).getTab() : null;
        String navTop2 = navTabs.size() > 1 && navTabs.get(1) != null ? navTabs.get(1).getTab() : null;
        String navTop3 = navTabs.size() > 2 && navTabs.get(2) != null ? navTabs.get(2).getTab() : null;
        String navTop4 = navTabs.size() > 3 && navTabs.get(3) != null ? navTabs.get(3).getTab() : null;

        setTabText(navTop1, tab1);
        setTabText(navTop2, tab2);
        setTabText(navTop3, tab3);
        setTabText(navTop4, tab4);
    }

    private void setTabText(String tabText, TextView tab) {
        // A null or empty label hides the tab with GONE; a non-empty one only sets the text and
        // leaves visibility unchanged.
        if (TextUtils.isEmpty(tabText)) {
            tab.setVisibility(View.GONE);
        } else {
            tab.setText(tabText);
        }
    }

    @Override
    public void showGoods(List<GlobalItemGoods> goods) {
        // Uses refresh as it stands when the response arrives; after a scroll request it is false,
        // so that page is appended.
        if (refresh) {
            this.goods.clear();
        }
        this.goods.addAll(goods);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoMoreData() {
        // Only ends the adapter's loading state; loaded goods stay in the list.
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
        // Checking isShowing keeps dismiss from running on a dialog that is not on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_parent_tab4: // 筛选
                // Built once, on the first click, from brandTabs and categoryTabs, and reused
                // afterwards.
                if (filterDialog == null) {
                    filterDialog = new FilterDialog(getActivity(), brandTabs, categoryTabs, null, new FilterDialog.OnFilterListener() {
                        @Override
                        public void onFilter(List<TabBean> selectedBrand, List<TabBean> selectedCategory, int minPrice, int maxPrice) {
                            // Both strings are rebuilt from the dialog's lists alone, leaving nav
                            // tab choices out of this request; brands 3 and 7 selected give "3,7".
                            selectedTabIds = "";
                            selectedCategoryIds = "";
                            // Stored so that later tab clicks and scroll pages send the same
                            // range.
                            WholeNetworkFragment.this.minPrice = minPrice;
                            WholeNetworkFragment.this.maxPrice = maxPrice;
                            for (int i = 0; i < selectedBrand.size(); i ++) {
                                if (selectedBrand.get(i).isSelected()) {
                                    selectedTabIds = TextUtils.isEmpty(selectedTabIds) ? String.valueOf(selectedBrand.get(i).getId()) : selectedTabIds + "," + selectedBrand.get(i).getId();
                                }
                            }

                            for (int i = 0; i < selectedCategory.size(); i ++) {
                                if (selectedCategory.get(i).isSelected()) {
                                    selectedCategoryIds = TextUtils.isEmpty(selectedCategoryIds) ? String.valueOf(selectedCategory.get(i).getId()) : selectedCategoryIds + "," + selectedCategory.get(i).getId();
                                }
                            }

                            if (presenter != null) {
                                refresh = true;
                                // minPrice and maxPrice here are the callback parameters, which
                                // hold the values just copied into the fields.
                                presenter.loadGoods(keyword, selectedTabIds, selectedCategoryIds, minPrice, maxPrice, 0, refresh);
                            }
                        }
                    });
                }
                filterDialog.show();
                // return, not break, so opening the dialog skips the rebuild and reload below; the
                // dialog callback sends its own request.
                return;
            case R.id.text_view_tab1:
                // Flips the bean's own selected state; red marks a selected tab, the title colour
                // an unselected one.
                navTabs.get(0).setSelected(!navTabs.get(0).isSelected());
                if (navTabs.get(0).isSelected()) {
                    setTabColor(tab1, R.color.red);
                } else {
                    setTabColor(tab1, R.color.product_title);
                }
                break;
            case R.id.text_view_tab2:
                navTabs.get(1).setSelected(!navTabs.get(1).isSelected());
                if (navTabs.get(1).isSelected()) {
                    setTabColor(tab2, R.color.red);
                } else {
                    setTabColor(tab2, R.color.product_title);
                }
                break;
            case R.id.text_view_tab3:
                navTabs.get(2).setSelected(!navTabs.get(2).isSelected());
                if (navTabs.get(2).isSelected()) {
                    setTabColor(tab3, R.color.red);
                } else {
                    setTabColor(tab3, R.color.product_title);
                }
                break;
            case R.id.text_view_tab4:
                navTabs.get(3).setSelected(!navTabs.get(3).isSelected());
                if (navTabs.get(3).isSelected()) {
                    setTabColor(tab4, R.color.red);
                } else {
                    setTabColor(tab4, R.color.product_title);
                }
                break;
        }
        // Both strings are rebuilt from the nav tabs, then from the brands and categories picked
        // in the dialog. Nav ids above 4 count as categories, so selected ids 2 and 9 give "2"
        // and "9".
        selectedTabIds = "";
        selectedCategoryIds = "";
        for (int i = 0; i < navTabs.size(); i ++) {
            if (navTabs.get(i).isSelected()) {
                if (navTabs.get(i).getId() > 4) {
                    selectedCategoryIds = TextUtils.isEmpty(selectedCategoryIds) ? String.valueOf(navTabs.get(i).getId()) : selectedCategoryIds + "," + navTabs.get(i).getId();
                } else {
                    selectedTabIds = TextUtils.isEmpty(selectedTabIds) ? String.valueOf(navTabs.get(i).getId()) : selectedTabIds + "," + navTabs.get(i).getId();
                }
            }
        }
        // Brand and category beans keep the states set in the dialog, so a tab click sends them
        // together with the nav choices.
        for (int i = 0; i < brandTabs.size(); i ++) {
            if (brandTabs.get(i).isSelected()) {
                selectedTabIds = TextUtils.isEmpty(selectedTabIds) ? String.valueOf(brandTabs.get(i).getId()) : selectedTabIds + "," + brandTabs.get(i).getId();
            }
        }
        for (int i = 0; i < categoryTabs.size(); i ++) {
            if (categoryTabs.get(i).isSelected()) {
                selectedCategoryIds = TextUtils.isEmpty(selectedCategoryIds) ? String.valueOf(categoryTabs.get(i).getId()) : selectedCategoryIds + "," + categoryTabs.get(i).getId();
            }
        }
        // Set true so the response to this changed filter replaces the list.
        refresh = true;
        presenter.loadGoods(keyword, selectedTabIds, selectedCategoryIds, minPrice, maxPrice, 0, refresh);
    }

    private void setTabColor(TextView textView, int resourceId) {
        // getActivity supplies the resources, so this needs the fragment to be attached.
        textView.setTextColor(getActivity().getResources().getColor(resourceId));
    }

}
