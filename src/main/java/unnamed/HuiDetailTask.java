/*
 * Loads one detail page by sending a POST to the given page URL, then assembles a HuiDetailPage
 * from the response data object. Scalar fields are read with opt accessors, so absent keys become
 * false, 0 or empty text. Hot comments are parsed from the hot_comments key by DealsJsonParser. A
 * missing data object makes the result null.
 */
package unnamed;

import com.youdao.huihui.deals.data.HuiComment;
import com.youdao.huihui.deals.data.HuiDetailPage;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取惠详情页数据
 */
public final class HuiDetailTask extends NetworkTask {
    private final String pageUrl;

    public HuiDetailTask(String pageUrl, TaskCallback<HuiDetailPage> callback) {
        super(callback);
        this.pageUrl = pageUrl;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return getHuiSuper();
    }

    /**
     * 获取详情页数据
     *
     * @return 详情页
     */
    private HuiDetailPage getHuiSuper() {
        // Sends a POST, unlike the other fetch tasks here, which use getRequestText.
        final String json = HttpClientUtils.postRequest(pageUrl);
        JSONObject responseObject = ResponseParser.parseDataObject(json);
        if (responseObject == null) {
            return null;
        }
        final boolean collected = responseObject.optBoolean("collected");
        final int commentsCount = responseObject.optInt("comments_count");
        final int supportsCount = responseObject.optInt("supports_count");
        final long id = responseObject.optLong("id");
        final long contentId = responseObject.optLong("content_id");
        final String title = responseObject.optString("title");
        final String subTitle = responseObject.optString("sub_title");
        final String imageUrl = responseObject.optString("image_url");
        final String htmlUrl = responseObject.optString("html_url");
        final String purchaseUrl = responseObject.optString("purchase_url");
        final String contentType = responseObject.optString("content_type");
        final String shareLink = responseObject.optString("share_link");
        final String page = responseObject.optString("page");
        final List<HuiComment> hotComments = DealsJsonParser.parseCommentsByKey(responseObject, "hot_comments");
        // The constructor takes htmlUrl before imageUrl, the reverse of the order they are read
        // above. Argument positions must match HuiDetailPage's parameter order.
        return new HuiDetailPage(collected, commentsCount, supportsCount, id, contentId, title, subTitle, htmlUrl, imageUrl,
                purchaseUrl, contentType, shareLink, page, hotComments);
    }
}
