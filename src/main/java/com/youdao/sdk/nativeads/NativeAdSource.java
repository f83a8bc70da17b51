/*
 * Caches native ad responses and asks YouDaoNative for more only when the cache is below its limit
 * and no request is pending or blocked by the select listener. The constructor builds a load
 * runnable and a network listener around the instance. The public static accessors give outside
 * code the cache, handler, listeners and indexes. retryDelayMs starts at one second, and
 * increaseRetryDelay doubles it up to a five-minute cap.
 */
package com.youdao.sdk.nativeads;

import android.os.Handler;

import com.youdao.sdk.other.AdSourceLoadRunnable;
import com.youdao.sdk.other.AdSourceNetworkListener;
import com.youdao.sdk.other.CacheEntry;
import com.youdao.sdk.other.ListUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 缓存原生广告，并在条件满足时通过YouDaoNative请求新广告的广告源。
 */
public class NativeAdSource {
    /**
     * Cache of loaded responses; loadMoreAds compares its size with maxAds.
     */
    final List<CacheEntry<NativeResponse>> responses;
    final Runnable loadRunnable;
    final Handler handler;

    private YouDaoNative youDaoNative;

    public interface RetryListener {
        void onRetry();
    }

    private RetryListener retryListener;

    // 广告选择监听器
    YouDaoAdAdapter.YouDaoAdSelectListener adSelectListener;

    private int adIndex = 0;

    private int selectedIndex = 0;

    // 请求时传给YouDaoNative的计数
    public int requestCount;

    // 重试延迟（毫秒）
    public int retryDelayMs;


    // 重试延迟翻倍，最多5分钟
    public final void increaseRetryDelay() {
        // Starting from 1000 ms the delay goes 2000, 4000 and on to 256000. The next value,
        // 512000, is cut to the 300000 ms cap, so repeated calls settle at five minutes.
        retryDelayMs *= 2.0;
        if (retryDelayMs > 5 * 60 * 1000) {
            retryDelayMs = 5 * 60 * 1000;
        }
    }

    // 满足条件时请求更多广告
    public final void loadMoreAds() {
        // All of these must hold: the select listener, if set, does not ask to skip; the source is
        // not finished; no request is outstanding; YouDaoNative is attached; and the cache holds
        // fewer than maxAds entries. With maxAds at 1, a request goes out only when the cache is
        // empty.
        if ((adSelectListener == null || !adSelectListener.shouldSkipLoading()) && !finished && !requesting && youDaoNative != null
                && responses.size() < maxAds) {
            // Set before the request so a repeated call cannot start a second request while this
            // flag stays set.
            requesting = true;
            // All collected creative ids go out as one comma-joined string.
            youDaoNative.makeRequest(requestParameters, requestCount, creativeIds.join());
        }
    }


    // creativeId集合，请求时整理后以逗号拼接发送
    public class CreativeIdsColllection {

        /**
         * Guarded by the instance lock, since every access goes through the three synchronized
         * methods.
         */
        List<String> ids = new ArrayList<String>(10);

        public final synchronized void add(String src) {
            ids.add(src);
        }

        public final synchronized String join() {
            // The stored list is replaced by the compacted one, so the change persists after the
            // call and is not just used for the returned string.
            ids = ListUtils.compact(ids);
            return ListUtils.join(ids, ",");
        }

        public final synchronized void clear() {
            ids.clear();
        }
    }

    public CreativeIdsColllection creativeIds = new CreativeIdsColllection();

    /**
     * Cache limit checked by loadMoreAds.
     */
    private int maxAds = 1;

    public boolean stopped;

    public boolean requesting;


    /**
     * Volatile so a value written on one thread is seen by loadMoreAds running on another.
     */
    private volatile boolean finished  = false;



    private RequestParameters requestParameters;

    private YouDaoNativeMultiAdRenderer multiAdRenderer;

    private final YouDaoNative.YouDaoNativeNetworkListener networkListener;

    /**
     * These public static accessors expose private and package-private state to code outside this
     * package that holds a source.
     */
    public static List getResponses(NativeAdSource source) {
        return source.responses;
    }

    public static Handler getHandler(NativeAdSource source) {
        return source.handler;
    }

    public static Runnable getLoadRunnable(NativeAdSource source) {
        return source.loadRunnable;
    }

    public static RetryListener getRetryListener(NativeAdSource source) {
        return source.retryListener;
    }

    public static YouDaoNative getYouDaoNative(NativeAdSource source) {
        return source.youDaoNative;
    }

    public static YouDaoAdAdapter.YouDaoAdSelectListener getAdSelectListener(NativeAdSource source) {
        return source.adSelectListener;
    }

    public static void setAdIndex(NativeAdSource source, int adIndex) {
        source.adIndex = adIndex;
    }

    public static int getAdIndex(NativeAdSource source) {
        return source.adIndex;
    }

    public static void setSelectedIndex(NativeAdSource source, int selectedIndex) {
        source.selectedIndex = selectedIndex;
    }

    public static int getSelectedIndex(NativeAdSource source) {
        return source.selectedIndex;
    }

    // 无论传入什么值都标记为已结束
    public static void setFinished(NativeAdSource source, boolean finished) {
        source.finished = true;
    }

    public static YouDaoNativeMultiAdRenderer getMultiAdRenderer(NativeAdSource source) {
        return source.multiAdRenderer;
    }

    NativeAdSource() {
        // new Handler() binds to the Looper of the constructing thread, so this must run on a
        // thread that has one.
        this(new ArrayList<CacheEntry<NativeResponse>>(1), new Handler());
    }

    private NativeAdSource(List<CacheEntry<NativeResponse>> responses, Handler handler) {
        this.responses = responses;
        this.handler = handler;

        // The load runnable and network listener are both built around this instance.
        loadRunnable = new AdSourceLoadRunnable(this);

        networkListener = new AdSourceNetworkListener(this);

        requestCount = 0;
        creativeIds.clear();
        adIndex = 0;
        // Initial retry delay of one second, the value increaseRetryDelay starts doubling from.
        retryDelayMs = 1 * 1000;
    }
}
