/*
 * Wraps one IWXAPI and passes every call straight through, returning the SDK's answer unchanged.
 * The constructor is package-private, so instances are made inside this package.
 */
package unnamed;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * The app's WeChat API: hands each call on to the WeChat SDK's IWXAPI.
 */
public final class WeixinApi {
    private final IWXAPI api;

    WeixinApi(IWXAPI api) {
        this.api = api;
    }

    public boolean registerApp(String appId) {
        return api.registerApp(appId);
    }

    public boolean isAppInstalled() {
        return api.isWXAppInstalled();
    }

    public boolean isApiSupported() {
        return api.isWXAppSupportAPI();
    }

    public int getSupportedApiLevel() {
        return api.getWXAppSupportAPI();
    }

    /**
     * A Request extends BaseReq, so it goes to sendReq as is.
     */
    public boolean sendRequest(WeixinSendMessage.Request request) {
        return api.sendReq(request);
    }
}
