package unnamed;

import android.content.Context;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Makes the app's WeChat API object over the WeChat SDK's own.
 */
public final class WeixinApiFactory {
    private WeixinApiFactory() {
    }

    public static WeixinApi createApi(Context context, String appId, boolean checkSignature) {
        return new WeixinApi(WXAPIFactory.createWXAPI(context, appId, checkSignature));
    }
}
