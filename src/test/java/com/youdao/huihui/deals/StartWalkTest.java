/*
 * Walks one new user through the real screens on the sample data served by the test backend: the
 * launcher activity, the screen it starts next, the person center, login, the shopping cart and
 * checkout. Each hop taps a view, runs the queued work with app.idle, and starts the intent the
 * tapped screen queued. The shared AppRunner holds that backend and is stopped after each test.
 */
package com.youdao.huihui.deals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the launcher on the start's sample data: sign in, then the cart's goods reach checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartWalkTest {
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner("stubs/backend/data");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Taps the view with this id and drains pending work so the click handler runs, then takes and
     * starts the newest intent the source activity queued.
     */
    private Activity tapOpens(Activity from, int id) throws Exception {
        AppRunner.tap(from.findViewById(id));
        app.idle();
        return app.start(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void aNewUserSignsInAndChecksOutTheCart() throws Exception {
        app.start(AppRunner.launcherIntent());
        // The splash gets a bounded wait of 30, in AppRunner's units, to start the screen that
        // follows it.
        Activity main = app.start(app.nextStartedActivity(30));
        Activity center = tapOpens(main, R.id.btn_person);
        Activity login = tapOpens(center, R.id.person_center_login);
        ((TextView) login.findViewById(R.id.input_user)).setText("ming@163.com");
        ((TextView) login.findViewById(R.id.input_key)).setText("secret");
        AppRunner.tap(login.findViewById(R.id.button_login));
        app.idle();
        // A finishing login screen is the sign that the sign-in went through.
        assertTrue(login.isFinishing());

        // The person center is started again from its own intent, so the check below sees it
        // rebuilt after sign-in.
        center = app.start(center.getIntent());
        assertTrue(AppRunner.visibleTexts(center).contains("小明"));
        Activity cart = tapOpens(center, R.id.person_center_shop_car);
        ListView goods = (ListView) cart.findViewById(R.id.shopping_chart_list);
        // Taps the icon in the list's second visible row; the checkout check below depends on that
        // row's goods.
        AppRunner.tap(goods.getChildAt(1).findViewById(R.id.item_icon));
        app.idle();
        Activity checkout = tapOpens(cart, R.id.shopping_chart_settle);
        assertTrue(AppRunner.visibleTexts(checkout).toString(),
                AppRunner.visibleTexts(checkout).contains("收货人：Li Lei"));
    }
}
