/*
 * Robolectric tests that start ShareToWeiboActivity through an AppRunner serving
 * src/test/resources/detail and drive its share menu and send action. Each test opens the editor
 * with openEditor, which passes the share text and an empty image URL. The tests then tap menu
 * items and read the toasts and started intents. The config manager's weiboBound flag is shared
 * state: one test sets it, and the @After method clears it before stopping the runner, so later
 * tests start unbound.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.SocialShareMenu;
import com.youdao.huihui.deals.widget.SocialShareMenuItemClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The other version's share menu and its Weibo edit screen, opened with the share extras. */
@RunWith(RobolectricTestRunner.class)
public class ShareToWeiboTest {

    /**
     * A fresh runner per test, built in startBackend and stopped in stop.
     */
    private AppRunner app;

    @Before
    public void startBackend() throws Exception {
        app = new AppRunner("src/test/resources/detail");
    }

    @After
    public void stop() {
        // The flag is reset before stopping because the config manager outlives the test; without
        // this, the unbound-account test could run with the flag still true.
        DealsApplication.getConfigManager().weiboBound = false;
        app.stop();
    }

    /**
     * Every call sets both extras with the same keys. The started activity is returned for view
     * lookups and shadow checks.
     */
    private Activity openEditor(String text) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareToWeiboActivity.class)
                .putExtra("EXTRA_SHARE_TEXT", text).putExtra("EXTRA_SHARE_IMAGE_URL", "");
        return app.start(intent);
    }

    @Test
    public void menuOffersTheSystemTargetsAndNoAppThatIsNotInstalled() throws Exception {
        Activity host = openEditor("x");
        // The menu is a singleton read after the editor starts; under Robolectric it reports no
        // Weixin or Yixin, while Weibo stays enabled.
        SocialShareMenu menu = SocialShareMenu.getInstance();
        assertFalse(menu.isWeixinInstalled);
        assertFalse(menu.isWeixinTimelineSupported);
        assertFalse(menu.isYixinAvailable);
        assertTrue(menu.isWeiboEnabled);

        menu.shareUrl = "http://shop.example/item/1";
        menu.shareTitle = "Wool desk mat";
        // With these fields set, item id 1 starts the system chooser, and the shared text is the
        // title, a space, then the URL.
        new SocialShareMenuItemClickListener(menu).onMenuItemClick(new RoboMenuItem(1));
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent inside EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Wool desk mat http://shop.example/item/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void boundAccountSendsTheTextAndShowsWeibosAnswer() throws Exception {
        // The flag is set before opening so the send action takes the bound path instead of the
        // bind prompt.
        DealsApplication.getConfigManager().weiboBound = true;
        Activity editor = openEditor("Wool desk mat http://shop.example/item/1");
        EditText text = editor.findViewById(R.id.share_weibo_edit);
        assertEquals("Wool desk mat http://shop.example/item/1", text.getText().toString());
        // The 40-character text leaves 100 on the counter, which is consistent with the
        // 140-character ceiling that 141 characters exceed in the last test.
        assertEquals("还可以输入100个字",
                ((TextView) editor.findViewById(R.id.share_text_remain)).getText().toString());

        shadowOf(editor).clickMenuItem(R.id.action_send);
        // Sending finishes off the main thread. For up to 5 seconds, the loop drains the main
        // looper and sleeps 20 ms until the network-failure toast appears.
        long deadline = System.currentTimeMillis() + 5000;
        while (!"分享失败，请检查网络连接！".equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("分享失败，请检查网络连接！", ShadowToast.getTextOfLatestToast());
        // A failed send leaves the editor open.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void overLongTextIsNotSentAndAnUnboundAccountIsSentToBind() throws Exception {
        // 141 characters, one past the count the editor accepts.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 141; i++) {
            longText.append('a');
        }
        Activity editor = openEditor(longText.toString());
        shadowOf(editor).clickMenuItem(R.id.action_send);
        assertEquals("字数超出微博分享限制！", ShadowToast.getTextOfLatestToast());
        // The length check stops the send before any screen starts.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());

        ((EditText) editor.findViewById(R.id.share_weibo_edit)).setText("short");
        // The short text passes the length check, but weiboBound is still false, so the editor
        // asks the user to bind and starts BindSinaWeiboActivity.
        shadowOf(editor).clickMenuItem(R.id.action_send);
        assertEquals("请先绑定微博！", ShadowToast.getTextOfLatestToast());
        Intent bind = shadowOf(editor).getNextStartedActivity();
        assertEquals(BindSinaWeiboActivity.class.getName(), bind.getComponent().getClassName());
        // the bind step starts (an AppCompat screen) and reports that Weibo is missing
        Activity binder = app.start(bind);
        assertEquals("微博绑定出现意外！", ShadowToast.getTextOfLatestToast());
        assertTrue(binder.isFinishing());
    }
}
