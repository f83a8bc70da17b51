/*
 * Checks the custom title bar under Robolectric. The back button finishes its host activity until
 * a left listener takes its place, the right listener also answers taps on the right text, and the
 * comment count hides when set to "0". Each test builds a plain activity. Tests that tap first put
 * the bar on screen and idle the main looper, so its views have been laid out.
 */
package com.youdao.huihui.deals.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Config names the plain Application, so Robolectric uses it instead of the one in the app's
 * manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomActionBarTest {

    /** The bar as a screen's content, laid out, so that it can be tapped. */
    private static CustomActionBar shown(Activity activity) {
        CustomActionBar bar = new CustomActionBar(activity);
        activity.setContentView(bar);
        // Running the queued main-looper work finishes the layout pass, so the tapped views have a
        // size and a position.
        shadowOf(Looper.getMainLooper()).idle();
        return bar;
    }

    @Test
    public void backFinishesTheHostUnlessAnotherListenerIsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomActionBar bar = shown(activity);
        AppRunner.tap(bar.findViewById(R.id.title_btn_back));
        assertTrue(activity.isFinishing());

        // A fresh second activity, so the finishing state of the first cannot affect the check on
        // the replacement listener.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        CustomActionBar replaced = shown(other);
        // A one-element array, because the anonymous listener can only capture final locals but
        // still has to count.
        final int[] clicks = {0};
        replaced.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        AppRunner.tap(replaced.findViewById(R.id.title_btn_back));
        assertEquals(1, clicks[0]);
        assertFalse(other.isFinishing());
    }

    @Test
    public void rightListenerAlsoServesARightText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomActionBar bar = shown(activity);
        final int[] clicks = {0};
        bar.setRightTxt("save");
        bar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        View text = bar.findViewById(R.id.title_btn_right_txt);
        assertEquals(View.VISIBLE, text.getVisibility());
        // Idles again so that the text shown by setRightTxt is laid out before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        AppRunner.tap(text);
        assertEquals(1, clicks[0]);
        // With no image set, the right image leaves no blank spot that a tap could land on.
        assertEquals(0, bar.findViewById(R.id.title_btn_right).getWidth());
    }

    @Test
    public void commentCountHidesAtZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No content view and no idle here, because only visibility is checked and that needs no
        // layout.
        CustomActionBar bar = new CustomActionBar(activity);
        View count = bar.findViewById(R.id.title_comment_count);
        bar.setCommentCount("999+");
        assertEquals(View.VISIBLE, count.getVisibility());
        bar.setCommentCount("0");
        assertEquals(View.GONE, count.getVisibility());
    }
}
