/*
 * Shows a two-column grid of coupon items for one topic. The topic key and title arrive as Intent
 * extras set by start. initViews hands the items list to the adapter and asks the presenter for
 * the first page. The presenter reports back through the Ui methods: appendItems replaces or
 * extends the list, and stopLoadMore clears the adapter's loading flag. Tab clicks change sortType
 * and reload from scratch, while reaching the bottom of the grid requests the next page with the
 * same key and sort.
 */
package com.youdao.huihui.deals.index.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.search.adapter.TaoRecyclerViewAdapter;
import com.youdao.huihui.deals.search.model.TaoItemBean;
import com.youdao.huihui.deals.widget.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.CouponTopicContract;
import unnamed.CouponTopicPresenter;
import unnamed.ToastUtils;

public class CouponTopicActivity extends BaseActivity implements View.OnClickListener, CouponTopicContract.Ui {
    @BindView(R.id.custom_action_bar)
    CustomActionBar customActionBar;
    @BindView(R.id.text_view_parent_tab1)
    TextView tab1;
    @BindView(R.id.text_view_parent_tab2)
    TextView tab2;
    @BindView(R.id.text_view_parent_tab3)
    TextView tab3;
    @BindView(R.id.layout_tab4)
    LinearLayout tab4;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_tab_image)
    LinearLayout layoutImage;
    @BindView(R.id.empty_list_img)
    ImageView emptyImage;
    @BindView(R.id.empty_list_text)
    TextView emptyText;
    @BindView(R.id.empty_list)
    LinearLayout emptyView;
    @BindView(R.id.layout_fragment)
    LinearLayout fragment;


    /**
     * Created in initViews; tab clicks and the scroll listener both call it, so it must exist
     * before either can fire.
     */
    CouponTopicContract.Presenter presenter;
    TaoRecyclerViewAdapter adapter;
    /**
     * The same list object is given to the adapter in initViews, and appendItems changes it in
     * place rather than reassigning it.
     */
    List<TaoItemBean> items = new ArrayList<>();

    String topicKey;
    /**
     * Sort code sent with every load: 0, 1 or 3 as set by the tabs in onClick. It starts at 0,
     * which matches the first tab.
     */
    int sortType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_coupon_topic;
    }

    /**
     * initViews reads both extras back under these same keys; an extra that was never put comes
     * back as null from getStringExtra.
     */
    public static void start(Context context, String topicKey,String topicTitle) {
        Intent intent = new Intent(context, CouponTopicActivity.class);
        intent.putExtra("COUPON_TOPIC_KEY", topicKey);
        intent.putExtra("COUPON_TOPIC_TITLE_KEY", topicTitle);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        customActionBar.setTitle(getIntent().getStringExtra("COUPON_TOPIC_TITLE_KEY"));
        // Only three tabs are used here, so the fourth tab and the image row are hidden; tab1
        // keeps its text from the layout.
        tab4.setVisibility(View.GONE);
        layoutImage.setVisibility(View.GONE);
        tab2.setText("销量排序");
        tab3.setText("券后价");
        topicKey = getIntent().getStringExtra("COUPON_TOPIC_KEY");

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new TaoRecyclerViewAdapter(this, items);
        recyclerView.setAdapter(adapter);

        presenter = new CouponTopicPresenter(this, this);
        // true marks a refresh, so the first result replaces items rather than adding to them.
        presenter.load(topicKey, sortType, true);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling settles and the grid cannot move further down, so the last
                // row is in view; it then asks for the next page (refresh false) with the current
                // key and sort. It fires again each time scrolling stops at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    presenter.load(topicKey, sortType, false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch records the sort code, paints the chosen tab red and paints the other two in
        // the title color.
        switch (v.getId()) {
            case R.id.text_view_parent_tab1:
                sortType = 0;
                tab1.setTextColor(getResources().getColor(R.color.red));
                tab2.setTextColor(getResources().getColor(R.color.product_title));
                tab3.setTextColor(getResources().getColor(R.color.product_title));
                break;
            case R.id.text_view_parent_tab2:
                sortType = 1;
                tab2.setTextColor(getResources().getColor(R.color.red));
                tab1.setTextColor(getResources().getColor(R.color.product_title));
                tab3.setTextColor(getResources().getColor(R.color.product_title));
                break;
            case R.id.text_view_parent_tab3:
                sortType = 3;
                tab3.setTextColor(getResources().getColor(R.color.red));
                tab2.setTextColor(getResources().getColor(R.color.product_title));
                tab1.setTextColor(getResources().getColor(R.color.product_title));
                break;
        }
        // Runs for every click routed here, since only the three tabs use this listener. It always
        // reloads from the first page with isRefresh true, so the list is replaced in the new
        // order.
        presenter.load(topicKey, sortType, true);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showEmpty() {
        // Hides the list container and shows the placeholder image and hint; hideEmpty reverses
        // both visibilities.
        fragment.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyImage.setBackgroundResource(R.drawable.imag_emptypage_wjjtx);
        emptyText.setText(R.string.empty_search_list_hint);
    }

    @Override
    public void hideEmpty() {
        fragment.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void appendItems(List<TaoItemBean> items, boolean isRefresh) {
        // A refresh clears the current items first; otherwise the page is appended. Example: with
        // 20 shown, a load-more page of 20 gives 40, while a tab change that returns 20 items
        // gives 20.
        if (isRefresh) {
            this.items.clear();
        }
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stopLoadMore() {
        adapter.setLoading(false);
    }

}
