/*
 * Stand-in for the Yixin SDK's YXMessage (im.yixin.sdk.api; not served): a shared web page with
 * its title, text and thumbnail.
 */
package im.yixin.sdk.api;

public class YXMessage {
    public final YXWebPageMessageData messageData;
    public String title;
    public String description;
    public byte[] thumbData;

    public YXMessage(YXWebPageMessageData messageData) {
        this.messageData = messageData;
    }
}
