/*
 * Holds one native ad's data and drives its impression and click handling. recordImpression fires
 * every impression URL once and stamps the time, and the click tracker URL later reports the
 * milliseconds elapsed since then. A click goes through handleClick (from a view) or processClick
 * (without one). Each fires the click tracker, then launches an installed app, shows a download
 * confirmation dialog or calls openDestination. openDestination either opens the native ad browser
 * or hands the URL to UrlResolver, whose callback chooses a deep link, download, app-detail page
 * or browser. destroy makes recordImpression, handleClick and processClick return early.
 */
package com.youdao.sdk.nativeads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.youdao.sdk.common.NativeDownloadOptions;
import com.youdao.sdk.common.NativeIndividualDownloadOptions;
import com.youdao.sdk.common.YouDaoAd;
import com.youdao.sdk.common.YouDaoBrowser;
import com.youdao.sdk.common.YouDaoNativeBrowser;
import com.youdao.sdk.other.AdDataKey;
import com.youdao.sdk.other.AdDataSource;
import com.youdao.sdk.other.DownloadManager;
import com.youdao.sdk.other.AppInstallChecker;
import com.youdao.sdk.other.DeviceInfo;
import com.youdao.sdk.other.DialogTextBuilder;
import com.youdao.sdk.other.DownloadCancelClickListener;
import com.youdao.sdk.other.DownloadConfirmClickListener;
import com.youdao.sdk.other.DownloadOptions;
import com.youdao.sdk.other.HttpUtil;
import com.youdao.sdk.other.ImageLoader;
import com.youdao.sdk.other.Logger;
import com.youdao.sdk.other.MultiNativeAdCallback;
import com.youdao.sdk.other.NativeAdBase;
import com.youdao.sdk.other.NativeAdCallback;
import com.youdao.sdk.other.NetworkUtil;
import com.youdao.sdk.other.PackageUtil;
import com.youdao.sdk.other.UrlResolveTask;
import com.youdao.sdk.other.UrlResolver;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
        封装单条原生广告的数据，以及它的展示和点击处理
      */
public class NativeResponse {

    public final String adUnitId;

    private YouDaoNative.YouDaoNativeEventListener eventListener;

    public final NativeAdBase adData;

    private final String clickThroughUrl;

    /**
     * Impression URLs taken from the response data; collectImpressionUrls merges them with the
     * ad's own trackers.
     */
    private final Set<String> impressionUrls;

    /**
     * Application context, used for firing URLs, toasts and starting activities. hostContext keeps
     * the context that was passed in, and handleClick uses it for its dialog.
     */
    Context appContext;

    Context hostContext;

    /**
     * Set by recordImpression and 0 until then.
     */
    private long impressionTime;

    /**
     * Set only by openDestination; while it is false, every click fires the click tracker.
     */
    boolean clicked;

    public boolean recordedImpression;

    public boolean destroyed;

    public String creativeId;

    private String resolvedClickUrl;

    /**
     * Confirmation mode for APK destinations, read from the ad extras. "00" never asks, "01" asks
     * only when not on Wi-Fi, and any other value always asks.
     */
    String confirmDialogFlag = "11";

    /**
     * Starts as the global native download options; setDownloadOptions may replace it with per-ad
     * options.
     */
    public  DownloadOptions downloadOptions = YouDaoAd.getNativeDownloadOptions();

    String packageName = "";

    /**
     * Takes the impression URL, click-through URL and creative id from responseData, and installs
     * a NativeAdCallback on the ad data.
     */
    public NativeResponse(Context context, AdDataSource responseData, String adUnitId, NativeAdBase nativeAdBase, YouDaoNative.YouDaoNativeEventListener listener){
        appContext = context.getApplicationContext();

        this.adUnitId = adUnitId;

        hostContext = context;

        eventListener = listener;

        adData = nativeAdBase;

        nativeAdBase.setCallback(new NativeAdCallback(this));

        impressionUrls = new HashSet<String>();

        impressionUrls.add(responseData.getValue(AdDataKey.IMPRESSION_URL));

        clickThroughUrl = responseData.getValue(AdDataKey.CLICKTHROUGH_URL);

        creativeId = responseData.getValue(AdDataKey.X_CREATIVE_ID);

        // String.valueOf turns a missing extra into the text "null", so packageName and
        // confirmDialogFlag are never null after construction.
        packageName = String.valueOf(getExtra("packageName"));

        confirmDialogFlag = String.valueOf(getExtra("showConfirmDialog"));

    }

    /**
     * 用NativeAds传入的数据表构造
     * @param mappedData 含曝光地址集合与点击地址的数据表
     */
    public NativeResponse(Context context, String adUnitId, NativeAdBase nativeAdBase, YouDaoNative.YouDaoNativeEventListener listener, Map<String, Object> mappedData){
        appContext = context.getApplicationContext();

        this.adUnitId = adUnitId;

        hostContext = context;

        eventListener = listener;

        adData = nativeAdBase;

        nativeAdBase.setCallback(new MultiNativeAdCallback(this));

        // The impression entry must be a non-null Set<String>, because collectImpressionUrls adds
        // all of it.
        impressionUrls = (Set<String>) mappedData.get(AdDataKey.IMPRESSION_URL.key);

        clickThroughUrl = (String) mappedData.get(AdDataKey.CLICKTHROUGH_URL.key);

        // Unlike the other constructor, this one takes the creative id from the ad's "creativeid"
        // extra.
        creativeId = String.valueOf(getExtra("creativeid"));

        confirmDialogFlag = String.valueOf(getExtra("showConfirmDialog"));

        packageName = String.valueOf(getExtra("packageName"));
    }

    @Override
    public String toString() {
        // Debug dump with one key:value pair per line, using the AssetType keys.
        final StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append(AssetType.TITLE.key).append(":").append(getTitle()).append("\n");
        sb.append(AssetType.TEXT.key).append(":").append(getText()).append("\n");
        sb.append(AssetType.ICON_IMAGE.key).append(":").append(getIconImageUrl()).append("\n");
        sb.append(AssetType.MAIN_IMAGE.key).append(":").append(getMainImageUrl()).append("\n");
        sb.append(AssetType.STAR_RATING.key).append(":").append(adData.getStarRating()).append("\n");
        sb.append(AssetType.RENDER_NAME.key).append(":").append(getRenderName()).append("\n");
        sb.append(AssetType.IMPRESSION_TRACKER.key).append(":").append(collectImpressionUrls()).append("\n");
        sb.append(AssetType.CLICK_TRACKER.key).append(":").append(clickThroughUrl).append("\n");
        sb.append(AssetType.CLICK_DESTINATION.key).append(":").append(getClickDestinationUrl()).append("\n");
        sb.append(AssetType.CALL_TO_ACTION.key).append(":").append(getCallToAction()).append("\n");
        sb.append("recordedImpression:").append(recordedImpression).append("\n");
        sb.append("extras:").append(adData.getExtras());
        return sb.toString();
    }


    /**
     * 广告素材的访问器
     */
    public final String getMainImageUrl() {
        return this.adData.getMainImageUrl();
    }

    public final String getIconImageUrl() { return this.adData.getIconImageUrl();}

    public final String getClickDestinationUrl() {
        return this.adData.getClickDestinationUrl();
    }

    public final String getRenderName() { return this.adData.getRenderName();}

    public final String getCallToAction() { return this.adData.getCallToAction(); }

    public final String getTitle() { return this.adData.getTitle(); }

    public final String getTitleOrDefault() {
        final String title = this.adData.getTitle();
        // Used as the fallback text when setDownloadOptions fills blank dialog fields.
        return title == null ? "unknowned" : title;
    }

    public final String getText() { return adData.getText(); }

    private List<String> collectImpressionUrls() {
        // Builds the union of both sources in a HashSet, so a URL present in both is fired once.
        // The order of the returned list is unspecified.
        final Set<String> impressionUrlSet = new HashSet<String>();
        impressionUrlSet.addAll(this.impressionUrls);
        impressionUrlSet.addAll(adData.getImpressionTrackers());

        return new ArrayList<String>(impressionUrlSet);
    }

    public final Object getExtra(final String key) {
        return this.adData.getExtra(key);
    }

    /**
     * Keys of the ad assets; trackable marks the tracker URLs.
     */
    enum AssetType {
        IMPRESSION_TRACKER("imptracker", true),
        CLICK_TRACKER("clktracker", true),
        TITLE("title", false),
        TEXT("text", false),
        MAIN_IMAGE("mainimage", false),
        ICON_IMAGE("iconimage", false),
        CLICK_DESTINATION("clk", false),
        FALLBACK("fallback", false),
        CALL_TO_ACTION("ctatext", false),
        RENDER_NAME("styleName", false),
        STAR_RATING("starrating", false);

        final String key;
        final boolean trackable;

        AssetType(final String key, final boolean trackable) {
            this.key = key;
            this.trackable = trackable;
        }

        /**
         * Linear search over the constants; returns null for an unknown key.
         */
        static AssetType fromKey(final String key) {
            for (AssetType assetType : values()) {
                if (assetType.key.equals(key)) {
                    return assetType;
                }
            }

            return null;
        }

        static final Set<String> trackableKeys = new HashSet<String>();
        static {
            for (AssetType assetType : values()) {
                if (assetType.trackable) {
                    trackableKeys.add(assetType.key);
                }
            }
        }
    }

    public final boolean isVideo() { return adData.isVideo(); }

    public final boolean isVideoEnded() { return adData.isVideoEnded(); }

    public final void recordImpression(final View view) {
        // An impression is recorded at most once, never after destroy, and never for video ads
        // through this method.
        if (recordedImpression || destroyed || isVideo()) {
            return;
        }

        List<String> impressionList = collectImpressionUrls();

        for (String impressionUrl : impressionList) {
            HttpUtil.fireUrl( impressionUrl , appContext);
        }
        recordedImpression = true;
        // Saved for the imprCT value in buildClickTrackUrl.
        impressionTime = System.currentTimeMillis();
    }

    /**
     * 点击跳转
     */

    public static void performClick(NativeResponse response, final View view) {
        // Goes straight to openDestination and skips the network, video and tracking checks that
        // handleClick makes.
        response.openDestination(view);
    }

    public final String getEncodedClickThroughUrl() {
        // Returns an empty string for a null or empty URL; otherwise AppInstallChecker encodes it.
        return TextUtils.isEmpty(clickThroughUrl) ? "" : AppInstallChecker.encode(clickThroughUrl);
    }

    public final String buildClickTrackUrl(){
        // clickThroughUrl must not be null, because StringBuilder(null) throws; handleClick and
        // processClick catch that and log it.
        final StringBuilder sb = new StringBuilder(clickThroughUrl);
        // Gives the milliseconds since the impression: an impression at time 1000 and a click at
        // 4500 give imprCT=3500. With no impression, impressionTime is 0 and the value is the
        // current epoch time.
        sb.append("&imprCT=").append(System.currentTimeMillis() - impressionTime);
        return sb.toString();
    }


    /**
     * 注意：解析后的跳转在UrlResolveCallback中完成
     */
    void openDestination(final View view) {
        if (getClickDestinationUrl() != null) {
            // A one-element list. Its only URL is taken here, so the callback's iterator has
            // nothing left and hasNext is false there.
            final List<String> jumpUrls = Arrays.asList(getClickDestinationUrl());
            Iterator<String> urlIterator = jumpUrls.iterator();
            UrlResolveCallback urlResolveCallback = new UrlResolveCallback(appContext,
                    urlIterator, null, this);

            String clickDestinationUrl = urlIterator.next();
            // App detail pages skip resolution: the URL is registered with the download manager
            // and opened in the native ad browser.
            if (AppInstallChecker.isAppDetailUrl(getClickDestinationUrl())) {
                DownloadManager.getInstance().register(clickDestinationUrl, this);
                YouDaoNativeBrowser.launch(appContext, clickDestinationUrl, this);
            } else {
                // Other URLs are resolved first, and UrlResolveCallback.onResolved decides what to
                // open.
                UrlResolver.resolve(clickDestinationUrl, urlResolveCallback);
            }
        }
        // Set even when there is no destination URL, so later clicks no longer fire the click
        // tracker.
        clicked = true;
    }

    public final void destroy() {
        // Idempotent. The empty listener drops further events, and the flag makes
        // recordImpression, handleClick and processClick return early.
        if (!destroyed) {
            eventListener = YouDaoNative.EMPTY_EVENT_LISTENER;
            destroyed = true;
        }
    }

    /**
     * Chooses what to open once a click URL has been resolved, and records the resolved URL on the
     * response.
     */
    static class UrlResolveCallback implements UrlResolver.Callback {
        private final Context context;

        private final Iterator<String> urlIterator;

        private final SoftReference<UrlResolveTask> resolverRef;

        private NativeResponse response;

        public UrlResolveCallback(final Context context, final Iterator<String> iterator,
                                  final UrlResolveTask resolver, final NativeResponse response) {
            this.context = context.getApplicationContext();
            this.urlIterator = iterator;
            this.resolverRef = new SoftReference<UrlResolveTask>(null);
            this.response = response;
        }

        @Override
        public final void onResolved(final String clickDestination, final String url) {

            final Intent appLinkIntent = new Intent("android.intent.action.VIEW");
            appLinkIntent.setData(Uri.parse(clickDestination));
            // Needed because the intent is started from an application context rather than an
            // Activity.
            appLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Stored before the branches, so it is set whichever branch runs.
            this.response.resolvedClickUrl = clickDestination;

            // Order matters here. A deep link that an installed app can handle wins over all later
            // checks, but it is opened only if app links are enabled; when they are disabled,
            // nothing else is tried.
            if (AppInstallChecker.isDeepLink(clickDestination) && AppInstallChecker.canResolve(context, appLinkIntent)) {
                if (YouDaoAd.getOptions().openAppLinkEnabled) {
                    context.startActivity(appLinkIntent);
                }
            } else if (urlIterator.hasNext()) {
                // Follow next URL in the list
                UrlResolver.resolve(urlIterator.next(), this);
            } else if (AppInstallChecker.isApkUrl(url)) {
                // The APK and app-detail checks look at url, while the download and launch use
                // clickDestination.
                if (YouDaoAd.getOptions().apkDownloadEnabled) {
                    Log.i("NativeResponse","begin download apk...:" + clickDestination);
                    DownloadManager.getInstance().download(context, clickDestination, this.response);
                }
            } else if (AppInstallChecker.isAppDetailUrl(url)) {
                Log.i("NativeResponse","begin download apk detail...:" + clickDestination);
                DownloadManager.getInstance().register(clickDestination, this.response);
                YouDaoNativeBrowser.launch(this.context, clickDestination, this.response);
            } else if (YouDaoAd.getOptions().browserEnabled) {
                YouDaoBrowser.open(this.context, clickDestination, this.response);
            }

        }

        @Override
        public final void onFailed() {
            // A failed resolution only logs; nothing is opened.
            Logger.debug("Failed to resolve URL for click............");
        }
    }

    public static void loadImage(final String imageUrl, final ImageView imageView) {
         ImageLoader.load(imageUrl, imageView);
    }

    /**
     * Non-static, so each listener is bound to its response and calls that response's handleClick.
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View clickedView) {
            handleClick(clickedView);
        }
    }

    void setClickListenerRecursive(final View subView, final View.OnClickListener clickListener) {
        // Set on the view and every descendant, so a tap anywhere in the ad reaches the listener.
        // Passing null clears them all, as YouDaoAdAdapter does when it rebinds a view.
        subView.setOnClickListener(clickListener);

        if (subView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)subView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setClickListenerRecursive(viewGroup.getChildAt(i), clickListener);
            }
        }
    }

    public final void handleClick(final View view) {
        if (destroyed) {
            return;
        }
        // When offline, only a toast is shown and nothing is tracked or opened. Once the video has
        // ended, the click is ignored.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            // 网络不可用的提示
            Toast.makeText(appContext, downloadOptions.getNoNetworkText(), 1000).show();
        } else if (!isVideoEnded()) {
            // The tracker fires only while clicked is false. Only openDestination sets it, so
            // clicks that launch an app or show the dialog fire it again next time.
            if (!clicked && !isVideoEnded()) {
                try {
                    HttpUtil.fireUrl(buildClickTrackUrl(), appContext);
                } catch (Exception e) {
                    Log.e("NativeResponse", "Failed to fire click tracker", e);
                }
            }
            // Decision order: a non-APK destination opens directly, and an installed package is
            // launched. If downloads are disabled or the flag is "00", the destination opens. With
            // "01" it opens on Wi-Fi and asks first on other networks. Any other flag, including
            // "null" from a missing extra, asks first.
            if (!AppInstallChecker.isApkUrl(getClickDestinationUrl())) {
                openDestination(view);
            } else if (PackageUtil.isInstalled(packageName, appContext)) {
                Intent i = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
                appContext.startActivity(i);
            } else if (!downloadOptions.isEnabled()) {
                openDestination(view);
            } else if ("00".equals(confirmDialogFlag)) {
                openDestination(view);
            } else if ("01".equals(confirmDialogFlag)) {
                final DeviceInfo.DeviceInfoKey deviceInfoKey = DeviceInfo.getInstance(appContext).getNetworkType();
                if(DeviceInfo.DeviceInfoKey.WIFI == deviceInfoKey) {
                    openDestination(view);
                } else {
                    // The dialog uses hostContext, because an AlertDialog needs a context with a
                    // window, such as an Activity, not the application context.
                    showDownloadDialog(view, this.hostContext, false);
                }
            } else {
                showDownloadDialog(view, this.hostContext, false);
            }
        }
    }

    /**
     * Same decision tree as handleClick, for callers without a view. openDestination gets null,
     * the dialog uses the supplied context, and startBrowser is passed to the dialog listeners as
     * true.
     */
    final void processClick(final View view, final Context context) {
        if (destroyed) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            // 网络不可用的提示
            Toast.makeText(appContext, downloadOptions.getNoNetworkText(), 1000).show();
        } else if (!isVideoEnded()) {
            if (!clicked && !isVideoEnded()) {
                try {
                    HttpUtil.fireUrl(buildClickTrackUrl(), appContext);
                } catch (Exception e) {
                    Log.e("NativeResponse", "Failed to fire click tracker", e);
                }
            }
            if (!AppInstallChecker.isApkUrl(getClickDestinationUrl())) {
                openDestination(null);
            } else if (PackageUtil.isInstalled(packageName, appContext)) {
                Intent i = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
                appContext.startActivity(i);
            } else if (!downloadOptions.isEnabled()) {
                openDestination(null);
            } else if ("00".equals(confirmDialogFlag)) {
                openDestination(null);
            } else if ("01".equals(confirmDialogFlag)) {
                final DeviceInfo.DeviceInfoKey deviceInfoKey = DeviceInfo.getInstance(appContext).getNetworkType();
                if(DeviceInfo.DeviceInfoKey.WIFI == deviceInfoKey) {
                    openDestination(null);
                } else {
                    showDownloadDialog(null, context, true);
                }
            } else {
                showDownloadDialog(null, context, true);
            }
        }
    }

    void showDownloadDialog(final View view, final Context context, final boolean startBrowser) {
        // context must be able to show a dialog, which an application context cannot.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(this.downloadOptions.getTitle());
        String apkName;
        // downloadOptions must be NativeIndividualDownloadOptions or NativeDownloadOptions; any
        // other type fails the cast in the else branch.
        if(downloadOptions instanceof NativeIndividualDownloadOptions){
            apkName = ((NativeIndividualDownloadOptions)downloadOptions).appName;
        }else{
            apkName =  ((NativeDownloadOptions) downloadOptions).titleListener.resolveText(this, this.appContext);
        }

        builder.setMessage(apkName);

        // Both button listeners receive this response, the startBrowser flag and the context.
        builder.setPositiveButton(downloadOptions.getConfirmText(), new DownloadConfirmClickListener(this, view, startBrowser, context));

        builder.setNegativeButton(downloadOptions.getCancelText(), new DownloadCancelClickListener(this, startBrowser, context));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public final void setDownloadOptions(NativeIndividualDownloadOptions mIndividualDownloadOptions) {
        // A null argument is ignored and the current options are kept.
        if(mIndividualDownloadOptions!=null) {
            Context mContext = appContext;
            if (TextUtils.isEmpty(mIndividualDownloadOptions.appName)) {
                // Blank fields are filled on the passed object itself. NativeAds passes one shared
                // object to every response, so the first response's title fills the blanks and
                // later responses find them already set.
                mIndividualDownloadOptions.appName = DialogTextBuilder.buildMessage(getTitleOrDefault(), mContext);
            }
            if (TextUtils.isEmpty(mIndividualDownloadOptions.downloadUrl)) {
                mIndividualDownloadOptions.downloadUrl = getTitleOrDefault();
            }
            downloadOptions = mIndividualDownloadOptions;
        }
    }
}
