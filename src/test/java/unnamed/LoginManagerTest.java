/*
 * Checks that sign-in state saved through the application's login manager is read back by a newly
 * built manager, as after a restart. The saved cookie is then attached to requests, and logging
 * out clears what a later manager loads. Also fixes when a token and its expiry count as valid.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.data.UserInfo;

import org.apache.http.client.methods.HttpGet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void signInSurvivesARestartAndLogOutClearsIt() {
        LoginManager manager = DealsApplication.getConfigManager();
        // A JSON array of cookie strings. The expected header holds only "NTES_SESS=abc; " with
        // its trailing separator.
        manager.saveCookie("[\"NTES_SESS=abc; Path=/\",\"deleted=; Path=/\"]");
        manager.saveUserInfo(new UserInfo("nick", "s", "b", 7L, "intro", 2, "title"));
        manager.setLoggedIn(true);

        LoginManager restarted = new LoginManager();
        assertTrue(restarted.loggedIn);
        assertEquals(7L, restarted.userInfo.getUid());
        assertEquals("nick", restarted.userInfo.getName());
        assertEquals(manager.cookie.getTime(), restarted.cookie.getTime());
        HttpGet request = new HttpGet("http://app.deals.example/u/info.json");
        LoginManager.attachCookies(request);
        assertEquals("NTES_SESS=abc; ", request.getFirstHeader("Cookie").getValue());

        manager.logOut();
        restarted = new LoginManager();
        assertFalse(restarted.loggedIn);
        assertNull(restarted.cookie);
        assertEquals("", restarted.userInfo.getName());
    }

    @Test
    public void aTokenIsValidOnlyWhenSetAndNotExpired() {
        long now = System.currentTimeMillis();
        // Valid needs a non-empty token and an expiry after now; an expiry one millisecond in the
        // past already fails.
        assertTrue(LoginManager.isCookieValid("token", now + 60000));
        assertFalse(LoginManager.isCookieValid("token", now - 1));
        assertFalse(LoginManager.isCookieValid("", now + 60000));
        assertFalse(LoginManager.isCookieValid(null, now + 60000));
    }
}
