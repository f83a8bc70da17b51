/*
 * Stand-in for the Yixin SDK's share request (not served), under the name the app's files give it
 * in package unnamed: a message for a chat (scene 0) or the timeline (scene 1).
 */
package unnamed;

import im.yixin.sdk.api.YXMessage;

public final class YixinShareMessage {
    private YixinShareMessage() {
    }

    public static class Request {
        public String transaction;
        public YXMessage message;
        public int scene;
    }
}
