/*
 * Converts a batch of native ad data into a list of NativeResponse objects, one per ad. All of
 * them share the same ad unit id, event listener and download options.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;

import com.youdao.sdk.common.NativeIndividualDownloadOptions;
import com.youdao.sdk.other.AdDataKey;
import com.youdao.sdk.other.NativeAdBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 由一组原生广告数据生成的NativeResponse列表
 */

public class NativeAds {

    public YouDaoNative.YouDaoNativeEventListener eventListener;

    private final Context appContext;

    private final String adUnitId;

    private NativeIndividualDownloadOptions downloadOptions;

    public List<NativeResponse> responses;


    /**
     * Every field is set before addResponses runs, because each NativeResponse is built from
     * adUnitId, eventListener and downloadOptions.
     */
    public NativeAds(Context context, String adUnitId, NativeAdBase adBase, YouDaoNative.YouDaoNativeEventListener listener, final NativeIndividualDownloadOptions mIndividualDownloadOptions){
        responses = new ArrayList<NativeResponse>(4);
        eventListener = YouDaoNative.EMPTY_EVENT_LISTENER;

        appContext = context.getApplicationContext();
        this.adUnitId = adUnitId;
        eventListener = listener;
        downloadOptions = mIndividualDownloadOptions;
        addResponses(adBase, context);
    }


    private void addResponses(NativeAdBase adData, Context hostContext) {
        // adData must be a YouDaoCustomEventMultiNative.ResponseBatch or the cast throws, and a
        // null result list leaves responses empty. This local list shadows the field, which is
        // reached through this.responses.
        final List<NativeAdBase> responses = ((YouDaoCustomEventMultiNative.ResponseBatch)adData).results;
        if(responses != null){
            for (final NativeAdBase mResponse : responses) {
                final Map<String, Object> dataMap = new HashMap<String, Object>();
                final String clickThrough = NativeResponse.AssetType.CLICK_TRACKER.key;
                // NativeResponse reads these two entries back: the impression trackers as a set,
                // and the click-tracker extra as the click-through URL.
                dataMap.put(AdDataKey.IMPRESSION_URL.key, mResponse.getImpressionTrackers());
                dataMap.put(AdDataKey.CLICKTHROUGH_URL.key, mResponse.getExtra(clickThrough));
                final NativeResponse mNativeResponse = new NativeResponse(hostContext, adUnitId, mResponse, eventListener, dataMap);
                // The same options object goes to every response, and setDownloadOptions modifies
                // it in place.
                if(downloadOptions!=null){
                    mNativeResponse.setDownloadOptions(downloadOptions);
                }
                this.responses.add(mNativeResponse);
            }
        }
    }
}
