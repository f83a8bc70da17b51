/*
 * Opens GoodsCommentActivity with an spu extra against the backend that AppRunner serves from the
 * detail resource folder. It checks that the screen asked the comments endpoint for that item's
 * first page, and that the header, a review's text and its size line are visible. AppRunner is
 * built fresh before the test and stopped after it, so the recorded request list holds only this
 * screen's traffic.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.youdao.huihui.deals.AppRunner;

import backend.BackendServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An overseas item's reviews, opened as the item page opens them, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCommentScreenTest {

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
    public void listsTheItemsReviews() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCommentActivity.class);
        intent.putExtra("spu", "SPU9");
        Activity screen = app.start(intent);

        // The flag is ORed over every recorded request, so the test passes if any one request
        // matched path, spu and page together, wherever it sits in the list.
        boolean asked = false;
        for (BackendServer.Request request : app.backend.requests()) {
            asked |= request.path.equals("/app/comment/comments.json") && request.query.contains("spu=SPU9")
                    && request.query.contains("page=1");
        }
        assertTrue(asked);
        List<String> texts = AppRunner.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("用户评价"));
        assertTrue(texts.toString(), texts.contains("Fits well, fast delivery"));
        assertTrue(texts.toString(), texts.contains("Size: 38"));
    }
}
