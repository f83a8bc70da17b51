/*
 * Runs the account screens for cash-back orders, income detail, profile, security question, phone
 * binding and withdrawal against a local backend serving src/test/resources/other. The tests type
 * into fields and tap buttons as a user would. start, click and send wrap the runner so each
 * action waits for idle work or for one more request to reach the backend. last reads the newest
 * request's path, query or form body. awaitRequests is public and static because the index and
 * featured tests use it to wait on their own runners.
 */
package com.youdao.huihui.deals.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.userinfo.view.BindMobilePhoneActivity;
import com.youdao.huihui.deals.userinfo.view.CashBackActivity;
import com.youdao.huihui.deals.userinfo.view.IncomeDetailActivity;
import com.youdao.huihui.deals.userinfo.view.PersonalProfileActivity;
import com.youdao.huihui.deals.userinfo.view.SafeQuestionActivity;
import com.youdao.huihui.deals.userinfo.view.WithdrawActivity;

import backend.BackendServer;

import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens of the other version, each through its main job against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoScreensTest {
    /**
     * One runner per test, created in setUp and stopped in tearDown.
     */
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        // The presenters' requests run on Rx's io scheduler: put it on the AsyncTask pool, whose
        // work AppRunner waits for.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR));
        app = new AppRunner("src/test/resources/other");
    }

    @After
    public void tearDown() {
        app.stop();
        RxJavaPlugins.reset();
    }

    /**
     * Only Integer and Double values are put as extras; null or any other type starts the screen
     * with no extra. It then waits for one request, so it suits screens that load on start.
     */
    private Activity start(Class<? extends Activity> type, String key, Object value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (Double) value);
        }
        Activity activity = app.start(intent);
        awaitRequests(app, 1);
        return activity;
    }

    /**
     * The most recent request; throws if none has arrived.
     */
    private BackendServer.Request last() {
        return app.backend.requests().get(app.backend.requests().size() - 1);
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps, then idles without waiting for any request.
     */
    private void click(Activity activity, int id) {
        AppRunner.tap(activity.findViewById(id));
        app.idle();
    }

    /** Clicks and waits until the stand-in has one more request and its answer is shown. */
    private void send(Activity activity, int id) {
        // Counted before the tap, so the wait is for the request this tap sends.
        int before = app.backend.requests().size();
        AppRunner.tap(activity.findViewById(id));
        awaitRequests(app, before + 1);
    }

    /** The first request of a run loads the HTTP stack, which can outlast one idle(). */
    public static void awaitRequests(AppRunner app, int count) {
        // Idles up to five times while fewer than count requests have arrived, then once more so
        // the reply is shown. For count 1 arriving during the second pass: two loop idles plus the
        // last, three in all. If the count is never reached it returns after six idles and the
        // assertions that follow fail.
        for (int i = 0; i < 5 && app.backend.requests().size() < count; i++) {
            app.idle();
        }
        app.idle();
    }

    @Test
    public void cashBackShowsTheOrdersOfTheChosenKind() throws Exception {
        // The Integer 1 order type shows up as type=1 in the query.
        Activity activity = start(CashBackActivity.class, "ORDER_TYPE_KEY", 1);
        assertEquals("/app/user/cashback", last().path);
        assertTrue(last().query.contains("type=1"));
        assertTrue(AppRunner.visibleTexts(activity).contains("一号商城"));
    }

    @Test
    public void cashBackRefreshAfterPagingShowsTheFirstPageOnly() throws Exception {
        CashBackActivity activity = (CashBackActivity) start(CashBackActivity.class, "ORDER_TYPE_KEY", 1);
        // scrolled to its end, the list loads page 2 after page 1
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).smoothScrollBy(0, 100);
        // Two requests by now: page 1 from the start and page 2 from the scroll.
        awaitRequests(app, 2);
        assertTrue(last().query.contains("page=2"));
        assertTrue(AppRunner.visibleTexts(activity).contains("二号商城"));
        // onRefresh is called directly rather than through a swipe, and it fetches page 1 again.
        activity.onRefresh();
        awaitRequests(app, 3);
        List<String> texts = AppRunner.visibleTexts(activity);
        // Exactly one copy of the first page's entry shows, so the refresh replaces the list
        // rather than appending to it.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "一号商城"));
        assertFalse(texts.contains("二号商城"));
    }

    @Test
    public void incomeDetailLoadsPointsWhenItsTabIsPicked() throws Exception {
        Activity activity = start(IncomeDetailActivity.class, null, null);
        assertTrue(AppRunner.visibleTexts(activity).contains("订单返现"));
        // Picking the points tab sends type=jifen and replaces the cash-back rows.
        send(activity, R.id.text_view_jifen);
        assertTrue(last().query.contains("type=jifen"));
        assertTrue(AppRunner.visibleTexts(activity).contains("签到积分"));
        assertFalse(AppRunner.visibleTexts(activity).contains("订单返现"));
    }

    @Test
    public void personalProfileSavesTheTextAndCloses() throws Exception {
        Activity activity = start(PersonalProfileActivity.class, null, null);
        type(activity, R.id.edit_text_personal_profile, "爱买书");
        send(activity, R.id.title_btn_right_txt);
        assertEquals("/app/user/profile", last().path);
        // The profile text goes in the form body, not the query.
        assertTrue(last().body.contains("profile="));
        assertEquals("修改个人简介成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void safeQuestionSetsThePickedQuestion() throws Exception {
        Activity activity = start(SafeQuestionActivity.class, null, null);
        click(activity, R.id.text_view_safe_question);
        // The questions sit in the latest dialog; it offers two.
        ListView questions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_view_safe);
        assertEquals(2, questions.getAdapter().getCount());
        // Position 1 in the list is sent as question=2.
        questions.performItemClick(null, 1, 1);
        type(activity, R.id.edit_text_answer, "小红");
        send(activity, R.id.button_confirm);
        assertEquals("/app/user/safe_question/set", last().path);
        // The answer is sent URL-encoded as UTF-8.
        assertEquals("question=2&answer=%E5%B0%8F%E7%BA%A2", last().body);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindPhoneSendsTheCodeThenBindsAndCloses() throws Exception {
        Activity activity = start(BindMobilePhoneActivity.class, null, null);
        type(activity, R.id.edit_text_phone_num, "13812345678");
        // The code request carries only the phone number.
        send(activity, R.id.button_get_verification_code);
        assertEquals("/app/user/phone/code", last().path);
        assertEquals("phone=13812345678", last().body);
        type(activity, R.id.edit_text_input_verification_code, "0222");
        send(activity, R.id.button_bind_phone);
        assertEquals("/app/user/phone/bind", last().path);
        assertEquals("phone=13812345678&code=0222", last().body);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindPhoneRefusedShowsTheServersMessageAndStays() throws Exception {
        Activity activity = start(BindMobilePhoneActivity.class, null, null);
        type(activity, R.id.edit_text_phone_num, "13812345678");
        type(activity, R.id.edit_text_input_verification_code, "1111");
        // The bind is sent with no code requested first; the backend refuses it and its message is
        // shown as a toast.
        send(activity, R.id.button_bind_phone);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withdrawToAlipayShowsTheSuccessDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("AVAILABLE_MONEY_KEY", 50.0).putExtra("MOBILE_PHONE_KEY", "13812345678");
        // Started without waiting for a request, unlike start.
        Activity activity = app.start(intent);
        type(activity, R.id.edit_text_money, "20");
        type(activity, R.id.edit_text_pay_phone, "pay@example.com");
        type(activity, R.id.edit_text_name, "张三");
        type(activity, R.id.edit_text_verification, "3333");
        // No payment method is picked, so the request goes to the alipay path.
        send(activity, R.id.text_view_confirm);
        assertEquals("/app/user/withdraw/alipay", last().path);
        assertTrue(last().body.contains("money=20"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withdrawThatFailsTellsOfTheNetworkAndShowsNoDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("AVAILABLE_MONEY_KEY", 50.0).putExtra("MOBILE_PHONE_KEY", "13812345678");
        Activity activity = app.start(intent);
        // Picking epay switches the path; that request fails, which shows the network error toast.
        click(activity, R.id.text_view_epay);
        type(activity, R.id.edit_text_money, "20");
        type(activity, R.id.edit_text_pay_phone, "pay@example.com");
        type(activity, R.id.edit_text_verification, "3333");
        send(activity, R.id.text_view_confirm);
        assertEquals("/app/user/withdraw/epay", last().path);
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        // No dialog at all was shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withdrawAsksForTheAmountAndCutsItToTheBalance() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("AVAILABLE_MONEY_KEY", 50.0).putExtra("MOBILE_PHONE_KEY", "13812345678");
        Activity activity = app.start(intent);
        type(activity, R.id.edit_text_pay_phone, "pay@example.com");
        type(activity, R.id.edit_text_verification, "3333");
        // click rather than send, since the empty amount is caught before any request is made.
        click(activity, R.id.text_view_confirm);
        assertEquals("体现金额不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(app.backend.requests().isEmpty());
        // Typing 80 against a 50.0 balance rewrites the field to the balance, written as a double.
        type(activity, R.id.edit_text_money, "80");
        assertEquals("50.0", ((EditText) activity.findViewById(R.id.edit_text_money)).getText().toString());
    }
}
