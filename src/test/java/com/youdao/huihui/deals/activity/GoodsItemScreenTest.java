/*
 * Drives Goods_DetailActivity through the item JSON address it reads from the jsonurl extra, with
 * items served from the detail resource folder. Each test builds a new AppRunner before it and
 * stops it after, so backend.requests() holds only that test's traffic. The tests cover four
 * cases. The first picks an option in the popup and posts the cart add, and the second enlarges a
 * pager picture on tap. The third is an item whose data sends the screen to BrowserActivity and
 * closes it, and the fourth is an item lacking brand and articles.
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

/** An overseas item page: its options picker and adding the chosen variant to the cart. */
@RunWith(RobolectricTestRunner.class)
public class GoodsItemScreenTest {

    private AppRunner app;

    @Before
    public void startBackend() throws Exception {
        app = new AppRunner("src/test/resources/detail");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void addsTheChosenVariantToTheCart() throws Exception {
        // The logged-in flag is set before the screen starts, so the later tap on the option
        // button runs as a signed-in user.
        DealsApplication.getConfigManager().setLoggedIn(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Goods_DetailActivity.class);
        intent.putExtra("jsonurl", "/app_global/item/5.json");
        Activity screen = app.start(intent);
        List<String> texts = AppRunner.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Leather boots"));
        assertEquals("shop.example(USA)",
                ((TextView) screen.findViewById(R.id.goods_detail_merchant)).getText().toString());

        // The tap opens the options picker as a PopupWindow; idle() runs first so the work queued
        // by the tap has happened before Robolectric's latest popup is read.
        AppRunner.tap(screen.findViewById(R.id.mm_tao_button));
        app.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ListView keys = (ListView) content.findViewById(R.id.goods_detail_param_list);
        // The first row of the parameter list is the first option key; tapping its color_choice
        // fills select_list with that key's values, where index 1 must be the brown variant.
        AppRunner.tap(keys.getChildAt(0).findViewById(R.id.color_choice));
        ListView values = (ListView) content.findViewById(R.id.select_list);
        assertEquals("Brown", values.getAdapter().getItem(1));
        // performItemClick with position 1 and id 1 picks that value without passing a row view,
        // which is enough for the list's click listener here.
        values.performItemClick(null, 1, 1);
        AppRunner.tap(content.findViewById(R.id.select_param_go));
        app.idle();

        List<String> adds = new ArrayList<>();
        for (BackendServer.Request request : app.backend.requests()) {
            if (request.path.equals("/app_global/cart/add.json")) {
                adds.add(request.query);
            }
        }
        // Exactly one add request may be sent. Its sku is the percent-encoded variant URL, so the
        // colon, slashes, question mark and equals sign show up as %3A, %2F, %3F and %3D.
        assertEquals(1, adds.size());
        assertTrue(adds.get(0), adds.get(0).contains("sku=http%3A%2F%2Fshop.example%2Fboots%3Fc%3Dbrown"));
        assertTrue(adds.get(0), adds.get(0).contains("count=1"));
    }

    @Test
    public void aTapOnThePictureShowsItFullSize() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Goods_DetailActivity.class);
        intent.putExtra("jsonurl", "/app_global/item/5.json");
        Activity screen = app.start(intent);
        ViewGroup pictures = screen.findViewById(R.id.adv_pager);
        // Only a pager child with an on-screen visible rectangle is tapped, since a pager can hold
        // laid-out neighbours off screen; the loop stops at the first such child.
        for (int i = 0; i < pictures.getChildCount(); i++) {
            if (pictures.getChildAt(i).getGlobalVisibleRect(new Rect())) {
                AppRunner.tap(pictures.getChildAt(i));
                break;
            }
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.detail_pic_view).getVisibility());
    }

    @Test
    public void aRedirectItemOpensItsLinkInstead() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Goods_DetailActivity.class);
        intent.putExtra("jsonurl", "/app_global/item/6.json");
        Activity screen = app.start(intent);
        // A redirect item never stays open: the started intent must target BrowserActivity with
        // the item's link in EXTRA_URL, and the detail screen itself must be finishing.
        Intent next = app.nextStartedActivity(5);
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://shop.example/scarf", next.getStringExtra("EXTRA_URL"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anItemWithoutBrandOrArticlesShowsItsTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Goods_DetailActivity.class);
        intent.putExtra("jsonurl", "/app_global/item/7.json");
        // Item 7's data lacks the brand and article parts, so this only checks that the title
        // still renders without them.
        Activity screen = app.start(intent);
        List<String> texts = AppRunner.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Cotton socks"));
    }
}
