/*
 * Checks that a paid order moves on to the result screen. The test sets PayTask's result to a 9000
 * status, opens the pay screen for order "42", taps submit and waits for the next started
 * activity. tearDown puts back the result read when the test object was made, so other tests see
 * it unchanged.
 */
package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.OrderPayActivity;
import com.youdao.huihui.deals.activity.OrderPayResultActivity;
import com.youdao.huihui.deals.data.OrderInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paid path: only this test sets the Alipay stand-in to paid (9000). */
@RunWith(RobolectricTestRunner.class)
public class PaidOrderTest {
    /**
     * Read when the test object is made, before the test changes it.
     */
    private final String unpaid = PayTask.result;
    private AppRunner app;

    @After
    public void tearDown() {
        PayTask.result = unpaid;
        app.stop();
    }

    @Test
    public void aPaidOrderOpensTheResultScreen() throws Exception {
        PayTask.result = "resultStatus={9000};memo={};result={}";
        app = new AppRunner("src/test/resources/shopping");
        Activity pay = app.start(new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("ORDER_INFO", new OrderInfo(16800, "42")));
        AppRunner.tap(pay.findViewById(R.id.btn_submit_order));
        Intent next = null;
        // The next activity is not started at the moment of the tap, so the app is idled up to 100
        // times until a start is recorded; if none comes, next stays null and the assertion below
        // fails with a NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            app.idle();
            next = shadowOf(pay).getNextStartedActivity();
        }
        assertEquals(OrderPayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("orderId"));
    }
}
