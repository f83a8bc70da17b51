/*
 * Drives the merchant, merchant-search, deal-detail, topic, shopping-assistant and WeChat-share
 * screens, and two index fragments, against a local backend serving src/test/resources/other. Each
 * test checks both the requests sent and the texts shown. A test starts a screen with start or
 * hosts a fragment with host; both wait for an expected number of requests. request then reads
 * requests by their order of arrival. setUp and tearDown install and remove the Rx io handler
 * around one AppRunner per test.
 */
package com.youdao.huihui.deals.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.CommentActivity;
import com.youdao.huihui.deals.index.view.CouponDetailActivity;
import com.youdao.huihui.deals.index.view.CashBackFragment;
import com.youdao.huihui.deals.index.view.CouponTopicActivity;
import com.youdao.huihui.deals.index.view.MainFragment;
import com.youdao.huihui.deals.index.view.MoreMerchantActivity;
import com.youdao.huihui.deals.index.view.SearchMailActivity;
import com.youdao.huihui.deals.index.view.ShoppingAssistantActivity;
import com.youdao.huihui.deals.index.view.WechatShareActivity;
import com.youdao.huihui.deals.search.view.SearchActivity;
import com.youdao.huihui.deals.userinfo.UserInfoScreensTest;
import com.youdao.huihui.deals.wxapi.WXEntryActivity;

import backend.BackendServer;

import java.time.Duration;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The merchant, merchant-search and deal-detail screens of the other version against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IndexScreensTest {
    /**
     * Created anew for each test in setUp and stopped in tearDown.
     */
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        // The requests run on Rx's io scheduler: put it on the AsyncTask pool, whose work AppRunner waits for.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR));
        app = new AppRunner("src/test/resources/other");
    }

    @After
    public void tearDown() {
        app.stop();
        RxJavaPlugins.reset();
    }

    /**
     * Starts the activity and waits for at least requests calls to reach the backend; with 0 it
     * still idles once so the first layout settles.
     */
    private Activity start(Intent intent, int requests) throws Exception {
        Activity activity = app.start(intent);
        UserInfoScreensTest.awaitRequests(app, requests);
        return activity;
    }

    /**
     * Index i is the order of arrival at the backend; it throws IndexOutOfBoundsException if fewer
     * requests came.
     */
    private BackendServer.Request request(int i) {
        return app.backend.requests().get(i);
    }

    @Test
    public void moreMerchantListsCategoriesAndTheirMerchants() throws Exception {
        Activity activity = start(new Intent(RuntimeEnvironment.getApplication(), MoreMerchantActivity.class), 1);
        // The merchant list is fetched with POST, not GET.
        assertEquals("POST", request(0).method);
        assertEquals("/app/mall/list", request(0).path);
        List<String> texts = AppRunner.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("图书音像"));
        assertTrue(texts.toString(), texts.contains("一号数码"));
        assertTrue(texts.toString(), texts.contains("书香网"));
    }

    @Test
    public void searchMailShowsTheResultsAndKeepsTheKeyword() throws Exception {
        Activity activity = start(new Intent(RuntimeEnvironment.getApplication(), SearchMailActivity.class), 0);
        ((EditText) activity.findViewById(R.id.edit_search)).setText("shu");
        UserInfoScreensTest.awaitRequests(app, 1);
        assertEquals("/app/mall/search", request(0).path);
        assertTrue(request(0).query.contains("keyword=shu"));
        assertTrue(AppRunner.visibleTexts(activity).contains("书香网"));
        // The keyword is saved in a private preferences file, read back here by its file and key
        // names.
        assertEquals("shu", activity.getSharedPreferences("SEARCH_MAIL_HISTORY_TABLE", Context.MODE_PRIVATE)
                .getString("SEARCH_MAIL_HISTORY", ""));

        // Typing on from the stored keyword replaces it rather than keeping each step.
        ((EditText) activity.findViewById(R.id.edit_search)).append("n");
        // The extra letter sends a second search, so the wait is now for two requests.
        UserInfoScreensTest.awaitRequests(app, 2);
        assertEquals("shun", activity.getSharedPreferences("SEARCH_MAIL_HISTORY_TABLE", Context.MODE_PRIVATE)
                .getString("SEARCH_MAIL_HISTORY", ""));
    }

    @Test
    public void couponDetailShowsTheDealAndChartsItsPriceHistory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class)
                .putExtra("GOOD_ID_KEY", 7L);
        Activity activity = start(intent, 2);
        assertEquals("/deals/deal/7.json", request(0).path);
        // Price history is asked for second, with the deal's product URL as a query parameter;
        // only its http prefix is checked.
        assertEquals("/price_info.json", request(1).path);
        assertTrue(request(1).query.contains("product_url=http"));
        assertTrue(AppRunner.visibleTexts(activity).contains("胡桃木台灯"));
        LineChart chart = (LineChart) activity.findViewById(R.id.line_chart);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_price_trend).getVisibility());
        // The chart's points are every price but the last, labelled by their short date.
        assertEquals("11-20", chart.getXAxis().getLabel(1f));
        // An index past the plotted points gets an empty label.
        assertEquals("", chart.getXAxis().getLabel(2f));

        // Tapping the comment row starts the comment screen with the deal id as a string, not the
        // long it arrived as.
        AppRunner.tap(activity.findViewById(R.id.layout_commit));
        Intent comments = app.nextStartedActivity(0);
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("7", comments.getStringExtra("extra_content_id"));
    }

    @Test
    public void aSucceededWechatShareTurnsTheCashBackButtonToOrdering() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class)
                .putExtra("GOOD_ID_KEY", 8L);
        TextView cash = start(intent, 2).findViewById(R.id.text_view_cash_back);
        // The share button's label before any share.
        assertEquals("分享拿返现", cash.getText().toString());
        // A hand-built WeChat response; only its type and errCode are set, and it is passed
        // straight to onResp.
        BaseResp shared = new BaseResp() {
            @Override
            public int getType() {
                return 2;
            }
        };
        // ERR_OK marks the response as succeeded.
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        // The WeChat entry activity is built on its own and given the response; the change reaches
        // the detail screen that is still open.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(shared);
        // Lets the main looper and background work run before the label is read again.
        app.idle();
        assertEquals("返现下单", cash.getText().toString());
    }

    @Test
    public void couponTopicShowsTheTopicAndReloadsInTheTappedSort() throws Exception {
        // The topic key goes into the request query, and the title extra is shown on the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponTopicActivity.class)
                .putExtra("COUPON_TOPIC_KEY", "cups").putExtra("COUPON_TOPIC_TITLE_KEY", "保温杯专场");
        Activity activity = start(intent, 1);
        assertEquals("/app/coupon/topic", request(0).path);
        // The first load uses sort 0 and page 1.
        assertTrue(request(0).query, request(0).query.contains("key=cups&sort=0&page=1"));
        List<String> texts = AppRunner.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("保温杯专场"));
        assertTrue(texts.toString(), texts.contains("保温杯 礼盒装"));

        // The second sort tab reloads from page 1 with sort=1 and replaces the list rather than
        // appending to it.
        AppRunner.tap(activity.findViewById(R.id.text_view_parent_tab2));
        UserInfoScreensTest.awaitRequests(app, 2);
        assertTrue(request(1).query, request(1).query.contains("sort=1&page=1"));
        texts = AppRunner.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("保温杯 热销款"));
        assertFalse(texts.toString(), texts.contains("保温杯 礼盒装"));

        // A sort with no goods hides the grid and shows the empty hint.
        AppRunner.tap(activity.findViewById(R.id.text_view_parent_tab3));
        UserInfoScreensTest.awaitRequests(app, 3);
        // The third tab sends sort=3, not 2.
        assertTrue(request(2).query, request(2).query.contains("sort=3&page=1"));
        texts = AppRunner.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("暂无相关商品"));
        assertFalse(texts.toString(), texts.contains("保温杯 热销款"));
    }

    /**
     * Returns the drawable resource id the ImageView's picture was created from, through
     * Robolectric's drawable shadow.
     */
    private static int picture(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void shoppingAssistantShowsEachTabsPicturesAndOpensTheSearch() throws Exception {
        Activity activity = start(new Intent(RuntimeEnvironment.getApplication(), ShoppingAssistantActivity.class), 0);
        assertTrue(AppRunner.visibleTexts(activity).contains("购物助手"));
        // Tab 1 sets two pictures and hides the third view; tab 0 then sets a third picture and
        // shows that view again.
        AppRunner.tap(activity.findViewById(R.id.layout_shopping_1));
        assertEquals(R.drawable.os_intro_1_0, picture(activity, R.id.image_view_shopping_0));
        assertEquals(R.drawable.os_intro_1_1, picture(activity, R.id.image_view_shopping_1));
        assertEquals(View.GONE, activity.findViewById(R.id.image_view_shopping_2).getVisibility());
        AppRunner.tap(activity.findViewById(R.id.layout_shopping_0));
        assertEquals(R.drawable.os_intro_0_2, picture(activity, R.id.image_view_shopping_2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_view_shopping_2).getVisibility());

        AppRunner.tap(activity.findViewById(R.id.layout_shopping_search));
        Intent next = app.nextStartedActivity(0);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // The search screen opens with an empty keyword extra rather than none.
        assertEquals("", next.getStringExtra("SEARCH_CONTENT_KEY"));
    }

    @Test
    public void wechatShareWithoutWechatSendsNothingAndStaysUntilCancelled() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WechatShareActivity.class)
                .putExtra("WECHAT_URL_KEY", "http://www.deals.example/m/a").putExtra("WECHAT_TITLE_KEY", "台灯")
                .putExtra("WECHAT_IMAGE_KEY", app.backend.baseUrl() + "/img/lamp.png");
        Activity activity = start(intent, 1);
        // The thumbnail is fetched at the start; the stand-in has none.
        assertEquals("/img/lamp.png", request(0).path);
        // Both share targets are tapped; neither shows a toast or starts an activity.
        AppRunner.tap(activity.findViewById(R.id.layout_wechat_share));
        AppRunner.tap(activity.findViewById(R.id.layout_friends_share));
        // WeChat is not installed: the screen returns without a word and stays open.
        assertNull(ShadowToast.getLatestToast());
        assertNull(app.nextStartedActivity(0));
        // Only the cancel button finishes the screen.
        assertFalse(activity.isFinishing());
        AppRunner.tap(activity.findViewById(R.id.text_view_wechat_cancel));
        assertTrue(activity.isFinishing());
    }

    /** No screen of the app hosts the index fragments: a plain activity does, as a host would. */
    private Activity host(Fragment fragment, int requests) {
        // setup() takes the host through create, start and resume; commitNow adds the fragment at
        // once, so its first requests are sent before awaitRequests runs.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        UserInfoScreensTest.awaitRequests(app, requests);
        return activity;
    }

    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void mainFragmentShowsTheHeaderAndTheDealsAndOpensATopic() throws Exception {
        // The tall screen set by @Config gives the header and the list room to be laid out
        // together.
        Activity activity = host(new MainFragment(), 2);
        // The header and the list are asked for at once, so they may come in either order.
        int list = request(0).path.equals("/app/index/hui_list") ? 0 : 1;
        assertEquals("/app/index/addition", request(1 - list).path);
        assertEquals("/app/index/hui_list", request(list).path);
        assertTrue(request(list).query.contains("page=1"));
        List<String> texts = AppRunner.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("精选活动"));
        assertTrue(texts.toString(), texts.contains("保温杯专场"));
        assertTrue(texts.toString(), texts.contains("胡桃木台灯"));
        // Each deal row joins its three fields with three spaces.
        assertTrue(texts.toString(), texts.contains("优惠   一号商城   11-20"));

        // Tapping this topic tile opens the topic screen with a key taken from the header reply.
        AppRunner.tap(activity.findViewById(R.id.layout_topic_1));
        Intent next = app.nextStartedActivity(0);
        assertEquals(CouponTopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("lamps", next.getStringExtra("COUPON_TOPIC_KEY"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void cashBackFragmentShowsMerchantsAndActivitiesAndFiltersThem() throws Exception {
        // The fragment's first load makes five requests; reading the texts earlier could miss part
        // of the header or the list.
        Activity activity = host(new CashBackFragment(), 5);
        List<String> texts = AppRunner.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("书香网"));
        assertTrue(texts.toString(), texts.contains("更多"));
        assertTrue(texts.toString(), texts.contains("数码节满减"));
        assertTrue(texts.toString(), texts.contains("一号数码  返5%  11-20"));

        // The header's category tab drops down the categories; picking one reloads the first page.
        // The tab first scrolls the list to its top; once the scroll settles at the end of this
        // short list, the app asks for a next page: let that end before picking.
        AppRunner.tap(activity.findViewById(R.id.layout_category));
        // Moves the main looper's clock two seconds so the scroll finishes; app.idle then lets the
        // page request it set off complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        app.idle();
        GridView categories = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.grid_view);
        // Counted after the paging request has settled, so request(before) is the category reload.
        int before = app.backend.requests().size();
        // Position 1 in the dropdown grid reloads with category=book, and the list then shows only
        // that category's activities.
        categories.performItemClick(null, 1, 1);
        UserInfoScreensTest.awaitRequests(app, before + 1);
        assertTrue(request(before).query, request(before).query.contains("category=book&page=1"));
        texts = AppRunner.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("开学季图书返现"));
        assertFalse(texts.toString(), texts.contains("数码节满减"));

        GridView merchants = (GridView) activity.findViewById(R.id.grid_view_cash);
        // Position 2 of the merchant grid opens the full merchant list.
        merchants.performItemClick(null, 2, 2);
        assertEquals(MoreMerchantActivity.class.getName(), app.nextStartedActivity(0).getComponent().getClassName());
    }
}
