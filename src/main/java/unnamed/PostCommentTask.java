/*
 * Posts one comment on a content item, optionally as a reply. The text is re-encoded first and
 * rejected locally if nothing is left, so only non-empty text reaches the server; the parsed
 * status goes to the callback.
 */
package unnamed;

import com.youdao.huihui.deals.data.ResponseStatus;

import java.util.HashMap;
import java.util.Map;

public final class PostCommentTask extends NetworkTask<Integer, ResponseStatus> {
    private String content;
    private final String contentType;
    private final String contentId;
    private final long replyToId;

    public PostCommentTask(String comment,
                           String contentType,
                           String contentId,
                           long replyToId,
                           TaskCallback<ResponseStatus> taskCallback) {

        super(taskCallback);
        this.content = comment;
        this.contentType = contentType;
        this.contentId = contentId;
        this.replyToId = replyToId;
    }

    @Override
    protected final ResponseStatus doInBackground(Void... params) {
        // The re-encoded text replaces the field, and the empty check runs on that result rather
        // than on the input.
        this.content = StringUtils.reencodeUtf8(this.content);
        if (StringUtils.isEmpty(this.content)) {
            // Returns a failure status with a fixed message and makes no network call.
            return new ResponseStatus(false, "输入中包含非法字符！");
        }

        String url = AppConstants.baseUrl + "/" + contentType + "/" + contentId + "/comments.json";

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("platform", "android");
        paramMap.put("content", this.content);
        // A value of 0 means a top-level comment, so the replyTo field is left out.
        if (replyToId != 0L) {
            paramMap.put("replyTo", String.valueOf(replyToId));
        }
        String response = HttpClientUtils.postRequest(url, paramMap);
        return ResponseParser.parseStatus(response);
    }
}
