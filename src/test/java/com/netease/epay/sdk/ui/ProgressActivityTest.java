/*
 * Robolectric tests for `ProgressActivity`, which talks to `SdkConfig.appControllerUrl`. It first
 * sends a `sendUid` request and then a `queryPaymentMethodBySdk` request. After that it either
 * opens `PayActivity` or reports a failure through `EpayHelper.handler`. A local `PayServer`
 * supplies the replies and records both requests in order. `homeData` is cleared before each test,
 * so a filled value proves the query reply was stored.
 */
package com.netease.epay.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.epay.sdk.PayServer;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressActivityTest {

    private PayServer server;
    /**
     * Copies of result messages. The copies are needed because Looper recycles the originals after
     * dispatch.
     */
    private final List<Message> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new PayServer();
        // This screen uses the controller URL, not the pay URL that `PayActivityTest` sets.
        SdkConfig.appControllerUrl = server.url();
        EpayHelper.orderId = "o1";
        EpayHelper.homeData = null;
        EpayHelper.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(Message.obtain(msg));
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
        SdkConfig.appControllerUrl = "";
        EpayHelper.handler = null;
    }

    @Test
    public void registersTheDeviceThenLoadsPaymentMethodsAndOpensThePayScreen() throws Exception {
        server.answer("sendUid", 200, "{\"retcode\":\"0000\"}");
        server.answer("queryPaymentMethodBySdk", 200, "{\"retcode\":\"0000\",\"amount\":\"12.50\","
                + "\"balance\":\"20.00\",\"isActive\":1,\"usablePayMethod\":\"balance\"}");
        ProgressActivity activity = Robolectric.buildActivity(ProgressActivity.class).setup().get();

        // `peek` leaves the intent queued. `getNextStartedActivity` below takes it off the queue.
        PayServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("home_succ", false));
        assertEquals("12.50", EpayHelper.homeData.amount);
        assertTrue(activity.isFinishing());

        // Index 0 is the registration, carrying the device id and OS type 4. Index 1 is the query,
        // carrying the order id.
        JSONObject register = server.requests.get(0);
        assertEquals("sendUid", register.getString("action"));
        assertEquals(EpayHelper.deviceId, register.getString("uid"));
        assertEquals(4, register.getInt("mobile_os_type"));
        assertEquals("o1", server.requests.get(1).getString("order_id"));
    }

    @Test
    public void anUnreadableAnswerCancelsThePayment() throws Exception {
        // A 500 with a non-JSON body makes registration fail.
        server.answer("sendUid", 500, "busy");
        ProgressActivity activity = Robolectric.buildActivity(ProgressActivity.class).setup().get();

        PayServer.waitFor(() -> !results.isEmpty());
        assertEquals(EpayHelper.RET_CODE_FAIL, results.get(0).what);
        // The failure reaches the handler as `RET_CODE_FAIL` with a JSONObject whose `retCode` is
        // -999.
        assertEquals("-999", ((JSONObject) results.get(0).obj).getString("retCode"));
        assertTrue(activity.isFinishing());
        // Only one request was recorded, so the query is never sent after a failed registration.
        assertEquals(1, server.requests.size());
    }

    @Test
    public void aFailedQueryOpensThePayScreenWithTheError() throws Exception {
        server.answer("sendUid", 200, "{\"retcode\":\"0000\"}");
        server.answer("queryPaymentMethodBySdk", 200, "{\"retcode\":\"1001\",\"retdesc\":\"no such order\"}");
        ProgressActivity activity = Robolectric.buildActivity(ProgressActivity.class).setup().get();

        PayServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The defaults (true and -1) differ from the expected values, so each assertion proves the
        // extra was actually set.
        assertEquals(false, next.getBooleanExtra("home_succ", true));
        assertEquals(MessageFragment.STYLE_SYSTEM_ERROR, next.getIntExtra("msg_ui_style", -1));
        // The server's `retdesc` is passed on as the error text shown by the pay screen.
        assertEquals("no such order", next.getStringExtra("msg_system_error_info"));
    }
}
