/*
 * Right-side filter dialog offering two grids of TabBean options and a price range. The caller
 * passes in both lists and up to two listeners. Taps on either grid toggle the selected flag on
 * the caller's own TabBean objects, so the selection is shared state that the listeners read back
 * on confirm. Reset clears every flag, and confirm parses the price fields, hands the lists and
 * prices to whichever listeners are set, then dismisses. onCreate must run before any click
 * handler, since it binds the views and builds both adapters.
 */
package com.youdao.huihui.deals.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.search.model.TabBean;

import java.util.List;

import unnamed.TabAdapter;

public class FilterDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.grid_view_tab)
    GridView gridView;
    @BindView(R.id.grid_view_market)
    GridView mallGridView;
    @BindView(R.id.text_view_market)
    TextView market;
    @BindView(R.id.edit_text_start_price)
    EditText startPrice;
    @BindView(R.id.edit_text_end_price)
    EditText endPrice;
    @BindView(R.id.text_view_reset)
    TextView reset;
    @BindView(R.id.text_view_confirm)
    TextView confirm;

    Context context;
    TabAdapter gridAdapter;
    TabAdapter mallAdapter;
    /**
     * Caller-owned lists whose selected flags this dialog changes in place; they are never copied,
     * so the caller sees every change without a callback.
     */
    List<TabBean> tabs;
    List<TabBean> mallTabs;
    OnPriceFilterListener priceListener;
    OnFilterListener filterListener;
    LayoutInflater inflater;

    public FilterDialog(Context context, List<TabBean> tabs, List<TabBean> mallTabs, OnPriceFilterListener listener, OnFilterListener filterListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.tabs = tabs;
        this.mallTabs = mallTabs;
        this.priceListener = listener;
        this.filterListener = filterListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; ButterKnife fills the @BindView fields from this view, which
        // must happen before any of them is used below.
        View contentView = inflater.inflate(R.layout.dialog_filter, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // The tab grid is always shown, while the mall label and grid become visible only when
        // mallTabs has entries, so an empty mall list leaves them at their layout visibility.
        gridView.setVisibility(View.VISIBLE);
        gridAdapter = new TabAdapter(context, tabs);
        mallAdapter = new TabAdapter(context, mallTabs);
        gridView.setAdapter(gridAdapter);
        mallGridView.setAdapter(mallAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles rather than sets, so a second tap on the same cell deselects it; the
                // adapter refresh redraws the new state.
                tabs.get(position).setSelected(!tabs.get(position).isSelected());
                gridAdapter.notifyDataSetChanged();
            }
        });
        mallGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mallTabs.get(position).setSelected(!mallTabs.get(position).isSelected());
                mallAdapter.notifyDataSetChanged();
            }
        });
        if (mallTabs.size() > 0) {
            market.setVisibility(View.VISIBLE);
            mallGridView.setVisibility(View.VISIBLE);
        }
        reset.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * Window attributes are applied after super.show(), pinning the dialog to the right edge at
     * full height and 1000 pixels wide, with the decor padding removed.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.width = 1000;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_reset:
                // Nothing is cleared when both listeners are null, and the price fields are never
                // cleared by reset.
                if (this.priceListener != null || this.filterListener != null) {
                    resetSelection();
                }
                break;
            case R.id.text_view_confirm:
                try {
                    if (this.priceListener != null) {
                        // An empty price reaches priceListener as null but filterListener as 0. Text
                        // that is not a whole number, such as "12.5", makes Integer.valueOf throw
                        // NumberFormatException, and the dialog then stays open.
                        this.priceListener.onPriceFilter(tabs,
                                TextUtils.isEmpty(startPrice.getText().toString().trim()) ? null : Integer.valueOf(startPrice.getText().toString().trim()),
                                TextUtils.isEmpty(endPrice.getText().toString().trim()) ? null : Integer.valueOf(endPrice.getText().toString().trim()));
                    }
                    // If both listeners are set, each one parses the text itself, and
                    // priceListener always runs first.
                    if (this.filterListener != null) {
                        this.filterListener.onFilter(tabs, mallTabs,
                                TextUtils.isEmpty(startPrice.getText().toString().trim()) ? 0 : Integer.valueOf(startPrice.getText().toString().trim()),
                                TextUtils.isEmpty(endPrice.getText().toString().trim()) ? 0 : Integer.valueOf(endPrice.getText().toString().trim()));
                    }
                } catch (NumberFormatException e) {
                    break;
                }
                dismiss();
                break;
        }
    }

    /**
     * Clears the selected flag on every entry of both lists, then refreshes both adapters so the
     * grids redraw unselected.
     */
    private void resetSelection() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(false);
        }
        for (int i = 0; i < mallTabs.size(); i++) {
            mallTabs.get(i).setSelected(false);
        }
        mallAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Boxed bounds let null mean an empty field.
     */
    public interface OnPriceFilterListener {
        void onPriceFilter(List<TabBean> tabs, Integer startPrice, Integer endPrice);
    }

    /**
     * Primitive bounds, so an empty field arrives as 0 and cannot be told apart from a typed 0.
     */
    public interface OnFilterListener {
        void onFilter(List<TabBean> tabs, List<TabBean> mallTabs, int startPrice, int endPrice);
    }
}
