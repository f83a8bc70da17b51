/*
 * Hosts the payment dialogs: it picks a first dialog from intent extras, then swaps dialogs in
 * response to EventBus posts. It finishes at once when EpayHelper.orderId is empty or there is no
 * intent. A false "home_succ" extra leads to LogicUtil.cancelPay when "msg_ui_style" is absent, or
 * to a MessageFragment built from the error extras when it is present; a true one shows
 * PayFragment. Integer events switch to the selector or pay dialog, and InfoEvent posts show a
 * MessageFragment; both go through showDialogFragment, which removes the dialog found under
 * currentFragmentTag before showing the new one.
 */
package com.netease.epay.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.event.InfoEvent;
import com.netease.epay.sdk.util.AppLog;
import com.netease.epay.sdk.util.LogicUtil;

import de.greenrobot.event.EventBus;

public class PayActivity extends SdkActivity {

    private FragmentManager fragmentManager;
    /**
     * Tag of the dialog currently shown; showDialogFragment looks the dialog up by this tag to
     * remove it, then stores the new tag.
     */
    private String currentFragmentTag;

    public static final int CHANGE_FRAGMENT_PAYSELECTOR = 11;
    public static final int CHANGE_FRAGMENT_PAY = 12;

    private EventBus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaysdk_actv_pay);

        if (TextUtils.isEmpty(EpayHelper.orderId) ||
                getIntent() == null) {
            finish();
            return;
        }

        //注册事件总线
        eventBus = EventBus.getDefault();
        // Registration happens only after the early-return check, so onDestroy tests eventBus for
        // null to cover the activity that finished before registering.
        eventBus.register(this);

        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        boolean isHomeSucc = intent.getBooleanExtra("home_succ", false);
        if (!isHomeSucc) {
            int type = intent.getIntExtra("msg_ui_style", -1);
            if (type == -1) {
                LogicUtil.cancelPay(this, "-100", "用户手动退出支付");
            } else {
                String errorCode = intent.getStringExtra("msg_system_error_code");
                String errorMsg = intent.getStringExtra("msg_system_error_info");
                currentFragmentTag = "fragment_message";
                MessageFragment fragment = MessageFragment.getInstance(type, errorCode, errorMsg, "");
                fragment.show(fragmentManager, currentFragmentTag);
            }

        } else {
            currentFragmentTag = "fragment_pay";
            PayFragment payFragment = new PayFragment();
            payFragment.show(fragmentManager, currentFragmentTag);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }



    /**
     * Integer values other than the two CHANGE_FRAGMENT constants are ignored.
     */
    public void onEvent(Integer number) {
        if (number == CHANGE_FRAGMENT_PAYSELECTOR) {
            showDialogFragment(new PaySelectorFragment(), "fragment_pay_selector");
        } else if (number == CHANGE_FRAGMENT_PAY) {
            showDialogFragment(new PayFragment(), "fragment_pay");
        }
    }


    public void onEvent(InfoEvent event) {
        if (event != null) {
            MessageFragment messageFragment = MessageFragment.getInstance(event.uiStyle,
                    event.errorCode, event.errorMsg, event.errorLeftTimes);
            showDialogFragment(messageFragment, "fragment_message");
        }
    }




    private void showDialogFragment(SdkFragment newFragment, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prevFrag = fragmentManager.findFragmentByTag(currentFragmentTag);
        AppLog.d("show " + tag + " ; old is " + currentFragmentTag + " ; prevFrag = " + prevFrag);
        if (prevFrag != null) {
            ft.remove(prevFrag);
        }
        ft.commit();

        // The tag is updated before show so that the next event removes this new dialog.
        currentFragmentTag = tag;
        newFragment.show(fragmentManager, currentFragmentTag);
    }

}
