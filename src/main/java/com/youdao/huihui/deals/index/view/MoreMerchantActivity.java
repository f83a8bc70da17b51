/*
 * Shows cashback merchants grouped by category in two linked lists: a category column and a flat
 * merchant list. loadData fetches the groups, marks the first category selected and flattens the
 * groups into mails, where each group starts with a header row. Tapping a category scrolls the
 * merchant list to that group's header. Scrolling the merchant list highlights the category of its
 * top visible row. The selected flag on each AllMailsBean drives the highlight, so every change
 * clears all flags first and then notifies the category adapter.
 */
package com.youdao.huihui.deals.index.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.index.adapter.AllMailsRecyclerViewAdapter;
import com.youdao.huihui.deals.index.adapter.CategoryRecyclerViewAdapter;
import com.youdao.huihui.deals.index.model.AllMailsBean;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AllMailsRequest;
import unnamed.Api;
import unnamed.BaseActivity;
import unnamed.BaseObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MoreMerchantActivity extends BaseActivity{
    @BindView(R.id.recycler_view_category)
    RecyclerView categoryRecycleView;
    @BindView(R.id.recycler_view_merchant)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    CustomActionBar customActionBar;
    @BindView(R.id.layout_search)
    LinearLayout searchLayout;

    AllMailsRecyclerViewAdapter mallAdapter;
    CategoryRecyclerViewAdapter categoryAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Category code of the last tapped entry; used only to find where its group begins in mails.
     */
    String selectedCategory;
    List<AllMailsBean> categories = new ArrayList<>();
    List<AllMailsBean.MailsItem> mails = new ArrayList<>();
    /**
     * Target row saved for the second pass of scrollToCategory; autoScrolling marks that this pass
     * is still due.
     */
    private int pendingPosition;
    private boolean autoScrolling;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_merchant;
    }

    public static void start(Context context) {
        Intent intent =  new Intent(context, MoreMerchantActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        customActionBar.setTitle("商城返现");
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMailActivity.start(MoreMerchantActivity.this);
            }
        });
        categoryRecycleView.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new CategoryRecyclerViewAdapter(this, categories, new CategoryRecyclerViewAdapter.OnCategoryClickListener() {
            @Override
            public void onClick(int position) {
                // Clears all flags, selects the tapped entry, then scrolls. The scroll also fires
                // onScrolled, which reselects the category of whichever row ends up on top.
                clearSelection();
                categories.get(position).setSelect(true);
                categoryAdapter.notifyDataSetChanged();
                selectedCategory = categories.get(position).getCategory();
                scrollToCategory(recyclerView, findCategoryPosition(selectedCategory));

            }
        });
        categoryRecycleView.setAdapter(categoryAdapter);

        mallAdapter = new AllMailsRecyclerViewAdapter(this, mails);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mallAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adapter position of the top visible row, used as an index into mails, the list
                // the merchant adapter was given.
                int firstItemPos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                String category = mails.get(firstItemPos).getCategory();
                // A row with an empty category leaves the current highlight alone. Otherwise the
                // first category with an equal code is selected and the loop stops.
                if (!TextUtils.isEmpty(category)) {
                    for (int i = 0; i < categories.size(); i++) {
                        if (category.equals(categories.get(i).getCategory())) {
                            clearSelection();
                            categories.get(i).setSelect(true);
                            categoryAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        });

        loadData();
    }

    /**
     * Moves the merchant list so the row at position sits at the top. A row above the visible
     * range is reached with smoothScrollToPosition; a visible row is scrolled by its child's top
     * offset. Example: with rows 10 to 15 visible, position 12 gives child index 2, and scrolling
     * by that child's top brings row 12 to the top edge.
     */
    private void scrollToCategory(final RecyclerView recyclerView, final int position) {

            int firstChild = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
            int lastChild = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

            if (position < firstChild) {
                recyclerView.smoothScrollToPosition(position);
            } else if (position <= lastChild) {
                // Keeps the child index within the currently laid-out children before getChildAt
                // is called.
                if (position - firstChild >= 0 && position - firstChild < recyclerView.getChildCount()) {
                    recyclerView.smoothScrollBy(0, recyclerView.getChildAt(position - firstChild).getTop());
                }
            } else {
                // Target is below the visible range: scroll there first, then align it once scrolling stops
                recyclerView.smoothScrollToPosition(position);
                pendingPosition = position;
                autoScrolling = true;
                // One-shot listener: at the first idle state it removes itself and, if the flag is
                // still set, runs scrollToCategory again. By then the target has been brought into
                // view, so it can be aligned to the top.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            recyclerView.removeOnScrollListener(this);
                            if (autoScrolling) {
                                autoScrolling = false;
                                scrollToCategory(recyclerView, pendingPosition);
                            }
                        }
                    }
                });
            }


    }

    /**
     * Returns the index of the first row whose category equals the code. buildMallList places each
     * header before its malls, so the first match is that group's header. Returns 0 when nothing
     * matches, so an unknown code scrolls to the top. The category argument must not be null.
     */
    private int findCategoryPosition(String category) {
        for (int i = 0; i < mails.size(); i ++) {
            if (category.equals(mails.get(i).getCategory())) {
                return i;
            }
        }
        return 0;
    }


    private void clearSelection() {
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setSelect(false);
        }
    }

    /**
     * Flattens the groups into mails: for each group, a header item built from its code and name,
     * then its malls. Example: groups of 3 and 2 malls give 7 rows, with headers at 0 and 4. Rows
     * are appended to whatever mails already holds.
     */
    private void buildMallList(List<AllMailsBean> models) {
        for (int i = 0; i < models.size(); i ++) {
            mails.add(new AllMailsBean.MailsItem(models.get(i).getCategory(), models.get(i).getCategoryName()));
            for (int j = 0; j < models.get(i).getMalls().size(); j++){
                mails.add(models.get(i).getMalls().get(j));
            }
        }
        mallAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        AllMailsRequest allMailsRequest = new AllMailsRequest();
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // adapters are updated; bindLifecycle ties the subscription to the activity's lifecycle.
        Api.get().mallService().mallList(allMailsRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onResult(Object value) {
                        // The result is cast unchecked to a list of AllMailsBean.
                        bindCategories((List) value);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void bindCategories(List<AllMailsBean> categories) {
                        // A null or empty result leaves both lists unchanged. Otherwise the first
                        // category starts selected and the merchant list is built from the same
                        // data. The parameter shadows the field, hence the qualified
                        // MoreMerchantActivity.this.categories.
                        if (categories != null && categories.size() > 0) {
                            MoreMerchantActivity.this.categories.clear();
                            categories.get(0).setSelect(true);
                            MoreMerchantActivity.this.categories.addAll(categories);
                            categoryAdapter.notifyDataSetChanged();
                            buildMallList(categories);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
