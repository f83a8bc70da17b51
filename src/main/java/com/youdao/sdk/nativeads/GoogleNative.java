/*
 * Native ad source that loads a content ad through the Google Mobile Ads AdLoader and hands it to
 * the SDK listener as a NativeAd2. loadNativeAd builds a GoogleAdLoader, which configures the
 * AdLoader with the static AD_UNIT_ID and registers itself as the content ad callback. When a
 * content ad arrives, its headline and the ad object are stored on the NativeAd2, and the
 * listener's onNativeAdLoaded is called.
 */
package com.youdao.sdk.nativeads;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.youdao.sdk.other.GoogleAdListener;
import com.youdao.sdk.other.NativeAd2;

import java.util.Map;

public class GoogleNative extends CustomEventNative
{
    public static String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    @Override
    public final void loadNativeAd( Context context, CustomEventNativeListener customEventNativeListener, Map<String, Object> localExtras, Map<String, String> serverExtras )
    {
        // serverExtras must be non-null, and a missing "placement_id" key gives null.
        String placementId = serverExtras.get( "placement_id" );
        GoogleAdLoader adLoader = new GoogleAdLoader( context, placementId, customEventNativeListener );
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        adLoader.adLoader.loadAd( builder.build() );
    }

    public static class GoogleAdLoader extends NativeAd2 implements NativeContentAd.OnContentAdLoadedListener
    {
        private final Context appContext;
        private final String placementId;
        private final CustomEventNativeListener listener;
        final AdLoader adLoader;

        GoogleAdLoader( Context context, String placementId, CustomEventNativeListener listener )
        {
            this.appContext = context.getApplicationContext();
            this.placementId = placementId;
            this.listener = listener;
            AdLoader.Builder builder = new AdLoader.Builder( context, AD_UNIT_ID );
            // Passing this as the content ad listener routes every loaded content ad to
            // onContentAdLoaded below.
            builder.forContentAd( this );
            this.adLoader = builder.withAdListener( new GoogleAdListener( this ) ).build();
        }

        @Override
        public final void onAdLoaded()
        {
            super.clickHandled = true;
            super.videoEnabled = true;
        }

        @Override
        public final void onContentAdLoaded( NativeContentAd contentAd )
        {
            // Rendered by the renderer registered under "google_style", which reads the ad back
            // from the extra of that name.
            super.renderName = "google_style";
            // String.valueOf turns a null headline into the text "null" instead of leaving the
            // title null.
            super.title = String.valueOf( contentAd.getHeadline() );
            putExtra( "google_style", contentAd );
            listener.onNativeAdLoaded( this );
        }
    }
}
