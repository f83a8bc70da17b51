package com.youdao.sdk.other;

import android.os.Build;

/**
 * The Android versions the SDK tells apart.
 */
public enum SdkVersion {
    HONEYCOMB_MR2(13);

    public final int apiLevel;

    SdkVersion(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    /** The running version; its apiLevel is the device's. */
    public static Current current() {
        return new Current();
    }

    public static final class Current {
        public final int apiLevel = Build.VERSION.SDK_INT;
    }
}
