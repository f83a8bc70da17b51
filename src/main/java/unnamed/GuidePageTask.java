/*
 * Fetches a guide page from the given url and turns the response's data object into a
 * HuiGuidePage. doInBackground delegates to loadGuidePage, which reads the scalar fields with
 * lenient opt getters and builds the section list strictly. It then asks DealsJsonParser for the
 * author and the "hot_comments" list from the same top-level object. A null data object or a
 * missing "section_list" makes the task return null.
 */
package unnamed;

import com.youdao.huihui.deals.data.HuiComment;
import com.youdao.huihui.deals.data.HuiGuideAuthor;
import com.youdao.huihui.deals.data.HuiGuidePage;
import com.youdao.huihui.deals.data.HuiGuideSection;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百科页面
 */
public final class GuidePageTask extends NetworkTask {

    private final String url;

    @Override
    protected final Object doInBackground(Object[] param) {
        return loadGuidePage();
    }

    public GuidePageTask(String url,
                         NetworkTask.TaskCallback<HuiGuidePage> callback) {
        super(callback);
        this.url = url;
    }

    /**
     * The opt getters fill absent scalar fields with 0 or an empty string, so only the section
     * array can abort parsing.
     */
    private HuiGuidePage loadGuidePage() {
        HuiGuidePage guidePage = null;
        String responseText = HttpClientUtils.getRequestText(url);
        JSONObject jsonObject = ResponseParser.parseDataObject(responseText);
        if (jsonObject != null) {
            int commentsCount = jsonObject.optInt("comments_count");
            String intro = jsonObject.optString("intro");
            String title = jsonObject.optString("title");
            int guideId = jsonObject.optInt("guide_id");
            String updateDate = jsonObject.optString("update_date");
            String coverImageUrl = jsonObject.optString("cover_image_url");

            List<HuiGuideSection> sectionList = new LinkedList<HuiGuideSection>();
            try {
                // getJSONArray throws JSONException when "section_list" is absent or is not an
                // array; the catch then returns null for the whole page, not a page without
                // sections.
                JSONArray sectionArray = jsonObject.getJSONArray("section_list");
                for (int i = 0; i < sectionArray.length(); i++) {
                    JSONObject sectionObject = sectionArray.getJSONObject(i);
                    int index = sectionObject.optInt("index");
                    String sectionTitle = sectionObject.optString("title");
                    String content = sectionObject.optString("content");
                    // Sections keep the order of the JSON array; "index" is stored but not used to
                    // sort them.
                    sectionList.add(new HuiGuideSection(index, sectionTitle, content));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return guidePage;
            }

            //获取author
            HuiGuideAuthor guideAuthor = DealsJsonParser.parseGuideAuthor(jsonObject);
            List<HuiComment> huiCommentList = DealsJsonParser.parseCommentsByKey(jsonObject, "hot_comments");
            // The page is built only after the sections parsed; the author and comments come from
            // DealsJsonParser reading the same object.
            guidePage = new HuiGuidePage(commentsCount, intro, guideAuthor, title, sectionList,
                    guideId, updateDate, coverImageUrl, huiCommentList);
        }
        return guidePage;
    }
}
