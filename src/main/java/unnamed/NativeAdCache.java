package unnamed;

import android.content.Context;

import com.youdao.sdk.nativeads.GoogleNative;
import com.youdao.sdk.nativeads.RequestParameters;
import com.youdao.sdk.nativeads.YouDaoCacheNative;
import com.youdao.sdk.nativeads.YouDaoNative;

/**
 * The app's one cache of native ads, through which its screens ask for an ad; its slot is the ad
 * unit that the app sets before its first request.
 */
public class NativeAdCache {
    private static NativeAdCache cache;
    private final YouDaoCacheNative cacheNative;

    private NativeAdCache(Context context) {
        cacheNative = new YouDaoCacheNative(GoogleNative.AD_UNIT_ID, context.getApplicationContext());
    }

    public static synchronized NativeAdCache getCache(Context context) {
        if (cache == null) {
            cache = new NativeAdCache(context);
        }
        return cache;
    }

    /** The listener gets one ad, or the error of the request. */
    public final void load(RequestParameters parameters, YouDaoNative.YouDaoNativeNetworkListener listener, Context context) {
        cacheNative.requestAd(parameters, listener, context);
    }
}
