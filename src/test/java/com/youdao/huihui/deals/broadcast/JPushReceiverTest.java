/*
 * Checks that opening a push notification starts a screen chosen by the JSON in its extra. open
 * broadcasts the opened-notification action to the app's own package, runs the main looper so the
 * receiver handles it, and returns the activity the receiver started. The first test maps each
 * content_type, and a "type" of "reduction", to its screen and extras. The second shows a
 * non-numeric order id and an unknown type both ending on the main screen.
 */
package com.youdao.huihui.deals.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PushApi;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /**
     * Builds and delivers the broadcast, then returns the next started Intent, or null if none was
     * started.
     */
    private static Intent open(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's own receivers.
        Intent push = new Intent(PushApi.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(PushApi.EXTRA_EXTRA, extra);
        app.sendBroadcast(push);
        // Robolectric queues broadcasts on the main looper, so without this idle no receiver runs
        // and no activity is started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anOpenedNotificationOpensTheScreenOfItsContentType() {
        Intent detail = open("{\"content_type\":1,\"data\":\"deals/12\"}");
        assertEquals(".activity.DetailActivity", detail.getComponent().getShortClassName());
        assertEquals("deals/12", detail.getStringExtra("EXTRA_CHANNEL_AND_ID"));
        assertEquals("http://shop.example/a", open("{\"content_type\":2,\"data\":\"http://shop.example/a\"}")
                .getStringExtra("EXTRA_URL"));
        assertEquals(".activity.BargainActivity", open("{\"content_type\":3}").getComponent().getShortClassName());
        // JSON with "type":"reduction" and no content_type is still routed, here to the price
        // alert screen.
        assertEquals(".activity.PersonPriceAlertActivity",
                open("{\"type\":\"reduction\"}").getComponent().getShortClassName());
        Intent order = open("{\"content_type\":5,\"data\":\"88\"}");
        assertEquals(".activity.OrderDetailActivity", order.getComponent().getShortClassName());
        // The order id arrives as the string "88" in data and is passed on as a long extra.
        assertEquals(88L, order.getLongExtra("order_id", 0));
        assertEquals(".activity.QingdanDetailActivity",
                open("{\"content_type\":6,\"data\":\"qingdan/3\"}").getComponent().getShortClassName());
    }

    @Test
    public void aBadOrderIdOrAnUnknownTypeOpensTheMainScreen() {
        // "x" cannot be read as an order id, so content_type 5 falls back to the main screen, as
        // the unknown content_type 9 does.
        assertEquals(".activity.MainActivity",
                open("{\"content_type\":5,\"data\":\"x\"}").getComponent().getShortClassName());
        assertEquals(".activity.MainActivity", open("{\"content_type\":9}").getComponent().getShortClassName());
    }
}
