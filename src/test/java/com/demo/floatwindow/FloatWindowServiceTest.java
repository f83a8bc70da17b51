/*
 * Drives the float window service under Robolectric, with a fake running-task list so the service
 * sees a chosen app in front, and an AppRunner whose backend records each request. Helpers start
 * the service, find its windows in the shadow window manager, put text on the clipboard, and poll
 * until a condition holds, idling the app between checks. The tests copy a product link or title,
 * then check which requests were made, their order and query text, and what the query and result
 * windows show. tearDown destroys the service and removes the loading, query and small float
 * views, so none carries into the next test.
 */
package com.demo.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import backend.BackendServer;
import unnamed.BigFloatWindowView;
import unnamed.FloatViewManager;
import unnamed.SmallFloatWindowView;

/**
 * The float window service, started as its host would start it, while a shop's app is in front.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppRunner runner;
    private ServiceController<FloatWindowServiceCopyCompare> service;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh runner over the floatwindow resources, with no requests recorded
        // yet.
        runner = new AppRunner("src/test/resources/floatwindow");
    }

    @After
    public void tearDown() {
        // service stays null in a test that never calls startWith, so destroy is only called on a
        // service that was built.
        if (service != null) {
            service.destroy();
        }
        FloatViewManager.removeLoadingView(app);
        FloatViewManager.hideQueryView(app);
        FloatViewManager.hideSmallView(app);
        runner.stop();
    }

    /** Starts the service while the app of packageName is in front. */
    private void startWith(String packageName) {
        // The fake task list holds one task, and its top activity is named packageName + ".Main";
        // the package is what the tests vary.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        // create then startCommand(0, 1) starts the service as the system would, with flags 0 and
        // start id 1.
        service = Robolectric.buildService(FloatWindowServiceCopyCompare.class).create().startCommand(0, 1);
    }

    private List<View> windows() {
        // The shadow window manager lists every view added as a window, so the float windows can
        // be found by class.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    /**
     * Returns the first window of the given class, or null when none is showing.
     */
    private <T extends View> T window(Class<T> type) {
        for (View view : windows()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /** The service's poll sees the shop's app and, two seconds on, shows the query window. */
    private SmallFloatWindowView queryWindowShown() throws InterruptedException {
        startWith("com.taobao.taobao");
        // Each of up to 50 rounds sleeps 100 ms of real time and advances the main looper 500 ms,
        // which covers both a background poll and the two-second delay; the window can still be
        // null after the loop.
        for (int i = 0; i < 50 && window(SmallFloatWindowView.class) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return window(SmallFloatWindowView.class);
    }

    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        // Idling runs the work the clipboard change posts before the test starts waiting.
        runner.idle();
    }

    /** The lookup runs on a thread of its own: waits (at most 20 s) until done holds. */
    private void until(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 100 ms make the 20 s limit; until returns quietly when time runs out, so a
        // later assertion is what fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            runner.idle();
        }
    }

    @Test
    public void aLinkCopiedInTheShopsAppIsComparedAndTheResultWindowShowsIt() throws Exception {
        SmallFloatWindowView query = queryWindowShown();
        // The hint wraps onto two lines; replacing the newline with a space lets it be compared as
        // one line.
        assertEquals("复制商品标题(长按) 全网比价、看走势", query.hintText.getText().toString().replace('\n', ' '));

        copy("http://item.taobao.example/item?id=7");
        until(() -> window(BigFloatWindowView.class) != null);
        // The first request is the price lookup for the copied link, which is URL-encoded into
        // product_url.
        BackendServer.Request request = runner.backend.requests().get(0);
        assertEquals("/price_info.json", request.path);
        // startsWith is used because more query parameters may follow product_url.
        assertTrue(request.query.startsWith("product_url=http%3A%2F%2Fitem.taobao.example%2Fitem%3Fid%3D7"));

        BigFloatWindowView result = window(BigFloatWindowView.class);
        assertEquals("胡桃木台灯", ((TextView) result.findViewById(R.id.product_title)).getText().toString());
        // One merchant row and a hidden empty view show that the backend's answer was drawn.
        assertEquals(1, ((ListView) result.findViewById(R.id.list_merchant)).getAdapter().getCount());
        assertEquals(View.GONE, result.findViewById(R.id.empty_list).getVisibility());

        // Signed out, collect asks to sign in and leaves the button there to tap again.
        AppRunner.tap(result.findViewById(R.id.btn_collect_in_compare));
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_collect_in_compare).getVisibility());
    }

    @Test
    public void signedInTheResultWindowAsksWhetherTheProductIsCollectedAndCollectsIt() throws Exception {
        // The user is signed in before the service starts, so the price lookup is followed by a
        // collect-status request.
        DealsApplication.getConfigManager().setLoggedIn(true);
        queryWindowShown();
        copy("http://item.taobao.example/item?id=7");
        // Two requests are expected: the price lookup, then the collect-status query checked
        // below.
        until(() -> runner.backend.requests().size() == 2);
        assertEquals("/price_alert/sub_status.json", runner.backend.requests().get(1).path);

        BigFloatWindowView result = window(BigFloatWindowView.class);
        AppRunner.tap(result.findViewById(R.id.btn_collect_in_compare));
        until(() -> runner.backend.requests().size() == 3);
        BackendServer.Request collect = runner.backend.requests().get(2);
        assertEquals("POST /collection/collect.json", collect.method + " " + collect.path);
        // The price sent is the last one of the price history, whole yuan.
        assertEquals("product_url=http%3A%2F%2Fitem.taobao.example%2Fitem%3Fid%3D7&price=99", collect.query);
        // The toast follows the collect response, so the test waits for it instead of reading at
        // once.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        // After collecting, the cancel-collect button is the one shown.
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_cancel_collect_in_compare).getVisibility());
    }

    @Test
    public void aCopiedTitleIsSearchedAtTheShopThenItsProductIsCompared() throws Exception {
        queryWindowShown();
        copy("胡桃木台灯");
        until(() -> window(BigFloatWindowView.class) != null);
        List<BackendServer.Request> requests = runner.backend.requests();
        assertEquals("/copy_title/search.json", requests.get(0).path);
        // The title search names the shop from the app in front, here taobao.com.
        assertTrue(requests.get(0).query.contains("&merchant=taobao.com&"));
        assertEquals("/price_info.json", requests.get(1).path);
        assertTrue(requests.get(1).query.startsWith("product_url=http%3A%2F%2Fitem.taobao.example%2Fitem%3Fid%3D7"));
        // A title search shows the product's name as the search found it.
        BigFloatWindowView result = window(BigFloatWindowView.class);
        // In the first test, the price lookup for the link alone gives the shorter name.
        assertEquals("胡桃木台灯 卧室床头", ((TextView) result.findViewById(R.id.product_title)).getText().toString());
    }

    @Test
    public void aTitleTheSearchDoesNotKnowLeavesTheQueryWindowSayingSoWithFeedback() throws Exception {
        SmallFloatWindowView query = queryWindowShown();
        copy("nothing");
        // The wait is on the feedback button, which becomes visible once the failed search has
        // been handled.
        until(() -> query.findViewById(R.id.float_window_btn_feedback).getVisibility() == View.VISIBLE);
        // Only the title search was made; with no match, no price lookup follows.
        assertEquals(1, runner.backend.requests().size());
        assertEquals("无法查询该商品", query.hintText.getText().toString());
        assertEquals(View.VISIBLE, query.findViewById(R.id.float_window_btn_feedback).getVisibility());
        assertEquals(null, window(BigFloatWindowView.class));
    }

    @Test
    public void copiesOutsideTheShopsAppsAreLeftAlone() throws Exception {
        startWith("com.example.notes");
        // With nothing expected to happen, there is no condition to wait on, so a fixed 600 ms
        // real pause gives the service's poll time to run.
        Thread.sleep(600);
        copy("http://item.taobao.example/item?id=7");
        // Neither a request nor any window, not even the query window, may appear for an app that
        // is not a shop.
        assertTrue(runner.backend.requests().isEmpty());
        assertTrue(windows().isEmpty());
    }
}
