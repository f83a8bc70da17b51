package com.youdao.huihui.deals.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.github.mikephil.charting.charts.LineChart;
import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.index.view.CouponDetailActivity;
import com.youdao.huihui.deals.index.view.MoreMerchantActivity;
import com.youdao.huihui.deals.index.view.SearchMailActivity;
import com.youdao.huihui.deals.userinfo.UserInfoScreensTest;

import backend.BackendServer;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The merchant, merchant-search and deal-detail screens of the other version against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IndexScreensTest {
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

    private Activity start(Intent intent, int requests) throws Exception {
        Activity activity = app.start(intent);
        UserInfoScreensTest.awaitRequests(app, requests);
        return activity;
    }

    private BackendServer.Request request(int i) {
        return app.backend.requests().get(i);
    }

    @Test
    public void moreMerchantListsCategoriesAndTheirMerchants() throws Exception {
        Activity activity = start(new Intent(RuntimeEnvironment.getApplication(), MoreMerchantActivity.class), 1);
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
        assertEquals("shu", activity.getSharedPreferences("SEARCH_MAIL_HISTORY_TABLE", Context.MODE_PRIVATE)
                .getString("SEARCH_MAIL_HISTORY", ""));
    }

    @Test
    public void couponDetailShowsTheDealAndChartsItsPriceHistory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class)
                .putExtra("GOOD_ID_KEY", 7L);
        Activity activity = start(intent, 2);
        assertEquals("/deals/deal/7.json", request(0).path);
        assertEquals("/price_info.json", request(1).path);
        assertTrue(request(1).query.contains("product_url=http"));
        assertTrue(AppRunner.visibleTexts(activity).contains("胡桃木台灯"));
        LineChart chart = (LineChart) activity.findViewById(R.id.line_chart);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_price_trend).getVisibility());
        // The chart's points are every price but the last, labelled by their short date.
        assertEquals("11-20", chart.getXAxis().getLabel(1f));
        assertEquals("", chart.getXAxis().getLabel(2f));
    }
}
