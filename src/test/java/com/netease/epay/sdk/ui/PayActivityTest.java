/*
 * Robolectric tests for `PayActivity`. Each test places payment-method data straight into
 * `EpayHelper.homeData`, sends pay requests to a local `PayServer` and records what the SDK
 * reports through `EpayHelper.handler`. `EpayHelper` and `SdkConfig` hold static state that lives
 * across tests, so `setUp` sets it and `tearDown` resets it. The screens are dialog fragments
 * found by tag after the main looper has been idled.
 */
package com.netease.epay.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.PayServer;
import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.SdkConfig;
import com.netease.epay.sdk.net.SdkPaymentsResponse;
import com.youdao.huihui.deals.AppRunner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * One quick-pay card spliced into the home JSON. Its phone number 13812345678 shows up masked
     * as 138****5678 on the SMS button.
     */
    private static final String CARD = "\"quickPayCards\":[{\"bankNameCn\":\"B\",\"cardType\":\"C\","
            + "\"cardNo\":\"1234\",\"mobilePhone\":\"13812345678\",\"quickPayId\":\"q1\"}]";

    private PayServer server;
    /**
     * Messages passed to the SDK result handler, copied because Looper recycles the original once
     * `handleMessage` returns.
     */
    private final List<Message> results = new ArrayList<>();
    private ActivityController<PayActivity> controller;
    private PayActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new PayServer();
        // Pay requests now go to the local server. `tearDown` puts the empty URL back.
        SdkConfig.appPayUrl = server.url();
        EpayHelper.orderId = "o1";
        // Reset because the card-switch test asserts this stays 0 after choosing the list's first
        // card row.
        EpayHelper.lastCheckIndex = 0;
        // Bound to the main looper, so results arrive only when a test idles that looper, e.g.
        // inside `PayServer.waitFor`.
        EpayHelper.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(Message.obtain(msg));
            }
        };
    }

    @After
    public void tearDown() {
        // Destroying unregisters the screen from the event bus, which outlives the test.
        controller.destroy();
        server.stop();
        SdkConfig.appPayUrl = "";
        EpayHelper.handler = null;
    }

    /**
     * Imitates `ProgressActivity` after a successful query: `homeData` filled and `home_succ`
     * true. `setup()` runs create, start and resume, and the idle commits the dialog the activity
     * shows.
     */
    private void open(String home) {
        EpayHelper.homeData = new SdkPaymentsResponse(home);
        Intent intent = new Intent().putExtra("home_succ", true);
        controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so pending fragment transactions are committed. An absent tag makes the cast
     * target null and `getView()` throw.
     */
    private View shown(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void switchingToACardAsksForAnSmsCode() {
        open("{\"retcode\":\"0000\",\"amount\":\"12.50\",\"balance\":\"20.00\",\"isActive\":1,"
                + "\"usablePayMethod\":\"balance,quickpay\",\"defaultPayMethod\":\"balance\"," + CARD + "}");
        View pay = shown("fragment_pay");
        assertEquals("请输入支付密码", text(pay, R.id.tv_pay_title));

        // With balance as the default method, the pay dialog first asks for the password. The
        // switch control opens the method selector.
        AppRunner.tap(pay.findViewById(R.id.tv_pay_switch_payment_c));
        ListView list = (ListView) shown("fragment_pay_selector").findViewById(R.id.lv_payments_list);
        // Header (balance), the card, footer.
        assertEquals(3, list.getCount());
        // Position 1 is the card row, between the balance header and the footer. The selection
        // turns the default method into quickpay and reopens the pay dialog in SMS mode.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));

        assertEquals(0, EpayHelper.lastCheckIndex);
        assertEquals("quickpay", EpayHelper.homeData.defaultPayMethod);
        View card = shown("fragment_pay");
        assertEquals("请输入短信验证码", text(card, R.id.tv_pay_title));
        assertEquals("发送验证码到138****5678", text(card, R.id.btn_pay_send_sms_c));
    }

    @Test
    public void aWrongPasswordOffersARetryThatCanPay() throws Exception {
        open("{\"retcode\":\"0000\",\"amount\":\"12.50\",\"balance\":\"20.00\",\"isActive\":1,"
                + "\"usablePayMethod\":\"balance\"}");
        // The first try fails with code 1029. The server's `retdesc` becomes the dialog's content
        // text.
        server.answer("payOrderBySdk", 200, "{\"retcode\":\"1029\",\"retdesc\":\"2 tries left\"}");
        View pay = shown("fragment_pay");
        ((EditText) pay.findViewById(R.id.et_pay_input_pwd)).setText("123456");
        AppRunner.tap(pay.findViewById(R.id.btn_pay_pay_c));
        // The message dialog appears only after the server's reply has been handled on the main
        // looper.
        PayServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_message") != null);

        JSONObject request = server.requests.get(0);
        assertEquals("o1", request.getString("order_id"));
        assertTrue(request.getBoolean("is_balance_pay"));
        // The password is not sent as the typed digits. It is compared against a fixed expected
        // value.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", request.getString("pay_password"));
        View message = shown("fragment_message");
        assertEquals("支付密码错误", text(message, R.id.tv_msg_dialog_title));
        assertEquals("2 tries left", text(message, R.id.tv_msg_dialog_content));

        // The right button leads back to the pay dialog. The reply is switched to success before
        // the second request is made.
        AppRunner.tap(message.findViewById(R.id.btn_msg_dialog_right));
        server.answer("payOrderBySdk", 200, "{\"retcode\":\"0000\"}");
        pay = shown("fragment_pay");
        ((EditText) pay.findViewById(R.id.et_pay_input_pwd)).setText("654321");
        AppRunner.tap(pay.findViewById(R.id.btn_pay_pay_c));
        PayServer.waitFor(() -> !results.isEmpty());

        // Success reports `RET_CODE_SUCC`, closes the screen and clears the shared `homeData`.
        assertEquals(EpayHelper.RET_CODE_SUCC, results.get(0).what);
        assertTrue(activity.isFinishing());
        assertNull(EpayHelper.homeData);
    }

    @Test
    public void aLowBalanceWithoutCardsAsksForACardAndCanCancel() throws Exception {
        // Balance 5.00 is below the amount 12.50 and there are no cards, so a message asking for a
        // card is shown instead of the pay dialog. Its subtitle includes the balance.
        open("{\"retcode\":\"0000\",\"amount\":\"12.50\",\"balance\":\"5.00\",\"isActive\":1,"
                + "\"usablePayMethod\":\"balance\"}");
        View message = shown("fragment_message");
        assertEquals("请添加银行卡完成付款", text(message, R.id.tv_msg_dialog_title));
        assertTrue(text(message, R.id.tv_msg_dialog_subtitle).contains("5.00"));

        AppRunner.tap(message.findViewById(R.id.btn_msg_dialog_left));
        // The failure result is posted to the handler, so the looper must run before `results` has
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EpayHelper.RET_CODE_FAIL, results.get(0).what);
        assertTrue(activity.isFinishing());
    }
}
