/*
 * Stand-in for the older WeChat SDK's WXWebpageObject (com.tencent.mm.sdk.openapi; not served), as
 * SocialShareMenu uses it: the address of a shared web page.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
