/*
 * Packs a list of goods comments into repeated comment query parameters for one order and sends
 * them all in a single GET, returning whether the parsed status succeeded.
 */
package unnamed;

import android.text.TextUtils;

import com.youdao.huihui.deals.data.UserGoodsComment;

import java.util.List;

public final class SubmitCommentsTask extends NetworkTask<Object, Boolean> {
    private String orderId;
    private List<UserGoodsComment> comments;

    public SubmitCommentsTask(String orderId, List<UserGoodsComment> comments, TaskCallback<Boolean> taskCallback) {
        super(taskCallback);
        this.orderId = orderId;
        this.comments = comments;
    }

    @Override
    protected final Boolean doInBackground(Void... objects) {
        // A null order id or a null list returns false without sending any request.
        if (orderId == null || comments == null) {
            return false;
        }
        String commentParam = "";
        for (UserGoodsComment comment : comments) {
            String submitStr = "";
            // Fields are joined with "_". Underscores are stripped from size, and extraInfo is
            // URL-encoded here before the whole string is encoded again below.
            if (comment.tag.equals("TAG")) {
                submitStr = "TAG_" + comment.goodsId + "_" + UrlBuilder.urlEncode(comment.extraInfo) + "_" + comment.tagName + "_" + comment.size.replace("_", "") + "_" + comment.commentContent;
            } else if (comment.tag.equals("SIMPLE")) {
                // For example, goodsId 12, extraInfo "x" and empty content give "SIMPLE_12_x".
                submitStr = "SIMPLE_" + comment.goodsId + "_" + comment.extraInfo;
                if (!TextUtils.isEmpty(comment.commentContent)) {
                    submitStr += "_" + comment.commentContent;
                }

            }
            // A comment whose tag is neither "TAG" nor "SIMPLE" leaves submitStr empty and is
            // skipped.
            if (!TextUtils.isEmpty(submitStr)) {
                commentParam += "&comment=" + UrlBuilder.urlEncode(submitStr);
            }
        }
        // An empty list still sends the request, carrying only orderId.
        String param = "orderId=" + orderId + commentParam;
        String ret = HttpClientUtils.getRequestText(AppConstants.baseUrl + "/app/comment/submit?" + param);
        return ResponseParser.parseStatus(ret).isSucceed();
    }
}
