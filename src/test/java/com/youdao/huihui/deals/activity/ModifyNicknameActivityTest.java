/*
 * Drives ModifyNicknameActivity against the account resource folder. save() types a nickname, taps
 * the CustomActionBar's right image and idles. The tests then check the mod_nick request, the
 * toast and whether the screen closed. One nickname is accepted and closes the screen. "taken"
 * draws a server code that the screen turns into its own message while staying open.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyNicknameActivityTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner("src/test/resources/account");
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private Activity save(String nickname) throws Exception {
        Activity activity = runner.start(new Intent(RuntimeEnvironment.getApplication(), ModifyNicknameActivity.class));
        ((TextView) activity.findViewById(R.id.edit_modify_nickname)).setText(nickname);
        AppRunner.tap(((CustomActionBar) activity.findViewById(R.id.title)).getRightImg());
        runner.idle();
        return activity;
    }

    @Test
    public void aNewNicknameIsSentAndTheScreenCloses() throws Exception {
        Activity activity = save("小红");
        assertEquals("/account/info/mod_nick.json", runner.backend.requests().get(0).path);
        // The nickname is the first query parameter and is sent percent-encoded as UTF-8, so the
        // check compares the encoded bytes and not the characters.
        assertTrue(runner.backend.requests().get(0).query.startsWith("nick=%E5%B0%8F%E7%BA%A2"));
        assertEquals("修改昵称成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTakenNicknameGetsTheAppsWordsForTheServersCode() throws Exception {
        Activity activity = save("taken");
        assertEquals("昵称重复，换个不一样的昵称吧～", ShadowToast.getTextOfLatestToast());
        // A refused nickname leaves the screen open so the user can type another.
        assertFalse(activity.isFinishing());
    }
}
