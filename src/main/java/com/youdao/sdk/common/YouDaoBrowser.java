/*
 * Opens an ad's landing URL and hosts the in-app browser activity. For app URLs, open goes
 * straight to Tracker. For other URLs it builds a tracking-script request from ad and device
 * fields, runs it on JsFetchTask, and passes the script text or a failure to an OpenUrlCallback.
 * launch packs the ad fields into intent extras, which onCreate reads back to build a
 * YouDaoBrowserSniffer and a browser view. The activity forwards pause, resume and destroy to that
 * view through Lifecycle, and sends a track report on each back key release. saveSnifferJs and
 * loadSnifferJs keep a script string in preferences.
 */
package com.youdao.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.other.AdDataSource;
import com.youdao.sdk.other.AppInstallChecker;
import com.youdao.sdk.other.DeviceInfo;
import com.youdao.sdk.other.HttpUtil;
import com.youdao.sdk.other.Logger;
import com.youdao.sdk.other.OpenUrlCallback;
import com.youdao.sdk.other.PreferencesProvider;
import com.youdao.sdk.other.ResponseBodyHelper;
import com.youdao.sdk.other.TaskRunner;
import com.youdao.sdk.other.Tracker;

import java.lang.reflect.Constructor;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class YouDaoBrowser extends Activity {

    /**
     * Content view built in onCreate: an instance of the configured browser view class, or
     * YouDaoBrowserView as the fallback. The lifecycle callbacks cast it to Lifecycle.
     */
    View view;
    /**
     * Passed to the view's constructor and also used by onKeyUp, so page events and back presses
     * report through the same instance and the same sequence counter.
     */
    YouDaoBrowserSniffer sniffer;

    /**
     * 打开url：符合条件的url交给Tracker处理，否则先拉取跟踪脚本，再交给回调处理
     *
     * @param context        调用者的context
     * @param url            要打开的地址
     * @param nativeResponse 对应的广告
     */
    public static void open(final Context context, String url, final NativeResponse nativeResponse) {
        Logger.debug("Opening url in Browser: " + url);
        // App URLs skip the script fetch entirely and go to Tracker's click handling.
        if (AppInstallChecker.isAppUrl(url)) {
            Tracker.getInstance().handleClick(context, url, nativeResponse);
        } else {
            final YouDaoBrowser.FetchCallback callback = new OpenUrlCallback(context, url, nativeResponse);

            try {
                HttpGet httpGet;
                // Every parameter is URI-encoded and followed by '&', so the query ends with a
                // trailing '&', e.g. ...track.js?adId=7&landpage=...&auid=x&.
                StringBuilder urlBuilder = new StringBuilder("http://tracker.example/js/sdk/track.js");
                urlBuilder.append("?");
                urlBuilder.append("adId=").append(Uri.encode(nativeResponse.creativeId)).append("&");
                urlBuilder.append("landpage=").append(Uri.encode(nativeResponse.getClickDestinationUrl())).append("&");
                urlBuilder.append("bidId=").append(Uri.encode(nativeResponse.getEncodedClickThroughUrl())).append("&");
                urlBuilder.append("slotId=").append(Uri.encode(nativeResponse.adUnitId)).append("&");

                // Device identifiers come from the DeviceInfo singleton for this context.
                DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
                urlBuilder.append("imei=").append(Uri.encode(deviceInfo.getImei())).append("&");
                urlBuilder.append("udid=").append(Uri.encode(deviceInfo.udid)).append("&");
                urlBuilder.append("auid=").append(Uri.encode(deviceInfo.auid)).append("&");
                httpGet = HttpUtil.createGet(urlBuilder.toString(), context);
                try {
                    // JsFetchTask uses only the first request in the array. If scheduling throws,
                    // the callback is told of failure at once, because onPostExecute will never
                    // run.
                    TaskRunner.execute(new JsFetchTask(callback), new HttpUriRequest[]{httpGet});
                } catch (Exception e) {
                    callback.onFail();
                }
            } catch (IllegalArgumentException e) {
                // invalid request url: nothing is opened
            }
        }
    }

    /**
     * Stores the script under the "sniffer_js" key; commit writes synchronously before returning.
     */
    public static void saveSnifferJs(Context context, String js) {
        PreferencesProvider.getPreferences(context).edit().putString("sniffer_js", js).commit();
    }

    /**
     * Returns the saved script, or an empty string when none was ever saved.
     */
    public static String loadSnifferJs(Context context) {
        return PreferencesProvider.getPreferences(context).getString("sniffer_js", "");
    }

    /**
     * Starts YouDaoBrowser with the click URL in "URL" and the ad's fields in extras that onCreate
     * and YouDaoBrowserView read back by the same keys. FLAG_ACTIVITY_NEW_TASK is needed when
     * context is not an Activity.
     */
    public static void launch(Context context, String url, NativeResponse nativeResponse) {
        Intent intent = new Intent(context, YouDaoBrowser.class);
        intent.putExtra("URL", url);
        intent.putExtra("ad_native_url", nativeResponse.getClickDestinationUrl());
        intent.putExtra("ad_native_title", nativeResponse.getTitle());
        intent.putExtra("ad_native_unitid", nativeResponse.adUnitId);
        intent.putExtra("ad_native_creative_id", nativeResponse.creativeId);
        intent.putExtra("ad_bid_id", nativeResponse.getEncodedClickThroughUrl());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK up front, whatever happens in the browser afterwards.
        setResult(RESULT_OK);

        // Window features have to be requested before setContentView, which is why this comes
        // first.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

        Intent intent = getIntent();
        String nativeUrl = intent.getStringExtra("ad_native_url");
        String nativeTitle = intent.getStringExtra("ad_native_title");
        String nativeCreativeId = intent.getStringExtra("ad_native_creative_id");
        String nativeUnitId = intent.getStringExtra("ad_native_unitid");
        String nativeBidId = intent.getStringExtra("ad_bid_id");

        sniffer = new YouDaoBrowserSniffer(nativeUrl, nativeTitle, nativeCreativeId, nativeUnitId, nativeBidId, this);
        try {
            // findConstructor returns null when no class is configured or the lookup fails.
            // Calling newInstance on null then throws, which lands in the catch and selects the
            // built-in view. A configured class needs a public (Context, YouDaoBrowserSniffer)
            // constructor.
            Constructor<?> browserViewClassSniffer = findConstructor(YouDaoAd.getOptions().browserViewClass);
            view = (View) browserViewClassSniffer.newInstance(this, sniffer);
        } catch (Exception e) {
            // fall back to the built-in browser view
            view = new YouDaoBrowserView(this, sniffer);
            Logger.trace();
        }
        setContentView(view);
    }

    /**
     * Looks up the public constructor taking (Context, YouDaoBrowserSniffer). A null name, an
     * unknown class or a missing constructor all yield null.
     */
    private static Constructor<?> findConstructor(String className) {
        Constructor<?> result = null;
        if (className != null) {
            try {
                Class<?> claxx = Class.forName(className);
                result = claxx.getConstructor(Context.class, YouDaoBrowserSniffer.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((Lifecycle) view).destroy();
    }

    @Override
    public void finish() {
        // Clears the decor view's children, detaching the browser view and its web view, before
        // the activity finishes.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        if (rootView != null) {
            rootView.removeAllViews();
        }
        super.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Each back key release sends one report; the super call then keeps the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sniffer.track();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((Lifecycle) view).pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((Lifecycle) view).resume();
    }


    /**
     * Runs the tracking-script GET off the main thread and delivers its outcome to the
     * FetchCallback on the main thread in onPostExecute.
     */
    static class JsFetchTask extends AsyncTask<HttpUriRequest, Void, AdDataSource> {

        private FetchCallback callback;

        public JsFetchTask(FetchCallback fetchCallback) {
            callback = fetchCallback;
        }

        /**
         * Returns a response wrapper only for status 200 or 206; a missing request, any other
         * status or any exception gives null. The client is closed in finally whether or not the
         * request succeeded.
         */
        private static AdDataSource fetchJs(HttpUriRequest... httpUriRequests) {
            AdDataSource responseBody = null;

            try {
                if (httpUriRequests == null || httpUriRequests.length == 0 || httpUriRequests[0] == null) {
                    Logger.debug("fetch task tried to execute null or empty url");
                    return null;
                }
                HttpUriRequest request = httpUriRequests[0];
                AndroidHttpClient androidHttpClient = null;
                try {
                    androidHttpClient = HttpUtil.createHttpClient();
                    HttpResponse serverResponse;
                    serverResponse = androidHttpClient.execute(request);
                    int statusCode = serverResponse.getStatusLine().getStatusCode();
                    if (statusCode == org.apache.http.HttpStatus.SC_OK
                            || statusCode == org.apache.http.HttpStatus.SC_PARTIAL_CONTENT) {
                        responseBody = new AdDataSource(serverResponse);
                    }
                } catch (Exception e) {
                    Logger.trace();
                    return null;
                } finally {
                    if (androidHttpClient != null) {
                        androidHttpClient.close();
                    }
                }
                return responseBody;
            } catch (Exception e) {
                Logger.debug("Unable to fetch js fail!");
                return null;
            }
        }

        @Override
        protected AdDataSource doInBackground(HttpUriRequest... httpUriRequests) {
            return fetchJs(httpUriRequests);
        }

        @Override
        protected void onPostExecute(AdDataSource result) {
            // A null result covers every failure in fetchJs, so onFail is the only error path.
            // Otherwise the body is read into a string for onJsLoaded.
            if (result == null) {
                callback.onFail();
            } else {
                String strResponseBody = ResponseBodyHelper.readBody(result);
                callback.onJsLoaded(strResponseBody);
            }
        }
    }

    /**
     * onPause, onResume and onDestroy cast the content view to this type, so any configured
     * browser view class has to implement it, as YouDaoBrowserView does.
     */
    public interface Lifecycle {
        void destroy();

        void resume();

        void pause();
    }

    /**
     * 拉取跟踪脚本的回调接口
     */
    public interface FetchCallback {

        /**
         * Receives the tracking-script body as text after a successful fetch.
         */
        void onJsLoaded(String content);

        /**
         * Called when the request could not be scheduled or fetchJs returned null. The
         * IllegalArgumentException path in open calls neither method.
         */
        void onFail();
    }

}
