/*
 * Opens the comment screen for deal 555, signed in as a user with id 42, with the content type, id
 * and count extras, on the detail sample data. Tests read the listed comments, post through the
 * reply box, and delete a comment through its row's popup. They count POSTs by path in the backend
 * log and read the latest toast.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiComment;
import com.youdao.huihui.deals.data.UserInfo;

import backend.BackendServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A deal's comments, opened with the extras the detail screen sends, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreenTest {

    private AppRunner app;
    private Activity screen;

    @Before
    public void openComments() throws Exception {
        app = new AppRunner("src/test/resources/detail");
        DealsApplication.getConfigManager().setLoggedIn(true);
        // The user saved here is the one whose comment deletesOwnComment removes.
        DealsApplication.getConfigManager().saveUserInfo(new UserInfo("lamp_fan", "", "", 42, "", 1, ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("extra_content_type", "deal");
        intent.putExtra("extra_content_id", "555");
        intent.putExtra("extra_comment_number", 2);
        screen = app.start(intent);
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Counts only POST requests to exactly this path.
     */
    private int posts(String path) {
        int count = 0;
        for (BackendServer.Request request : app.backend.requests()) {
            if (request.method.equals("POST") && request.path.equals(path)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Types the text into the reply box, taps send, then idles so the request and its toast
     * complete.
     */
    private void send(String text) {
        ((EditText) screen.findViewById(R.id.input_reply)).setText(text);
        AppRunner.tap(screen.findViewById(R.id.btn_send_reply));
        app.idle();
    }

    @Test
    public void listsTheComments() {
        List<String> texts = AppRunner.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Bought two, both great"));
        assertTrue(texts.toString(), texts.contains("Too bright for me"));
    }

    @Test
    public void postsAComment() {
        send("Nice lamp");
        assertEquals(1, posts("/deal/555/comments.json"));
        assertEquals("提交评论成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAnEmptyComment() {
        // Text made only of spaces counts as empty: nothing is posted, and a toast appears
        // instead.
        send("   ");
        assertEquals(0, posts("/deal/555/comments.json"));
        assertEquals("输入不能全为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesOwnComment() {
        ListView list = screen.findViewById(R.id.list_comment);
        View own = null;
        // Looks through the visible rows for the one whose tag is the comment with id 9001.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof HuiComment && ((HuiComment) tag).getId() == 9001) {
                own = list.getChildAt(i);
            }
        }
        // Clicking the row opens a popup of actions for that comment.
        list.performItemClick(own, list.getPositionForView(own), 0);
        app.idle();
        // The delete action is looked up in the popup's content view, not in the activity.
        AppRunner.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.action_delete_comment));
        app.idle();
        assertEquals(1, posts("/comment/9001/delete.json"));
        assertEquals("删除评论成功！", ShadowToast.getTextOfLatestToast());
        // The popup must be closed once the delete has succeeded.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
