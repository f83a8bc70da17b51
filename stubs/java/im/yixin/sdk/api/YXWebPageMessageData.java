/*
 * Stand-in for the Yixin SDK's YXWebPageMessageData (im.yixin.sdk.api; not served): the address of
 * a shared web page.
 */
package im.yixin.sdk.api;

public class YXWebPageMessageData {
    public String webPageUrl;
}
