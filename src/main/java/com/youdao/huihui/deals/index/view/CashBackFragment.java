/*
 * Fragment for a cash-back screen: a RecyclerView whose adapter shows hot mails, one index ad and
 * a paged list of cash-back activities, plus a market/category tab bar that opens grid popups for
 * filtering. It is the CashBackContract.View of a CashBackPresenter. onRefresh asks the presenter
 * for every data set, and the show... callbacks fill lists that the adapters hold by reference.
 * The firstPage flag links a request to its reply: while it is true, the next
 * showCashBackActivities replaces the list instead of appending. The callbacks use adapter and the
 * bound views, which exist only after onViewCreated.
 */
package com.youdao.huihui.deals.index.view;

import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.index.adapter.CashBackRecyclerViewAdapter;
import com.youdao.huihui.deals.index.model.ActivitySitesBean;
import com.youdao.huihui.deals.index.model.CashBackActivitiesBean;
import com.youdao.huihui.deals.index.model.CategoriesBean;
import com.youdao.huihui.deals.index.model.HotMailBean;
import com.youdao.huihui.deals.index.model.IndexAdsBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.CashBackContract;
import unnamed.CashBackPresenter;
import unnamed.CategoryGridAdapter;
import unnamed.SiteGridAdapter;
import unnamed.ToastUtils;

public class CashBackFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, CashBackContract.View {

    /**
     * Kept so onDestroyView can null the views bound in onCreateView.
     */
    Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Tab bar that stays hidden while adapter position 0 is the first visible item. Both popups
     * drop down from it.
     */
    @BindView(R.id.layout_select)
    LinearLayout layoutSelect;

    @BindView(R.id.layout_market)
    LinearLayout layoutMarket;

    @BindView(R.id.layout_category)
    LinearLayout layoutCategory;

    // 市场
    @BindView(R.id.text_view_market)
    TextView marketTextView;

    // 分类
    @BindView(R.id.text_view_category)
    TextView categoryTextView;

    /**
     * Replaced whenever hot mails or the index ad arrive, because the adapter receives them at
     * construction; adapterListener is kept so each new adapter gets the same callbacks.
     */
    CashBackRecyclerViewAdapter adapter;
    CashBackContract.Presenter presenter;
    LinearLayoutManager layoutManager;
    CashBackRecyclerViewAdapter.CashBackListener adapterListener;
    SiteGridAdapter marketAdapter;
    CategoryGridAdapter categoryAdapter;

    /**
     * Adapter position of the first attached child, refreshed only by
     * updateSelectLayoutVisibility.
     */
    int firstVisiblePosition;

    /**
     * These lists are shared by reference with the adapters, so callbacks clear and refill them in
     * place rather than reassigning them.
     */
    List<HotMailBean.HotMailItem> hotMails = new ArrayList<>();
    /**
     * Null until showIndexAd runs, so the adapter built in onViewCreated receives null.
     */
    IndexAdsBean.IndexAdsItem indexAd;
    List<CashBackActivitiesBean.CashBackActivitiesItem> cashBackActivities = new ArrayList<>();
    List<ActivitySitesBean.ActivitySiteItem> activitySites = new ArrayList<>();
    List<CategoriesBean.CategoryItem> categories = new ArrayList<>();

    /**
     * Domain of the selected site and category of the selected category; each is null when nothing
     * is selected, and both are sent as filters with every activities request.
     */
    String selectedMarket;
    String selectedCategory;
    /**
     * True means the next showCashBackActivities reply replaces the list; showCashBackActivities
     * resets it to false once that reply is applied.
     */
    boolean firstPage = true;

    @Override
    public int getFragmentId() {
        // Same layout resource that onCreateView inflates.
        return R.layout.fragment_cash_back;
    }

    @Override
    public void onRefresh2() {
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_back, container, false);
        // The @BindView fields stay null until this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new CashBackPresenter(getActivity(), this);
        presenter.start();

        // Pull-to-refresh runs the full reload in onRefresh.
        refreshLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Taps on the tab header inside the list scroll item 1 to the top, highlight the tapped
        // tab and open its popup under layoutSelect.
        adapterListener = new CashBackRecyclerViewAdapter.CashBackListener() {
            @Override
            public void onMarketClick() {
                scrollToTop();
                updateTabStyles(false, true);
                showSelectionPopup(layoutSelect, true);

            }

            @Override
            public void onCategoryClick() {
                scrollToTop();
                updateTabStyles(true, false);
                showSelectionPopup(layoutSelect, false);
            }

            @Override
            public void onActivityClick(String activityUrl) {

                presenter.requestActivityUrl(activityUrl);

            }
        };

        // Starts with empty lists and a null ad; the show... callbacks fill them later.
        adapter = new CashBackRecyclerViewAdapter(getActivity(), hotMails, indexAd, cashBackActivities, adapterListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Runs on every scroll state change, so the tab bar tracks the first visible item.
                updateSelectLayoutVisibility(recyclerView);

                // reached the bottom: load the next page
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {

                    // Passes false while the firstPage field is already false after the first
                    // page, so the reply is appended.
                    presenter.loadCashBackActivities(false, selectedCategory, selectedMarket);
                }
            }
        });

        // Clicks on the sticky tab bar go to onClick.
        layoutCategory.setOnClickListener(this);
        layoutMarket.setOnClickListener(this);
    }

    /**
     * Looks up the adapter position of child 0; for example, position 0 hides the bar and position
     * 3 shows it. A NO_POSITION result (-1) is also below 1 and hides it. When no child is
     * attached, nothing changes.
     */
    private void updateSelectLayoutVisibility(RecyclerView recyclerView) {

        View firstVisibleItem = layoutManager.getChildAt(0);
        if (firstVisibleItem != null) {
            firstVisiblePosition = recyclerView.getChildAdapterPosition(firstVisibleItem);
            if (firstVisiblePosition < 1) {
                layoutSelect.setVisibility(View.GONE);
            } else {
                if (layoutSelect.getVisibility() == View.GONE) {
                    layoutSelect.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The highlighted tab gets a white background, red text and the star_up icon; the other gets
     * R.color.f6f6f6, R.color.d6d6d and star_down. Passing false, false resets both tabs.
     */
    private void updateTabStyles(boolean highlightCategory, boolean highlightMarket) {
        if (highlightCategory) {
            layoutCategory.setBackgroundColor(getResources().getColor(R.color.white));
            categoryTextView.setTextColor(getResources().getColor(R.color.red));
            categoryTextView.setCompoundDrawables(null, null, loadDrawable(R.drawable.star_up), null);
        } else {
            layoutCategory.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
            categoryTextView.setTextColor(getResources().getColor(R.color.d6d6d));
            categoryTextView.setCompoundDrawables(null, null, loadDrawable(R.drawable.star_down), null);
        }
        if (highlightMarket) {
            layoutMarket.setBackgroundColor(getResources().getColor(R.color.white));
            marketTextView.setTextColor(getResources().getColor(R.color.red));
            marketTextView.setCompoundDrawables(null, null, loadDrawable(R.drawable.star_up), null);
        } else {
            layoutMarket.setBackgroundColor(getResources().getColor(R.color.f6f6f6));
            marketTextView.setTextColor(getResources().getColor(R.color.d6d6d));
            marketTextView.setCompoundDrawables(null, null, loadDrawable(R.drawable.star_down), null);
        }
    }

    private Drawable loadDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Smooth-scrolls adapter position 1 to the top edge (SNAP_TO_START). Once scrolling stops,
     * position 1 is first visible and updateSelectLayoutVisibility shows the bar.
     */
    private void scrollToTop() {

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return layoutManager.computeScrollVectorForPosition(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(1);
        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    /**
     * Each call builds a new popup and a new grid adapter over activitySites when isSite is true,
     * or over categories otherwise. The grid adapter field is overwritten so the item handler
     * notifies the adapter on screen.
     */
    private void showSelectionPopup(View anchor, final boolean isSite) {

        // The popup is anchored to layoutSelect, so the bar is made visible before showing.
        if (layoutSelect.getVisibility() == View.GONE) {
            layoutSelect.setVisibility(View.VISIBLE);
        }
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup, null);

        GridView gridView = (GridView) popupView.findViewById(R.id.grid_view);
        if (isSite) {
            marketAdapter = new SiteGridAdapter(getActivity(), activitySites);
            gridView.setAdapter(marketAdapter);
        } else {
            categoryAdapter = new CategoryGridAdapter(getActivity(), categories);
            gridView.setAdapter(categoryAdapter);
        }
        View dismissView = popupView.findViewById(R.id.view_popup);

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with a transparent background, let a touch
        // outside close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(anchor);

        // Closing through the dismiss area also resets both tab styles.
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                updateTabStyles(false, false);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Toggle with single selection. With sites A (selected) and B, tapping B clears
                // all, then selects B, and selectedMarket becomes B's domain. Tapping B again
                // clears nothing, unselects B and sets selectedMarket to null.
                if (isSite) {
                    clearSiteSelection(!activitySites.get(position).isSelect());
                    activitySites.get(position).setSelect(!activitySites.get(position).isSelect());
                    selectedMarket = activitySites.get(position).isSelect() ? activitySites.get(position).getDomain() : null;
                    marketAdapter.notifyDataSetChanged();
                } else {
                    clearCategorySelection(!categories.get(position).isSelect());
                    categories.get(position).setSelect(!categories.get(position).isSelect());
                    selectedCategory = categories.get(position).isSelect() ? categories.get(position).getCategory() : null;
                    categoryAdapter.notifyDataSetChanged();
                }
                // A new filter always restarts at the first page, so the reply replaces the
                // current activities.
                firstPage = true;

                presenter.loadCashBackActivities(firstPage, selectedCategory, selectedMarket);

                popupWindow.dismiss();
                updateTabStyles(false, false);
            }
        });
    }

    /**
     * When success is true, clears the select flag on every site; an empty list is a no-op.
     */
    private void clearSiteSelection(boolean success) {

        if (success) {
            if (activitySites != null && activitySites.size() > 0) {
                for (int i = 0; i < activitySites.size(); i++) {
                    activitySites.get(i).setSelect(false);
                }
            }
        }
    }

    /**
     * Same as clearSiteSelection, applied to categories.
     */
    private void clearCategorySelection(boolean success) {

        if (success) {
            if (categories != null && categories.size() > 0) {
                for (int i = 0; i < categories.size(); i++) {
                    categories.get(i).setSelect(false);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void showEmpty() {
        adapter.showEmpty();
        // Visibility is recomputed because the list's first item may have changed.
        updateSelectLayoutVisibility(recyclerView);
    }

    @Override
    public void onLoadFinished() {
        // Ends the pull-to-refresh spinner and removes the empty state.
        refreshLayout.setRefreshing(false);
        adapter.hideEmpty();
    }

    @Override
    public void showHotMails(List<HotMailBean.HotMailItem> hotMails) {
        this.hotMails.clear();
        this.hotMails.addAll(hotMails);
        // A fixed extra entry is appended after the loaded mails on every call.
        this.hotMails.add(new HotMailBean.HotMailItem("更多", "drawable://2130838198", ""));
        adapter = new CashBackRecyclerViewAdapter(getActivity(), this.hotMails, indexAd, cashBackActivities, adapterListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showIndexAd(IndexAdsBean.IndexAdsItem indexAd) {
        // The adapter is rebuilt because it takes the ad only through its constructor.
        this.indexAd = indexAd;
        adapter = new CashBackRecyclerViewAdapter(getActivity(), hotMails, indexAd, cashBackActivities, adapterListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showCashBackActivities(List<CashBackActivitiesBean.CashBackActivitiesItem> cashBackActivities) {
        // First page: if 10 items arrive, the list becomes 10 and firstPage becomes false; a
        // further 10 then give 20.
        if (firstPage) {
            this.cashBackActivities.clear();
            firstPage = false;
        }
        this.cashBackActivities.addAll(cashBackActivities);
        adapter.notifyDataSetChanged();
        updateSelectLayoutVisibility(recyclerView);
    }

    @Override
    public void hideLoadingMore() {
        // Clears the adapter's loading-more state.
        adapter.setLoading(false);
    }

    @Override
    public void showActivitySites(List<ActivitySitesBean.ActivitySiteItem> activitySites) {
        // Refilled in place; the next popup builds its grid from this list.
        this.activitySites.clear();
        this.activitySites.addAll(activitySites);
    }

    @Override
    public void showCategories(List<CategoriesBean.CategoryItem> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }

    @Override
    public void openUrl(String url) {
        // Links a screen of the app shows go to that screen; all others go to
        // DealsApplication.openUrl with an empty int array.
        if (!DealsApplication.handleLink(getActivity(), url)) {
            DealsApplication.openUrl(getActivity(), url, new int[0]);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads every data set, keeping the current market and category filters.
        firstPage = true;
        presenter.loadHotMails();
        presenter.loadIndexAds();
        presenter.loadCategories();
        presenter.loadActivitySites();
        presenter.loadCashBackActivities(firstPage, selectedCategory, selectedMarket);
    }

    @Override
    public void onClick(View v) {
        // The fixed tab bar opens the same popups as the in-list header, without scrolling first.
        switch (v.getId()) {
            case R.id.layout_category:
                updateTabStyles(true, false);
                showSelectionPopup(layoutSelect, false);
                break;
            case R.id.layout_market:
                updateTabStyles(false, true);
                showSelectionPopup(layoutSelect, true);
                break;
            default:
                break;
        }
    }
}
