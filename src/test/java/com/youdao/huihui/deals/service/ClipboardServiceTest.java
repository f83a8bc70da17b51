/*
 * Checks that the clipboard service picks a code or a link out of copied text and opens a prompt
 * screen with it. copyAndStart puts plain text on the clipboard, then creates and starts the
 * service and returns the activity it started, if any. The tests follow a code from the prompt's
 * search button to the one-page screen. They show a link cut out of the text around it, a second
 * start with the same clip opening nothing, a clip copied after the start still opening the
 * prompt, and plain text opening nothing.
 */
package com.youdao.huihui.deals.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.ClipboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardServiceTest {

    private static Intent copyAndStart(String text) {
        Application app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(ClipboardService.class).create().startCommand(0, 1);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aCopiedCodeOpensThePromptWhoseSearchOpensTheOnePageScreen() {
        // The part between the dollar signs, signs included, becomes the extra.
        Intent prompt = copyAndStart("复制这段 $abc123XYZ9$ 打开");
        assertEquals(ClipboardActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("$abc123XYZ9$", prompt.getStringExtra("CLIPBOARD_CONTENT"));

        // The prompt is built with the service's intent so it reads the same extra; idling lets
        // its posted UI work finish before the tap.
        Activity activity = Robolectric.buildActivity(ClipboardActivity.class, prompt).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AppRunner.tap(activity.findViewById(R.id.text_dialog_search));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checked by class name string, since OnePageActivity is not imported.
        assertEquals("com.youdao.huihui.deals.onepage.view.OnePageActivity", page.getComponent().getClassName());
        assertEquals("$abc123XYZ9$", page.getStringExtra("url"));
    }

    @Test
    public void aCopiedLinkIsPickedOutOfTheTextAndTheClipIsUsedOnce() {
        assertEquals("http://shop.example/item?id=5",
                copyAndStart("看看这个 http://shop.example/item?id=5 很便宜").getStringExtra("CLIPBOARD_CONTENT"));
        // A new service instance started with the same clip opens nothing, so a clip is acted on
        // only once.
        Robolectric.buildService(ClipboardService.class).create().startCommand(0, 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLinkCopiedWhileTheServiceRunsOpensThePrompt() {
        Application app = RuntimeEnvironment.getApplication();
        // The clipboard holds nothing yet at start, so nothing opens.
        Robolectric.buildService(ClipboardService.class).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "http://shop.example/item?id=6"));
        // The new clip is noticed without starting the service again.
        assertEquals("http://shop.example/item?id=6",
                shadowOf(app).getNextStartedActivity().getStringExtra("CLIPBOARD_CONTENT"));
    }

    @Test
    public void plainTextWithNeitherCodeNorLinkOpensNothing() {
        assertNull(copyAndStart("今天天气不错"));
    }
}
