package com.demo.floatwindow;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.data.HuiPriceInfo;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.Analytics;
import unnamed.AppConstants;
import unnamed.DeviceUtils;
import unnamed.FloatActionListener;
import unnamed.FloatHuiIconView;
import unnamed.FloatViewManager;
import unnamed.LogHelper;
import unnamed.Logger;
import unnamed.StringUtils;

/**
 * Needs API 11 or later, where the clipboard change listener used below is available.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FloatWindowServiceCopyCompare extends Service {
    private Timer pollTimer;
    private ClipboardManager clipboardManager;
    private ClipChangeListener clipListener = new ClipChangeListener();
    private String merchant = null;
    /**
     * Kept index-aligned with merchantPackages: the package matched at index i picks the domain at
     * i, which is sent as the merchant parameter. Reordering one array without the other sends the
     * wrong merchant.
     */
    private final String[] merchantDomains = new String[]{
        "taobao.com", "tmall.com", "360buy.com", "amazon.cn", "dangdang.com"
    };
    //淘宝，天猫，京东，亚马逊，当当
    private String[] merchantPackages = new String[]{
        "com.taobao.taobao",
        "com.tmall.wireless", "com.jingdong.app.mall",
        "cn.amazon.mShop.android",
        "com.dangdang.buy2"
    };
    /**
     * Both handlers are built with the service object, so they run on the main thread. Work from
     * PollTask and CompareThread reaches the views only through them.
     */
    private ResultHandler resultHandler = new ResultHandler(this);
    private Object copiedContent = null;
    private RefreshHandler uiHandler = new RefreshHandler(this);
    /**
     * Static so the static ResultHandler can read it. It holds the last text copied inside a
     * merchant app.
     */
    public static String copiedText;
    /**
     * 比价结果
     */
    public static FloatActionListener currentResult;
    /**
     * Only mode 0 of CompareThread writes this, from its own thread. A mode 1 result carries the
     * previous value, or 0.
     */
    public long compareDuration;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.addPrimaryClipChangedListener(clipListener);
        }
        // The guard keeps repeated start commands from starting a second timer.
        if (pollTimer == null) {
            pollTimer = new Timer();
            // Starts at once and runs every 500 ms on the Timer's own thread, not the main thread.
            pollTimer.scheduleAtFixedRate(new PollTask(), 0, 500); // 500ms
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error("devlog", "service destroy");
        pollTimer.cancel();
        pollTimer = null;
        clipboardManager.removePrimaryClipChangedListener(clipListener);
        clipListener = null;
        clipboardManager = null;
    }

    /**
     * With the flag false, the next time PollTask finds a merchant app in front it shows the small
     * view instead of the query view. The default is true.
     */
    public static void hideSmallView() {
        DealsApplication.getDefaultPrefs().edit().putBoolean("is_small_view_show", false).apply();
    }

    final class ClipChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
        @Override
        @SuppressLint("HandlerLeak")
        public final void onPrimaryClipChanged() {
            if (clipboardManager != null) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                ClipData.Item item = clipData.getItemAt(0);
                boolean isMerchantTop = false;
                ActivityManager am = (ActivityManager) FloatWindowServiceCopyCompare.this.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the top task is fetched, and its package alone decides whether a merchant
                // app is in front.
                String topActivity = am.getRunningTasks(1).get(0).topActivity.getPackageName();
                for (int i = 0; i < merchantPackages.length; i++) {
                    if (topActivity.equals(merchantPackages[i])) {
                        //当前最前端是商家程序
                        merchant = merchantDomains[i];
                        // Index 1 counts as in front except on the brand checked here or a device
                        // DeviceUtils reports as restricted. On those, copies made in that app are
                        // ignored.
                        if(i != 1){
                            isMerchantTop = true;
                        }else if(Boolean.valueOf("Coolpad".equals(Build.BRAND))||DeviceUtils.isRestrictedDevice()){
                            isMerchantTop = false;
                        }else{
                            isMerchantTop = true;
                        }
                        break;
                    }
                }
                if (!isMerchantTop) {
                    return;
                }
                // Clearing the flag before the query view opens makes PollTask fall back to the
                // small view later.
                hideSmallView();
                FloatViewManager.showQueryView(getApplicationContext());
                // The copied CharSequence is kept for ResultHandler, which passes its text to the
                // result listener.
                copiedContent = item.getText();
                if (item.getText() != null) {
                    copiedText = item.getText().toString();
                    FloatViewManager.updateQueryState(0);
                } else {
                    return;
                }
                // Both branches build the same URL and differ only in mode. Mode 1 does not use
                // this URL; it looks up the copied text itself.
                if (StringUtils.isHttpUrl(copiedText)) {
                    Analytics.onEvent("copy_compare_do_compare");
                    String apiUrl = AppConstants.baseUrl + "/copy_title/search.json?title=" + URLEncoder.encode(copiedText) + "&merchant=" + merchant;
                    Logger.info("FloatWindowService", apiUrl);
                    new CompareThread(FloatWindowServiceCopyCompare.this, 1, apiUrl, resultHandler, copiedText).start();
                } else {
                    Analytics.onEvent("copy_compare_do_compare");
                    String apiUrl = AppConstants.baseUrl + "/copy_title/search.json?title=" + URLEncoder.encode(copiedText) + "&merchant=" + merchant;
                    Logger.info("FloatWindowService", apiUrl);
                    new CompareThread(FloatWindowServiceCopyCompare.this, 0, apiUrl, resultHandler, copiedText).start();
                }
            }
        }
    }

    /**
     * Runs on the Timer thread, so every view change is posted to uiHandler.
     */
    final class PollTask extends TimerTask {
        @Override
        public final void run() {
            boolean isMerchantTop = false;
            ActivityManager am = (ActivityManager) FloatWindowServiceCopyCompare.this.getSystemService(Context.ACTIVITY_SERVICE);
            String topActivity = am.getRunningTasks(1).get(0).topActivity.getPackageName();
            for (int i = 0; i < merchantPackages.length; i++) {
                if (topActivity.equals(merchantPackages[i])) {
                    //最前台的应用是手机应用
                    merchant = merchantDomains[i];
                    
                    if(i != 1){
                        isMerchantTop = true;
                    }else if(Boolean.valueOf("Coolpad".equals(Build.BRAND))||DeviceUtils.isRestrictedDevice()){
                        //天猫 酷派
                        isMerchantTop = false;
                    }else{
                        isMerchantTop = true;
                    }
                    break;
                }
            }

            // There are three cases. A merchant app in front with no view shows one. No merchant
            // app with views shown hides them all. Otherwise the small view's shown time is
            // counted.
            if (isMerchantTop && !FloatViewManager.hasAnyView()) {
                uiHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        Analytics.onEvent("copy_compare_start");
                        if (DealsApplication.getDefaultPrefs().getBoolean("is_small_view_show", true)) {
                            // 如果没有标志，则标识比较窗口
                            FloatViewManager.delayShowQueryView(getApplicationContext());
                        } else {
                            FloatViewManager.delayShowSmallView(getApplicationContext());
                        }
                    }
                });
            } else if (!isMerchantTop && FloatViewManager.hasAnyView()) {
                uiHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        FloatViewManager.hideQueryView(getApplicationContext());
                        FloatViewManager.removeLoadingView(getApplicationContext());
                        FloatViewManager.hideSmallView(getApplicationContext());
                    }
                });
            } else {
                if (FloatViewManager.isSmallViewShowing()) {
                    FloatViewManager.increaseSmallCount();
                    // One increment per 500 ms tick, so dimming starts on the 21st tick, about
                    // 10.5 s. Setting isDragging first stops later ticks from sending the message
                    // again while it stays true.
                    if (FloatViewManager.getSmallCount() > 20 && !FloatHuiIconView.isDragging) {
                        FloatHuiIconView.isDragging = true;
                        Message message = Message.obtain();
                        // 标识为减小坚持
                        message.arg1 = 1;
                        uiHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    static final class RefreshHandler extends Handler {
        WeakReference<FloatWindowServiceCopyCompare> service;

        RefreshHandler(FloatWindowServiceCopyCompare service) {
            this.service = new WeakReference<FloatWindowServiceCopyCompare>(service);
        }

        @Override
        @SuppressLint("HandlerLeak")
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 1 is the dim request from PollTask; other messages do nothing here.
            if (msg.arg1 == 1) {
                FloatViewManager.dimSmallView();
            }
        }
    }

    final static class ResultHandler extends Handler {
        WeakReference<FloatWindowServiceCopyCompare> service;

        /**
         * 结果处理
         */
        ResultHandler(FloatWindowServiceCopyCompare service) {
            this.service = new WeakReference<FloatWindowServiceCopyCompare>(service);
        }

        @Override
        @SuppressLint("HandlerLeak")
        public final void handleMessage(Message msg) {
            FloatWindowServiceCopyCompare dest = service.get();
            super.handleMessage(msg);
            // what -1 is the empty message CompareThread sends on any exception. Every other
            // message carries the result bundle.
            if (msg.what != -1) {
                Bundle bundle = msg.getData();
                final String result = (String) bundle.get("result");
                String title = (String) bundle.get("title");
                String url = (String) bundle.get("url");
                // type is 0 for a title search and 1 for a copied URL; it tells buildPriceInfo how
                // to read result.
                int type = ((Integer) bundle.get("type")).intValue();
                Logger.verbose("title = " + title);
                HuiPriceInfo hpi = StringUtils.buildPriceInfo(result, type, title);
                if (hpi == null) {
                    Analytics.onEvent("copy_compare_no_result");
                    FloatViewManager.updateQueryState(1);
                } else {
                    // Mode 1 bundles put "query", not "title", so title is null for copied URLs.
                    currentResult = new FloatActionListener(hpi, title, url, dest.copiedContent.toString(), title, 0, 0, dest.compareDuration);
                    Analytics.onEvent("copy_compare_window_show_result");
                    FloatViewManager.showLoadingView(dest.getApplicationContext(), currentResult);
                    LogHelper.logPageView(copiedText, url, title);
                }
            } else {
                Logger.debug("FloatWindowService", "未找到该商品！");
                LogHelper.logPage(copiedText);
                Analytics.onEvent("copy_compare_no_result");
                FloatViewManager.updateQueryState(1);
            }
        }
    }

}
