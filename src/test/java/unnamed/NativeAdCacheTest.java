/*
 * Checks that a cache load with a null first argument reports EMPTY_AD_RESPONSE through the
 * failure callback, exactly once. Both callbacks add to one list, so a success, a failure or both
 * would all be counted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeAdCacheTest {

    @Test
    public void loadReportsNoFillToItsListener() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Object> results = new ArrayList<Object>();
        NativeAdCache.getCache(context).load(null, new YouDaoNative.YouDaoNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded(NativeResponse nativeResponse) {
                results.add(nativeResponse);
            }

            @Override
            public void onNativeAdFailed(NativeErrorCode errorCode) {
                results.add(errorCode);
            }
        }, context);
        // Idling runs the listener calls posted to the main looper before the assertions look.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(NativeErrorCode.EMPTY_AD_RESPONSE, results.get(0));
    }
}
