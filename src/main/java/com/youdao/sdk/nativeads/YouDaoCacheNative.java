/*
 * Keeps a small queue of preloaded native ad responses and hands them to callers as they ask.
 * requestAd gives the caller a cached response that is under 15 minutes old if one exists,
 * otherwise queues the caller's listener, and then always tries to refill the cache. Results
 * coming back from YouDaoNative through NetworkListener go to the oldest waiting listener first
 * and are cached only when nobody waits; errors are passed only to a waiting listener. The public
 * static accessors let outside code reach the handler, refill task, loader and flags.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.youdao.sdk.other.CacheEntry;
import com.youdao.sdk.other.CollectionUtils;
import com.youdao.sdk.other.NetworkListener;
import com.youdao.sdk.other.RefillRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class YouDaoCacheNative {

    /**
     * Ids joined with commas and sent with each ad request by fillCache; emptied once at
     * construction.
     */
    public CreativeIdsColllection creativeIds;
    public boolean destroyed;
    /**
     * Sent boxed as the count argument of every requestAds call; starts at 0.
     */
    public int adCount;
    public int retryDelay;
    /**
     * Set by fillCache when it starts a request; while true, neither fillCache nor
     * takeCachedResponse starts another one, and nothing in this class resets it.
     */
    public boolean requesting;

    /**
     * fillCache only requests while fewer than this many responses are cached.
     */
    private int maxCachedResponses = 2;
    /**
     * Set by cancel and cleared by requestAd; while set, fillCache issues no request.
     */
    private volatile boolean cancelled;
    public volatile boolean loaded;
    private RequestParameters requestParameters;
    private YouDaoNative.YouDaoNativeEventListener eventListener;
    private WeakReference<Context> contextRef;
    /**
     * FIFO queue: new entries go to the end and takeCachedResponse removes from index 0, so the
     * oldest is served first.
     */
    private final List<CacheEntry<NativeResponse>> cachedResponses;
    private final Handler mainHandler;
    private final Runnable refillRunnable;
    private final YouDaoNative.YouDaoNativeNetworkListener networkListener;
    private YouDaoNative youDaoNative;
    /**
     * Listeners waiting for an ad, served oldest first by deliverResponse and deliverError.
     */
    private List<YouDaoNative.YouDaoNativeNetworkListener> pendingListeners;

    /**
     * The context is held only weakly; YouDaoNative is built with networkListener, so its results
     * come back through a NetworkListener tied to this object.
     */
    private YouDaoCacheNative(List<CacheEntry<NativeResponse>> list, Handler handler, String s, Context context) {
        this.creativeIds = new CreativeIdsColllection();
        this.cancelled = false;
        contextRef = new WeakReference(context);
        this.cachedResponses = list;
        this.mainHandler = handler;
        this.refillRunnable = new RefillRunnable(this);
        this.pendingListeners = new ArrayList();
        this.networkListener = new NetworkListener(this);
        this.youDaoNative = new YouDaoNative(context, s, networkListener);
        this.adCount = 0;
        this.creativeIds.clear();
        this.retryDelay = 1000;
    }

    /**
     * The flag argument is ignored; the call only sets cancelled.
     */
    public static void cancel(YouDaoCacheNative ydcn, boolean flag) {
        ydcn.cancelled = true;
    }

    public static void deliverError(YouDaoCacheNative ydcn, NativeErrorCode nec) {
        ydcn.deliverError(nec);
    }

    public static void deliverResponse(YouDaoCacheNative ydcn, NativeResponse nativeResponse) {
        ydcn.deliverResponse(nativeResponse);
    }

    public static Handler getHandler(YouDaoCacheNative ydcn) {
        return ydcn.mainHandler;
    }

    public static Runnable getRefillRunnable(YouDaoCacheNative ydcn) {
        return ydcn.refillRunnable;
    }

    public static YouDaoNative getYouDaoNative(YouDaoCacheNative ydcn) {
        return ydcn.youDaoNative;
    }

    public static boolean isLoaded(YouDaoCacheNative ydcn) {
        return ydcn.loaded;
    }

    /**
     * The list capacity matches maxCachedResponses; a Handler built with no arguments binds to the
     * looper of the calling thread, so this must be constructed on a thread that has one.
     */
    public YouDaoCacheNative(String s, Context context) {
        this(new ArrayList(2), new Handler(), s, context);
    }

    private synchronized void addListener(YouDaoNative.YouDaoNativeNetworkListener ynnl) {
        this.pendingListeners.add(ynnl);
    }

    /**
     * Only the oldest waiting listener gets the error; with no listener waiting the error is
     * dropped.
     */
    private synchronized void deliverError(NativeErrorCode nec) {
        if (!this.pendingListeners.isEmpty()) {
            YouDaoNative.YouDaoNativeNetworkListener ynnl = this.pendingListeners.remove(0);
            if (ynnl != null) {
                ynnl.onNativeAdFailed(nec);
            }
        }
    }

    /**
     * With two listeners waiting, the first response goes to the first listener and the next
     * response to the second; once none wait, responses are cached instead.
     */
    private synchronized void deliverResponse(NativeResponse nativeResponse) {
        if (!this.pendingListeners.isEmpty()) {
            YouDaoNative.YouDaoNativeNetworkListener ynnl = this.pendingListeners.remove(0);
            if (ynnl != null) {
                ynnl.onNativeAdLoaded(nativeResponse);
            }
        } else {
            this.cachedResponses.add(new CacheEntry(nativeResponse));
        }
    }

    /**
     * Returns the oldest entry younger than 900000 ms, discarding older ones on the way; returns
     * null when the queue is empty or every entry is stale.
     */
    private NativeResponse takeCachedResponse() {
        NativeResponse nativeResponse = null;
        // Read once, so every entry is compared against the same instant; an entry stamped at
        // 100000 is discarded at 1100000 because 1000000 is not below 900000.
        long uptimeMillis = SystemClock.uptimeMillis();
        if (!this.requesting && !this.destroyed) {
            // Posted rather than run inline, so the refill runs later on the handler's thread,
            // after this call returns.
            this.mainHandler.post(this.refillRunnable);
        }
        while (!this.cachedResponses.isEmpty()) {
            CacheEntry cacheEntry = this.cachedResponses.remove(0);
            // cached responses older than 15 minutes are discarded
            if (uptimeMillis - cacheEntry.timestamp < 900000) {
                nativeResponse = (NativeResponse) cacheEntry.value;
                break;
            }
        }
        return nativeResponse;
    }

    public final void fillCache() {
        // requesting is set before requestAds so repeat calls made while a request is outstanding
        // start no duplicate.
        if (!this.cancelled && !this.requesting && this.youDaoNative != null && this.cachedResponses.size() < this.maxCachedResponses) {
            String join;
            this.requesting = true;
            RequestParameters requestParameters = this.requestParameters;
            Integer valueOf = Integer.valueOf(this.adCount);
            CreativeIdsColllection creativeIdsColllection = this.creativeIds;
            join = creativeIdsColllection.joinIds();
            this.youDaoNative.requestAds(requestParameters, valueOf, join);
        }
    }

    /**
     * With no loader or a null context the listener fails at once with UNSPECIFIED and no refill
     * is attempted.
     */
    public final void requestAd(RequestParameters requestParameters, YouDaoNative.YouDaoNativeNetworkListener ynnl, Context context) {
        if (this.youDaoNative == null || context == null) {
            ynnl.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            return;
        }
        NativeResponse nativeResponse;
        this.contextRef = new WeakReference(context);
        this.youDaoNative.contextRef = new WeakReference(context);

        // Clearing the flag here lets the fillCache call at the end run again after an earlier
        // cancel.
        this.cancelled = false;
        this.requestParameters = requestParameters;
        if (!(this.youDaoNative == null || this.eventListener == null)) {
            YouDaoNative ydn = this.youDaoNative;
            YouDaoNative.YouDaoNativeEventListener ydnel = this.eventListener;
            if (ydnel == null) {
                ydnel = YouDaoNative.defaultEventListener;
            }
            ydn.eventListener = ydnel;
        }
        // A cached response may have been loaded under another context, so it is rebound to the
        // caller's current context before delivery.
        NativeResponse takeCachedResponse = takeCachedResponse();
        if (takeCachedResponse != null) {
            Context currentContext = this.contextRef.get();
            if (currentContext != null) {
                takeCachedResponse.hostContext = currentContext;
                takeCachedResponse.appContext = currentContext.getApplicationContext();
            }
            nativeResponse = takeCachedResponse;
        } else {
            nativeResponse = null;
        }
        if (nativeResponse != null) {
            // A cache hit is delivered synchronously on the calling thread; a miss leaves the
            // listener queued for a later deliverResponse or deliverError.
            ynnl.onNativeAdLoaded(nativeResponse);
        } else {
            addListener(ynnl);
        }
        // Runs on both paths, topping the cache back up toward maxCachedResponses.
        fillCache();
    }

    /**
     * Every method synchronizes on the collection itself, so ids can be added from one thread
     * while another joins them.
     */
    public class CreativeIdsColllection {
        List<String> creativeIds;

        public CreativeIdsColllection() {
            this.creativeIds = new ArrayList(10);
        }

        public final synchronized void clear() {
            this.creativeIds.clear();
        }

        public final synchronized void addCreativeId(String adCount) {
            this.creativeIds.add(adCount);
        }

        // replaces the list with its copy and returns the ids separated by commas
        public final synchronized String joinIds() {
            this.creativeIds = CollectionUtils.copy(this.creativeIds);
            return CollectionUtils.join(this.creativeIds, ",");
        }
    }
}
