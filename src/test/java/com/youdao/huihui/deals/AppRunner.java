package com.youdao.huihui.deals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app in a Robolectric test against the server stand-in: starts the stand-in with a data
 * folder and points the app at it, starts activities from intents, waits for their tasks and
 * reads the texts they show.
 */
public final class AppRunner {

    public final BackendServer backend;

    /** Starts the server stand-in on dataFolder (e.g. "stubs/backend/data") and points the app at it. */
    public AppRunner(String dataFolder) throws IOException {
        backend = new BackendServer(dataFolder);
        pointAppAt(backend.baseUrl());
    }

    public void stop() {
        backend.stop();
    }

    /**
     * Writes the app's data-root setting (pref_global/pref_data_root, as DataRootActivity does),
     * then runs the application's start again, where the app reads it: Robolectric creates the
     * application before a test can write the setting.
     */
    public static void pointAppAt(String baseUrl) {
        Application application = RuntimeEnvironment.getApplication();
        application.getSharedPreferences("pref_global", Context.MODE_PRIVATE)
                .edit().putString("pref_data_root", baseUrl).commit();
        application.onCreate();
    }

    /** The manifest's MAIN/LAUNCHER activity, as the launcher starts it. */
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        ActivityInfo info = found.get(0).activityInfo;
        return main.setClassName(info.packageName, info.name);
    }

    /** Builds the activity the intent names, with that intent, and waits for its tasks. */
    public Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Lets the clock run, a second at a time up to maxSeconds, until the app starts an activity;
     * returns its intent, or null.
     */
    public Intent nextStartedActivity(int maxSeconds) {
        for (int i = 0; i <= maxSeconds; i++) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return null;
    }

    /**
     * Runs the main looper until the AsyncTasks and loaders are done, no request is being
     * answered and none came for a while (at most 20 s).
     */
    public void idle() {
        long deadline = System.currentTimeMillis() + 20000;
        int quiet = 0;
        int seen = -1;
        while (quiet < 10 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            int count = backend.requests().size();
            boolean busy = backend.inFlight() > 0 || busy(AsyncTask.THREAD_POOL_EXECUTOR)
                    || busy(loaderExecutor()) || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy || count != seen ? 0 : quiet + 1;
            seen = count;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean busy(Executor executor) {
        if (executor instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
            return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
        }
        return false;
    }

    /** The support library's AsyncTaskLoader runs on ModernAsyncTask's own (package-private) pool. */
    private static Executor loaderExecutor() {
        try {
            java.lang.reflect.Field field = Class.forName("android.support.v4.content.ModernAsyncTask")
                    .getDeclaredField("THREAD_POOL_EXECUTOR");
            field.setAccessible(true);
            return (Executor) field.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Taps the view as a user would: refuses one that is hidden, has no size, lies off the screen
     * or sits under another view that takes touches (the tap would land there).
     */
    public static boolean tap(View view) {
        Rect rect = new Rect();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || !view.getGlobalVisibleRect(rect)) {
            throw new AssertionError("can't tap " + name(view) + ": hidden or " + view.getWidth()
                    + "x" + view.getHeight());
        }
        View hit = hit(view.getRootView(), rect.centerX(), rect.centerY());
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return view.performClick();
            }
        }
        if (hit != null && !isAncestor(hit, view)) {
            throw new AssertionError("a tap on " + name(view) + " lands on " + name(hit));
        }
        return view.performClick();
    }

    /** The topmost clickable view under the point (screen coordinates), or null. */
    private static View hit(View view, int x, int y) {
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = hit(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean isAncestor(View ancestor, View view) {
        for (Object v = view.getParent(); v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** The texts of the visible TextViews on the activity's screen, in view-tree order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews under root (e.g. a fragment's list), in view-tree order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, root.getWidth() > 0, texts);
        return texts;
    }

    private static void collect(View view, boolean laidOut, List<String> texts) {
        if (!view.isShown() || (laidOut && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).replace('\n', ' ').trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), laidOut, texts);
            }
        }
    }
}
