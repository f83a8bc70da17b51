package unnamed;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

/**
 * A web page shared to WeChat: to a chat (scene 0) or the timeline (scene 1).
 */
public final class WeixinSendMessage {
    private WeixinSendMessage() {
    }

    public static class Request extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
