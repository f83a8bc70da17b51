/*
 * Deletes one comment by id through a POST and returns the parsed ResponseStatus.
 */
package unnamed;

import com.youdao.huihui.deals.data.ResponseStatus;

public final class DeleteCommentTask extends NetworkTask {
    private final long commentId;

    public DeleteCommentTask(final long commentId, final TaskCallback<ResponseStatus> callback) {
        super(callback);
        this.commentId = commentId;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // An id of 0 returns RESPONSE_STATUS_FAIL without sending any request. Any other id goes
        // into the path; for example, 42 gives /comment/42/delete.json.
        return this.commentId == 0 ? ResponseStatus.RESPONSE_STATUS_FAIL : ResponseParser.parseStatus(HttpClientUtils.postRequest(AppConstants.baseUrl + "/comment/" + this.commentId + "/delete.json"));
    }
}
