/*
 * Requests comment tags for an order and its goods, and turns the JSON data array into a list of
 * CommentTag models, one per array element. The constructor keeps the parameter map.
 * fetchCommentTags reads its orderId and goodsIdList entries into the query string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取评论tag
 */
public final class CommentTagTask extends NetworkTask {
    private Map<String, String> params;

    public CommentTagTask(Map<String, String> params, TaskCallback<List<CommentTag>> callback) {
        super(callback);
        this.params = params;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return fetchCommentTags();
    }

    private List<CommentTag> fetchCommentTags() {
        Map<String, String> paramsMap = this.params;
        // Both values go into the query as given. For example, orderId 12 and goodsIdList 3,4 give
        // tag.json?orderId=12&goodsIdList=3,4.
        final String json = HttpClientUtils.getRequestText(AppConstants.baseUrl + "/app/comment/tag.json?orderId=" + paramsMap.get("orderId")
                + "&goodsIdList=" + paramsMap.get("goodsIdList"));
        Logger.error("json", json);
        JSONArray array = ResponseParser.parseDataArray(json);
        // Null means no data array could be parsed. An empty array instead gives an empty list.
        if (array == null) {
            return null;
        }
        List<CommentTag> tagList = new ArrayList<CommentTag>();
        // A missing goodsId, buttonSelected or buttonTitles key makes getString or getJSONArray
        // throw and stops the loop. The tags built so far are still returned, so callers may get
        // fewer tags than the array holds.
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                CommentTag info = new CommentTag();
                info.goodsId = object.getString("goodsId");
                info.buttonSelected = object.getString("buttonSelected");

                List<String> titles = new ArrayList<String>();
                JSONArray jsonArray = object.getJSONArray("buttonTitles");
                for (int j = 0; j < jsonArray.length(); j++) {
                    // optString does not throw, so one odd title never drops the rest.
                    titles.add(jsonArray.optString(j));
                }

                info.buttonTitles = titles;

                tagList.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagList;
    }

    /**
     * 返回数据模型
     */
    public static final class CommentTag {
        /**
         * Filled directly by fetchCommentTags. goodsId and buttonSelected come from keys of the
         * same names, and buttonTitles keeps the array order.
         */
        public String goodsId;
        public List<String> buttonTitles;
        public String buttonSelected;
    }
}
