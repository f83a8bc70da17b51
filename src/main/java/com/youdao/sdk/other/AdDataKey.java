package com.youdao.sdk.other;

/**
 * Response headers of the ad server.
 */
public enum AdDataKey {
    IMPRESSION_URL("X-Imptracker"),
    CLICKTHROUGH_URL("X-Clickthrough"),
    X_CREATIVE_ID("X-Creativeid"),
    FAIL_URL("X-Failurl");

    public final String key;

    AdDataKey(String key) {
        this.key = key;
    }
}
