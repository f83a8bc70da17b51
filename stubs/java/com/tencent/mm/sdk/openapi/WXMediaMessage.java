/*
 * Stand-in for the older WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.openapi; not served), as
 * SocialShareMenu uses it: a shared web page with its title, text and thumbnail.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public final WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
