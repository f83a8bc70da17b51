package com.youdao.huihui.deals;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;

import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start (not a test; the normal test run skips it): launches the manifest's MAIN/LAUNCHER
 * activity against the server stand-in serving stubs/backend/data, lets the splash pass to the
 * next screen, and writes to target/start.txt what that screen shows, a line per visible text,
 * then the requests the app sent. See the README's "Start".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRunner app = new AppRunner("stubs/backend/data");
        try (PrintStream out = new PrintStream(new FileOutputStream("target/start.txt"), true, "UTF-8")) {
            Intent launch = AppRunner.launcherIntent();
            out.println("start: " + launch.getComponent().getClassName()
                    + ", server stand-in at " + app.backend.baseUrl());
            Activity screen = app.start(launch);
            Intent next = app.nextStartedActivity(30);
            if (next != null) {
                out.println("next: " + next.getComponent().getClassName());
                screen = app.start(next);
            }
            out.println("--- " + screen.getClass().getSimpleName() + " shows:");
            for (String text : AppRunner.visibleTexts(screen)) {
                out.println(text);
            }
            out.println("--- requests:");
            for (BackendServer.Request request : app.backend.requests()) {
                out.println(request);
            }
        } finally {
            app.stop();
        }
    }
}
