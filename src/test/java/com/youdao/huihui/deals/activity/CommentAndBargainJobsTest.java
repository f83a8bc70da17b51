/*
 * Starts several shopping screens directly with the extras they read, on the shopping sample data
 * and a tall 480 by 2400 dp screen. The comment test fills in one goods row and publishes, then
 * decodes the submit request's query to check the comment text. The list tests check joined
 * visible text; for the more list, they also check that the next page is added to the rows already
 * shown. last finds the newest request to a path, with or without ".json".
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.OrderInfo;
import com.youdao.huihui.deals.data.ReceiveAddressInfo;
import com.youdao.huihui.deals.data.ShoppingGoodsInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Commenting on an order and the bargain list, against the server stand-in serving src/test/resources/shopping. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class CommentAndBargainJobsTest {
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner("src/test/resources/shopping");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Visible texts are joined with "|", so one contains check covers the whole screen and a
     * failure message shows all of it.
     */
    static String texts(Activity activity) {
        return String.join("|", AppRunner.visibleTexts(activity));
    }

    /**
     * Keeps overwriting the match, so it returns the newest one in request order. When nothing
     * matches, the assertion lists every request.
     */
    private BackendServer.Request last(String path) {
        BackendServer.Request found = null;
        for (BackendServer.Request request : app.backend.requests()) {
            if (request.path.equals(path) || request.path.equals(path + ".json")) {
                found = request;
            }
        }
        assertNotNull("no request to " + path + " in " + app.backend.requests(), found);
        return found;
    }

    /**
     * Tapping and then idling finishes the click's queued work before the test reads any state.
     */
    private void click(View view) {
        AppRunner.tap(view);
        app.idle();
    }

    /**
     * Builds one goods item from the given id, title and count, with the other constructor
     * arguments fixed, and marks it selected.
     */
    static ShoppingGoodsInfo goods(int id, String title, int count) {
        ShoppingGoodsInfo goods = new ShoppingGoodsInfo(title, false, 100, 1250, 0, count, 5, id, 1.0, "",
                0, "$", "", "", "", "");
        goods.setSelected(true);
        return goods;
    }

    @Test
    public void commentingOnAReceivedOrderSendsTheChosenTag() throws Exception {
        ArrayList<ShoppingGoodsInfo> goods = new ArrayList<>();
        goods.add(goods(13, "Running Shoes", 1));
        // The screen takes its goods list and its order id from these two extras.
        Activity comment = app.start(intent(OrderToCommentActivity.class)
                .putExtra("goodsInfoList", goods).putExtra("orderId", 41L));
        ListView list = (ListView) comment.findViewById(R.id.lv_activity_to_comment);
        View row = list.getChildAt(0);
        // Choosing the large-size tag on row 0 is what puts "尺码偏大" into the submitted comment.
        click(row.findViewById(R.id.tv_item_to_comment_goods_shoes_large));
        ((EditText) row.findViewById(R.id.et_item_to_comment_shoes_size)).setText("42");
        ((EditText) row.findViewById(R.id.ev_item_to_comment_val)).setText("Fits well");
        click(comment.findViewById(R.id.tv_activity_to_comment_publish));
        // The query is decoded twice, because the test expects the comment value to arrive encoded
        // twice.
        String query = java.net.URLDecoder.decode(java.net.URLDecoder.decode(last("/app/comment/submit").query, "UTF-8"), "UTF-8");
        // The expected text starts with the goods id 13, then the chosen size tag, the typed size
        // 42 and the typed remark.
        assertTrue(query, query.contains("comment=TAG_13_") && query.contains("_尺码偏大_42_Fits well"));
        // After a successful publish, the comment screen is finishing.
        assertTrue(comment.isFinishing());
    }

    @Test
    public void bargainsShowTheirItems() throws Exception {
        Activity bargains = app.start(intent(BargainActivity.class));
        String shown = texts(bargains);
        assertTrue(shown, shown.contains("Noise-cancelling headphones"));
        // The back button finishes the bargain screen.
        click(bargains.findViewById(R.id.title_btn_back));
        assertTrue(bargains.isFinishing());
    }

    @Test
    public void rankListShowsItsItems() throws Exception {
        String shown = texts(app.start(intent(RankListActivity.class)));
        assertTrue(shown, shown.contains("排行榜") && shown.contains("Best-selling kettle")
                && shown.contains("Top rated backpack"));
    }

    @Test
    public void abroadMoreListShowsItsItemsAndAppendsTheNextPage() throws Exception {
        // The more list takes its full data URL and its title as extras, so the URL is built on
        // the local backend's base.
        Activity more = app.start(intent(HaitaoMoreActivity.class)
                .putExtra("jsonUrl", app.backend.baseUrl() + "/app/haitao/more.json").putExtra("name", "Picks"));
        String shown = texts(more);
        assertTrue(shown, shown.contains("Picks") && shown.contains("Wool scarf") && shown.contains("Desk lamp"));
        click(((me.maxwin.view.XListView) more.findViewById(R.id.list_rank)).c);
        // startsWith checks a prefix, so lastpubtime and page=2 must come first and in this order.
        String query = last("/app/haitao/more").query;
        assertTrue(query, query.startsWith("lastpubtime=1765797000000&page=2&"));
        shown = texts(more);
        // The page-one item still shows next to the page-two item, which shows that the new page
        // was appended and did not replace the list.
        assertTrue(shown, shown.contains("Wool scarf") && shown.contains("Travel mug"));
    }
}
