/*
 * Feeds a list view the quick-pay cards passed to setData: one row per card, showing LogicUtil's
 * description of that card, with a check mark on the row whose index equals lastChecked. Both
 * setters only store values and never notify the list, so a change shows only once the list
 * redraws or is refreshed by the caller.
 */
package com.netease.epay.sdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.entity.QuickPayCardsItem;
import com.netease.epay.sdk.util.LogicUtil;

import java.util.List;

/**
 * Rows of the payment picker: one per saved quick-pay card, the checked one marked. An item's id
 * is its index in the card list, which PaySelectorFragment reads back on a click.
 */
public class PaySelectorAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<QuickPayCardsItem> cards;
    /**
     * Starts at -1, so no row is checked until setLastChecked supplies an index; any value outside
     * 0..count-1 also leaves every row unchecked.
     */
    private int lastChecked = -1;

    public PaySelectorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<QuickPayCardsItem> cards) {
        this.cards = cards;
    }

    /** -1 marks no card. */
    public void setLastChecked(int lastChecked) {
        this.lastChecked = lastChecked;
    }

    @Override
    public int getCount() {
        // A null list, as before setData is called, gives an empty list instead of failing.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public QuickPayCardsItem getItem(int position) {
        // Assumes setData has received a non-null list; the list view only asks for positions
        // below getCount.
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A row is inflated only when no recycled row is offered. A recycled row keeps its old
            // text and check state, so both are set again on every call.
            view = inflater.inflate(R.layout.epaysdk_item_payments, parent, false);
        }
        TextView tvCard = (TextView) view.findViewById(R.id.tv_payment_item_card);
        tvCard.setText(LogicUtil.getBandCardDesp(getItem(position)));
        view.findViewById(R.id.iv_payment_item_checked)
                .setVisibility(position == lastChecked ? View.VISIBLE : View.GONE);
        return view;
    }
}
