/*
 * Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase; not served): a request sent
 * through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
