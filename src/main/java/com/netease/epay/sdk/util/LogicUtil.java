/*
 * List and display-string helpers, plus the two ways a payment flow ends. Each ending reports to
 * EpayHelper.handler when one is set, clears the cached home data and finishes the activity.
 */
package com.netease.epay.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.entity.QuickPayCardsItem;

import java.util.List;

import org.json.JSONObject;

public class LogicUtil {
    public static boolean isListNotNull(List<?> list) {
        // False for both null and empty lists.
        return list != null && list.size() > 0;
    }
    
    public static  String getBandCardDesp(QuickPayCardsItem card){
        String bankNameCn = card.bankNameCn;
        String cardType = card.card_type;
        String cardNo = card.cardNo;
        // Null fields show up as the text "null", because this is plain string concatenation.
        return bankNameCn + cardType + "(尾号" + cardNo + ")";
    }
    
    public static String getBalanceDesp(Context context, String expenseCurrency) {
        return String.format(context.getResources().getString(
                R.string.epay_balance_not_enough_short), expenseCurrency);
    }
    
    public static  void cancelPay(Activity activity, String retCode, String retMsg){
        Handler epayHandler = EpayHelper.handler;
        if(epayHandler != null){
            // Sent as RET_CODE_FAIL with a JSONObject carrying retCode and retMsg. If building it
            // throws, the message is still sent with obj left null.
            Message msg = epayHandler.obtainMessage();
            msg.what = EpayHelper.RET_CODE_FAIL;
            try {
                JSONObject result = new JSONObject();
                result.putOpt("retCode", retCode);
                result.putOpt("retMsg", retMsg);
                msg.obj = result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            epayHandler.sendMessage(msg);
        }
        // Cleared even when no handler is set, so the next flow starts with a fresh payment-method
        // query.
        EpayHelper.homeData = null;
        activity.finish();
    }
    
    public static  void successPay(Activity activity){
        Handler epayHandler = EpayHelper.handler;
        if(epayHandler != null){
            // Success carries no payload, only the RET_CODE_SUCC code.
            epayHandler.sendEmptyMessage(EpayHelper.RET_CODE_SUCC);
        }
        EpayHelper.homeData = null;
        activity.finish();
    }
}
