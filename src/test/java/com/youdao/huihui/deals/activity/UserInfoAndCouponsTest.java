/*
 * Robolectric tests of the account screens for a signed-in user, against an AppRunner serving
 * src/test/resources/account. Before each test, setUp stores local user info with a name and sets
 * the logged-in flag, so the screens open signed in. The user-info test checks that the nickname
 * from /u/info.json replaces that stored name, then exercises the nickname and avatar actions and
 * sign-out. The coupon test checks the first page of the user's codes.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.CouponListFragment;
import unnamed.ThirdPartyLoginTask;

@RunWith(RobolectricTestRunner.class)
public class UserInfoAndCouponsTest {
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner("src/test/resources/account");
        // The stored name 旧名 differs from the server's 小明, so the nickname shown later proves the
        // screen uses the fetched one.
        ThirdPartyLoginTask.saveUserInfo(new JSONObject("{\"name\":\"旧名\"}"));
        DealsApplication.getConfigManager().setLoggedIn(true);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void userInfoShowsTheServersNicknameOpensItsEditorAndSignsOut() throws Exception {
        Activity info = runner.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        // Starting the screen makes info.json the first request.
        assertEquals("/u/info.json", runner.backend.requests().get(0).path);
        // The nickname row keeps its value in its own preference_right_text view.
        TextView nickname = (TextView) info.findViewById(R.id.user_nickname).findViewById(R.id.preference_right_text);
        assertEquals("小明", nickname.getText().toString());

        AppRunner.tap(info.findViewById(R.id.user_nickname));
        // The short class name is relative to the app package, hence the leading dot.
        assertEquals(".activity.ModifyNicknameActivity",
                shadowOf(info).getNextStartedActivity().getComponent().getShortClassName());

        // The avatar row opens the picture choices; without a gallery app the screen says so.
        AppRunner.tap(info.findViewById(R.id.user_avatar));
        // Idling lets the avatar popup show before it is read.
        runner.idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppRunner.tap(popup.findViewById(R.id.avatar_choose_from_gallery));
        assertEquals("未找到图像库应用！", ShadowToast.getTextOfLatestToast());

        // Signing out clears the logged-in flag, shows a toast and closes the screen.
        AppRunner.tap(info.findViewById(R.id.user_log_out));
        assertFalse(DealsApplication.getConfigManager().loggedIn);
        assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
    }

    @Test
    public void theCouponListShowsTheUsersCodes() throws Exception {
        // Opened without cart extras, CouponActivity lists the user's own codes, starting at page
        // 1.
        Activity coupons = runner.start(new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class));
        assertEquals("/app_global/my_code_list.json", runner.backend.requests().get(0).path);
        assertTrue(runner.backend.requests().get(0).query.startsWith("page=1"));
        // The list lives in the first support fragment.
        CouponListFragment fragment = (CouponListFragment)
                ((FragmentActivity) coupons).getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, fragment.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row for position 0.
        View first = fragment.getAdapter().getView(0, null, fragment.listView);
        assertEquals("满200减20", ((TextView) first.findViewById(R.id.coupon_title)).getText().toString());
        assertEquals("¥20", ((TextView) first.findViewById(R.id.coupon_discount)).getText().toString());
    }
}
