package com.youdao.sdk.nativeads;

import android.location.Location;

/**
 * Targeting sent with an ad request.
 */
public class RequestParameters {
    public String auid;
    public Location location;
    private String assets;

    public final String getAssets() {
        return assets;
    }
}
