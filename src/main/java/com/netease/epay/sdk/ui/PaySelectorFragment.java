/*
 * Shows the payment choices: an optional balance row at the top, the quick-pay cards, and a footer
 * that leaves to card management. When the view is built it reads the balance style, the balance
 * text and the card list from static fields on EpayHelper. A choice is written back into
 * EpayHelper.lastCheckIndex and homeData.defaultPayMethod, and an EventBus event then switches to
 * the pay fragment. Index -1 means balance in both the adapter and the shared state. The listeners
 * and adapter are set in onCreateView, so clicks depend on it having run.
 */
package com.netease.epay.sdk.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.entity.QuickPayCardsItem;
import com.netease.epay.sdk.util.AppLog;
import com.netease.epay.sdk.util.LogicUtil;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class PaySelectorFragment extends SdkFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private ListView lvPayments;
    private View headerView;
    private View footerView;
    private PaySelectorAdapter adapter;

    private ArrayList<QuickPayCardsItem> cards;

    /**
     * These are compared with EpayHelper.balanceTypeForPaySelector. STYLE_BALANCE_GONE adds no
     * header row, and the other four choose how that row looks and whether it can be tapped.
     */
    public static final int STYLE_BALANCE_OK = 31;
    public static final int STYLE_BALANCE_LOW = 32;
    public static final int STYLE_BALANCE_GONE = 33;
    public static final int STYLE_BALANCE_OK_NOT_CHECKED = 34;
    public static final int STYLE_BALANCE_LOW_NOT_CHECKED = 35;

    private ImageView ivBalanceChecked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_pay_selector, null);
        ivBack = (ImageView) root.findViewById(R.id.iv_payments_back);
        ivBack.setOnClickListener(this);
        lvPayments = (ListView) root.findViewById(R.id.lv_payments_list);
        int balanceType = EpayHelper.balanceTypeForPaySelector;
        String balance = EpayHelper.homeData.balance;
        cards = EpayHelper.homeData.quickPayCards;
        // A header shifts list positions by one, so onItemClick goes by id rather than position.
        // The header-wrapping adapter reports -1 for header and footer rows.
        if (balanceType != STYLE_BALANCE_GONE) {
            headerView = inflater.inflate(R.layout.epaysdk_view_payments_header, null);
            lvPayments.addHeaderView(headerView);
            TextView tvBalance = (TextView) headerView
                    .findViewById(R.id.tv_payment_header_balance);
            TextView tvDesp = (TextView) headerView.findViewById(R.id.tv_payment_header_desp);
            ivBalanceChecked = (ImageView) headerView.findViewById(R.id.iv_payment_header_desp);
            tvBalance.setText(LogicUtil.getBalanceDesp(myActivity, balance));
            if (balanceType == STYLE_BALANCE_OK) {
                ivBalanceChecked.setVisibility(View.VISIBLE);
                tvDesp.setVisibility(View.GONE);
                tvBalance.setTextColor(Color.BLACK);
                // Only the two OK styles make the balance row tappable, so a low balance cannot be
                // chosen here.
                headerView.setOnClickListener(this);
            } else if (balanceType == STYLE_BALANCE_OK_NOT_CHECKED) {
                ivBalanceChecked.setVisibility(View.GONE);
                tvDesp.setVisibility(View.GONE);
                tvBalance.setTextColor(Color.BLACK);
                headerView.setOnClickListener(this);
            } else if (balanceType == STYLE_BALANCE_LOW) {
                ivBalanceChecked.setVisibility(View.GONE);
                tvDesp.setVisibility(View.VISIBLE);
                tvDesp.setTextColor(0xff999999);
                tvBalance.setTextColor(0xff999999);
                // With a low balance that was shown as checked, the shared index is reset to -1,
                // and the adapter then gets that -1 and checks no card.
                EpayHelper.lastCheckIndex = -1;
            } else if (balanceType == STYLE_BALANCE_LOW_NOT_CHECKED) {
                ivBalanceChecked.setVisibility(View.GONE);
                tvDesp.setVisibility(View.VISIBLE);
                tvDesp.setTextColor(0xff999999);
                tvBalance.setTextColor(0xff999999);
            }
        }

        footerView = inflater.inflate(R.layout.epaysdk_view_payments_footer, null);
        footerView.setOnClickListener(this);
        lvPayments.addFooterView(footerView);
        lvPayments.setOnItemClickListener(this);
        lvPayments.setHeaderDividersEnabled(false);

        adapter = new PaySelectorAdapter(myActivity);
        // When balance is the checked choice, no card may look checked beside the balance tick, so
        // the stored card index is ignored.
        if (balanceType == STYLE_BALANCE_OK) {
            adapter.setLastChecked(-1);
        } else
            adapter.setLastChecked(EpayHelper.lastCheckIndex);
        adapter.setData(cards);
        lvPayments.setAdapter(adapter);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this fragment's reference is dropped. The list itself is still held by homeData.
        if (cards != null) {
            cards = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            // Going back leaves the current choice unchanged.
            EventBus.getDefault().post(PayActivity.CHANGE_FRAGMENT_PAY);
        } else if (v == headerView) {
            // The icon is null when no header was inflated, as with STYLE_BALANCE_GONE.
            if (ivBalanceChecked != null) {
                ivBalanceChecked.setVisibility(View.VISIBLE);
            }
            adapter.setLastChecked(-1);
            adapter.notifyDataSetChanged();
            // 修改首页选中余额支付项
            EpayHelper.lastCheckIndex = -1;
            // The pay page reads defaultPayMethod to tell balance from card. For "quickpay" it
            // uses lastCheckIndex.
            EpayHelper.homeData.defaultPayMethod = "balance";
            EventBus.getDefault().post(PayActivity.CHANGE_FRAGMENT_PAY);
        } else if (v == footerView) {
            // The card-management page is requested by a RET_CODE_WEBVIEW message to the shared
            // handler, and the request is skipped if no handler is set. homeData is then cleared
            // and the activity closed in either case, so the flow must reload home data later.
            Handler handler = EpayHelper.handler;// 向哪里发消息
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = EpayHelper.RET_CODE_WEBVIEW;
                msg.obj = "https://pay.example/wap/quickpay/bankCardsManage.htm?popSelect=true&isEmbeded=embededAll&from=client";
                handler.sendMessage(msg);
            }
            //释放homedata
            EpayHelper.homeData = null;
            myActivity.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLog.d("PaySelectorActivity.java.onItemClick() : position = " + position + " ; id = "
                + id);
        // 点击已经存在的卡
        if (cards != null && id >= 0 && cards.size() > id) {
            // The check above admits only ids inside the card list, which rules out the -1 of
            // header and footer rows. The id is stored as the card index, so it has to keep
            // matching the order of the cards list.
            if (ivBalanceChecked != null) {
                ivBalanceChecked.setVisibility(View.GONE);
            }
            adapter.setLastChecked((int) id);
            adapter.notifyDataSetChanged();
            // 修改首页选中卡支付项
            EpayHelper.lastCheckIndex = (int) id;
            // This reaches into homeData without a null check. It relies on the footer path, which
            // clears homeData, also finishing the activity.
            EpayHelper.homeData.defaultPayMethod = "quickpay";
            EventBus.getDefault().post(PayActivity.CHANGE_FRAGMENT_PAY);
        }
    }

}
