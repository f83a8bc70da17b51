package unnamed;

import com.youdao.sdk.nativeads.NativeResponse;

/**
 * An ad row of a list: empty until an ad response is handed to it.
 */
public class NativeAdHolder {
    public NativeResponse nativeResponse;
}
