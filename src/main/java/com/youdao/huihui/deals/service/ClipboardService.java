/*
 * Watches the system clipboard while the service runs and, when the primary clip holds a
 * coupon-style code, a URL inside plain text, or a URI list, opens ClipboardActivity with that
 * value. onCreate registers the service as the clipboard listener and onDestroy removes it, so
 * onPrimaryClipChanged runs on each clip change in between. After launching the activity, the clip
 * is replaced with an empty one so the same content is not offered again.
 */
package com.youdao.huihui.deals.service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.youdao.huihui.deals.activity.ClipboardActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardService extends Service implements ClipboardManager.OnPrimaryClipChangedListener {

    /**
     * Null before onCreate and after onDestroy; onPrimaryClipChanged reads it without a check, so
     * it must only run between those two calls.
     */
    ClipboardManager clipboardManager;

    String clipText;

    @Override
    public void onCreate() {
        super.onCreate();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Handles a clip that is already on the clipboard when the service starts, since the
        // listener only fires on later changes.
        onPrimaryClipChanged();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(this);
            clipboardManager = null;
        }
    }

    /**
     * Returns the first match including both delimiter characters, or null. The body between the
     * delimiters is one or more runs of 9 to 13 ASCII letters or digits; for example "buy
     * $AbC123xyz9$ now" yields "$AbC123xyz9$".
     */
    private String extractCouponCode(String text) {
        Pattern pattern = Pattern.compile("([\uffe5$\u20ac\u300a\uffe1\u20a3\u00a5\u20a9]([0-9A-Za-z]{9,13})+[\uffe5$\u20ac\u300a\uffe1\u20a3\u00a5\u20a9])");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    private String extractUrl(String text) {
        Pattern pattern = Pattern.compile("([a-zA-Z]+://[^\\s]*)");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    @Override
    public void onPrimaryClipChanged() {
        // A clip with no text (such as the empty one set below) must not reopen the last text.
        clipText = null;
        if (clipboardManager.hasPrimaryClip()) {
            if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0).getText() != null) {
                    clipText = clipData.getItemAt(0).getText().toString();
                    // A coupon code takes precedence over a URL; plain text with neither leaves
                    // clipText null, so nothing is launched.
                    String code = extractCouponCode(clipText);
                    if (!TextUtils.isEmpty(code)) {
                        clipText = code;
                    } else {
                        clipText = extractUrl(clipText);
                    }
                }
            } else if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_URILIST)) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    clipText = clipData.getItemAt(0).getUri().toString();
                }
            }
            if (!TextUtils.isEmpty(clipText)) {
                Intent intent = new Intent(this, ClipboardActivity.class);
                // Needed because the activity is started from a Service context, which has no task
                // of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("CLIPBOARD_CONTENT", clipText);
                startActivity(intent);
                if (clipboardManager != null) {
                    // Setting this clip fires onPrimaryClipChanged again; its description is HTML,
                    // so neither MIME branch above matches and no second launch follows.
                    ClipData clip = ClipData.newHtmlText("", "", "");
                    clipboardManager.setPrimaryClip(clip);
                }
            }
        }
    }
}
