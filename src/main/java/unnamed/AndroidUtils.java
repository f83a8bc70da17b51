/*
 * Stateless helpers that the app's screens call directly; the class has no fields, and each method
 * reads what it needs from the Context, View or Activity passed in. Device and package lookups
 * turn missing values and failures into "" or null instead of throwing. View and window helpers
 * act at once, so they belong on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.youdao.huihui.deals.R;

/**
 * Static helpers for tasks, views, the keyboard, the device and installed apps.
 */
public final class AndroidUtils {

    /** Cancels a task that is not finished yet; null is ignored. */
    public static void cancelTask(AsyncTask<?, ?, ?> task) {
        // A finished task is left alone. A pending or running task is cancelled with interruption
        // allowed, so a blocked background call can stop.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Shows or hides (GONE) every child of the group. */
    public static void setChildrenVisible(ViewGroup group, boolean visible) {
        // The group must not be null; an empty group changes nothing.
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Dark text while enabled (signed in), grey text otherwise. */
    public static void setTextTheme(TextView view, boolean enabled) {
        // Both colors are fully opaque ARGB values.
        view.setTextColor(enabled ? 0xFF333333 : 0xFF999999);
    }

    public static int getScreenWidth(Context context) {
        // Pixels of the current display metrics, which follow the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // The platform's own dimen is looked up by name. An id of 0 means it is absent, and 0 is
        // returned.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Sharing needs the network; without it the user is told so and false is returned. */
    public static boolean canShare(Activity activity) {
        if (isNetworkConnected(activity)) {
            return true;
        }
        Toast.makeText(activity, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
        return false;
    }

    /** The version name of the manifest, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            // Any failure, not only a missing package, falls back to "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** A meta-data value of the manifest's application element, or null. */
    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A key that holds a value other than a string also gives null, as Bundle.getString
            // does.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isDebugSigned(Context context) {
        // Reads the debuggable flag of the application info, not the signing certificate.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The phone's device id, or "" where the system gives none. */
    public static String getDeviceId2(Context context) {
        // The catch also covers a missing phone-state permission, which throws a
        // SecurityException.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The Wi-Fi MAC address, or "" where the system gives none. */
    public static String getMacAddress2(Context context) {
        try {
            // The Wi-Fi service is taken from the application context so that it is not tied to an
            // activity context.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm == null ? null : wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** The label of an installed app, or the package name itself. */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package returns the given name itself.
            return packageName;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for the bare package info, since only its existence matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens this app's page in a market app, if one is installed. */
    public static void openAppMarket(Context context) {
        // Any installed app that handles market: links may answer; when none does, a short toast
        // is shown instead of a crash.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /** A transparent background, so the popup's own layout shows, closed by a touch outside. */
    public static void styleTransparentPopup(PopupWindow popup) {
        // Color 0 is fully transparent. A background is also needed for a touch outside to close
        // the popup on older platforms.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
    }

    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on. The wide viewport together with overview
        // mode fits a wide page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public static void loadTextIntoWebView(String text, WebView webView) {
        // A null base URL loads the text as about:blank, so relative links in it do not resolve.
        webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }

    public static Bitmap toGrayscale(Bitmap bitmap) {
        // Draws into a new ARGB_8888 bitmap of the same size and leaves the input bitmap
        // unchanged.
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to its grey value and keeps its alpha.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    public static void clearEditFocus(EditText editText) {
        editText.clearFocus();
    }

    public static void showKeyboard(View view) {
        // The view takes focus first, because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so any view still attached to the window can close the
        // keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setAdjustResizeMode(Activity activity) {
        // Each call sets the whole soft-input mode. Calling setKeyboardAlwaysHidden afterwards
        // drops ADJUST_RESIZE, and calling them in the reverse order drops the hidden state.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void setKeyboardAlwaysHidden(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
