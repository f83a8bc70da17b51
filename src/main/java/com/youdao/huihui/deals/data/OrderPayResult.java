/*
 * Holds the six strings of a pay answer unchanged: the constructor sets them once and the getters
 * read them back. Nothing here parses, checks or formats them.
 */
package com.youdao.huihui.deals.data;

/**
 * The server's answer to a pay request: what the payment SDKs need to start paying an order.
 */
public class OrderPayResult {
    private String appPlatformId;
    private String platformSign;
    /**
     * Kept as text, like the timestamp below, so any comparison with the current time has to parse
     * it first, because this class does not.
     */
    private String platformSignExpireTime;
    private String orderPlatformId;
    private String clientTimeStamp;
    private String clientOrderId;

    /**
     * Accepts null for any argument, and the matching getter then returns null.
     */
    public OrderPayResult(String appPlatformId, String platformSign, String platformSignExpireTime,
                          String orderPlatformId, String clientTimeStamp, String clientOrderId) {
        this.appPlatformId = appPlatformId;
        this.platformSign = platformSign;
        this.platformSignExpireTime = platformSignExpireTime;
        this.orderPlatformId = orderPlatformId;
        this.clientTimeStamp = clientTimeStamp;
        this.clientOrderId = clientOrderId;
    }

    public String getAppPlatformId() {
        return appPlatformId;
    }

    public String getPlatformSign() {
        return platformSign;
    }

    public String getPlatformSignExpireTime() {
        return platformSignExpireTime;
    }

    public String getOrderPlatformId() {
        return orderPlatformId;
    }

    public String getClientTimeStamp() {
        return clientTimeStamp;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }
}
