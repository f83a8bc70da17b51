/*
 * Declares only the callback that receives a client ad positioning once it is ready.
 */
package com.youdao.sdk.nativeads;

public interface PositioningSource {

    interface PositioningListener {
        void onPositioningReady(final YouDaoNativeAdPositioning.YouDaoClientPositioning positioning);
    }

}
