/*
 * Drives the older item page through AppRunner against the responses under
 * src/test/resources/detail, then reads back the requests its backend recorded. Each test opens
 * GoodsDetailActivity with a goodsId, taps through the page, and checks both the visible texts and
 * the cart-add requests that cartAdds filters from that record. Where a test depends on sign-in,
 * it sets the config manager's login flag before the screen opens. A new AppRunner is built before
 * every test and stopped after it.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The older overseas item page (GoodsDetailActivity), opened with its "goodsId" extra. */
@RunWith(RobolectricTestRunner.class)
public class OverseasItemScreenTest {

    /**
     * Runner for the current test: created in startBackend and stopped in stop, so each test reads
     * the requests of its own runner.
     */
    private AppRunner app;

    @Before
    public void startBackend() throws Exception {
        app = new AppRunner("src/test/resources/detail");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Starts the page for one id, passed as the String extra "goodsId". The last test shows that a
     * value which is not a number makes the page finish.
     */
    private Activity open(String goodsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        return app.start(intent);
    }

    /**
     * Collects the query string of every request to the cart-add path, in recorded order. It scans
     * the whole record on each call, so a call made after a tap also sees that tap's request. An
     * empty list means nothing was added.
     */
    private List<String> cartAdds() {
        List<String> adds = new ArrayList<>();
        for (BackendServer.Request request : app.backend.requests()) {
            if (request.path.equals("/app_global/cart/add.json")) {
                adds.add(request.query);
            }
        }
        return adds;
    }

    /**
     * Covers the signed-in flow for an item with options. The first tap on the buy button only
     * opens the option popup. The second tap, once an option is chosen, adds the item to the cart
     * and opens the cart.
     */
    @Test
    public void showsTheItemAndAddsTheChosenOptionToTheCart() throws Exception {
        DealsApplication.getConfigManager().setLoggedIn(true);
        Activity screen = open("2159");
        List<String> texts = AppRunner.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Canvas tote bag"));
        assertTrue(texts.toString(), texts.contains("$26.00"));
        assertTrue(texts.toString(), texts.contains("¥180 + ¥35"));

        // First tap: no cart request is sent yet, because the item's option still has to be chosen
        // in the popup.
        AppRunner.tap(screen.findViewById(R.id.mm_tao_button));
        app.idle();
        assertTrue(cartAdds().isEmpty());
        // The popup is taken from the application's shadow as the latest one shown; its content
        // view holds the option list, the price and the confirm button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ListView params = (ListView) content.findViewById(R.id.goods_detail_param_list);
        View row = params.getChildAt(0);
        assertEquals("颜色", ((TextView) row.findViewById(R.id.select_param_item_tv)).getText().toString());
        ViewGroup tags = (ViewGroup) row.findViewById(R.id.select_param_item_flow_layout);
        assertEquals("Red", ((TextView) tags.getChildAt(0)).getText().toString());
        // Selecting Red and then tapping the plus button once gives a count of 2, so the popup
        // price is 2 × $26.00 = $52.00. Confirming carries that total to the page's total field.
        AppRunner.tap(tags.getChildAt(0));
        AppRunner.tap(content.findViewById(R.id.add_goods_number));
        assertEquals("$52.00",
                ((TextView) content.findViewById(R.id.select_param_pop_price)).getText().toString());
        AppRunner.tap(content.findViewById(R.id.select_param_go));
        assertEquals("$52.00", ((TextView) screen.findViewById(R.id.total_price_tv)).getText().toString());

        // Second tap, with an option chosen: exactly one cart request is made and the cart screen
        // opens. The request names goodsId 21591, not the page's 2159, and carries count=2 from
        // the plus tap.
        AppRunner.tap(screen.findViewById(R.id.mm_tao_button));
        Intent next = app.nextStartedActivity(5);
        assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, cartAdds().size());
        assertTrue(cartAdds().get(0), cartAdds().get(0).startsWith("goodsId=21591&count=2"));
    }

    /**
     * The recommendation block must be visible first. requestRectangleOnScreen brings it into
     * view, and idle lets the scroll run before the first tile is tapped; that tap opens the same
     * page class for item 2160.
     */
    @Test
    public void aRecommendedItemOpensItsOwnPage() throws Exception {
        Activity screen = open("2159");
        View recommendations = screen.findViewById(R.id.goods_detail_recommend_view);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.goods_detail_recommend_layout).getVisibility());
        // the page scrolls down to them
        recommendations.requestRectangleOnScreen(new Rect(0, 0, recommendations.getWidth(), recommendations.getHeight()), true);
        app.idle();
        AppRunner.tap(recommendations.findViewById(R.id.view_img_01));
        Intent next = app.nextStartedActivity(1);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2160", next.getStringExtra("goodsId"));
    }

    /**
     * Item 2160 has no options, so its option row is gone and the buy tap goes straight to the
     * sign-in check. Signed out, that tap starts LoginActivity for a result and sends nothing. The
     * flag is then set and RESULT_OK delivered for that request, and after idling exactly one add
     * with count=1 is sent.
     */
    @Test
    public void anItemWithoutOptionsIsAddedAfterSignIn() throws Exception {
        DealsApplication.getConfigManager().setLoggedIn(false);
        Activity screen = open("2160");
        assertEquals(View.GONE, screen.findViewById(R.id.goods_detail_select_param_layout).getVisibility());

        AppRunner.tap(screen.findViewById(R.id.mm_tao_button));
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(cartAdds().isEmpty());

        DealsApplication.getConfigManager().setLoggedIn(true);
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null);
        app.idle();
        assertEquals(1, cartAdds().size());
        assertTrue(cartAdds().get(0), cartAdds().get(0).startsWith("goodsId=2160&count=1"));
    }

    /**
     * An id that is not a number leaves the page finishing right after it starts.
     */
    @Test
    public void aNonNumericItemIdClosesThePage() throws Exception {
        Activity screen = open("abc");
        assertTrue(screen.isFinishing());
    }
}
