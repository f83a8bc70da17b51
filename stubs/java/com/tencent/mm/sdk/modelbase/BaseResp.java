/*
 * Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase; not served): an answer
 * handed to IWXAPIEventHandler.onResp. Error codes as WXEntryActivity reads them.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    /** 2 is the answer to a shared message (WXEntryActivity). */
    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
