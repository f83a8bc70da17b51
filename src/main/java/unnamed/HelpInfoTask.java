/*
 * Downloads help content as an array of categories, each with a "list" of question/answer pairs,
 * and maps it to HelpInfo objects holding HelpSubInfo lists. Parsing is all-or-nothing: the result
 * list is published only after every entry has parsed.
 */
package unnamed;

import com.youdao.huihui.deals.data.HelpInfo;
import com.youdao.huihui.deals.data.HelpSubInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帮助信息
 */
public final class HelpInfoTask extends NetworkTask {

    private String url;

    @Override
    protected final Object doInBackground(Object[] param) {
        return loadHelpInfo();
    }


    public HelpInfoTask(NetworkTask.TaskCallback<List<HelpInfo>> callback,
                        String url) {
        super(callback);
        this.url = url;
    }

    /**
     * Returns null when the response has no data array or when any entry fails to parse; an empty
     * data array yields an empty list.
     */
    private List<HelpInfo> loadHelpInfo() {
        List<HelpInfo> helpInfoList = null;
        String responseText = HttpClientUtils.getRequestText(url);
        JSONArray jsonArray = ResponseParser.parseDataArray(responseText);
        if (jsonArray != null) {
            List<HelpInfo> parsedList = new ArrayList<HelpInfo>();
            try {
                JSONObject jsonObject;

                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    // getString and getJSONArray throw on a missing key, so one category without
                    // "category" or "list", or one pair without "q" or "a", discards the whole
                    // result.
                    String category = jsonObject.getString("category");
                    JSONArray helpSubJsonArray = jsonObject.getJSONArray("list");
                    JSONObject helpSubJsonObject;
                    List<HelpSubInfo> helpSubInfoList = new ArrayList<HelpSubInfo>();
                    for (int j = 0; j < helpSubJsonArray.length(); j++) {
                        helpSubJsonObject = helpSubJsonArray.getJSONObject(j);
                        String q = helpSubJsonObject.getString("q");
                        String a = helpSubJsonObject.getString("a");
                        helpSubInfoList.add(new HelpSubInfo(q, a));
                    }
                    // Every HelpInfo starts with false as its first constructor argument.
                    parsedList.add(new HelpInfo(false, category, helpSubInfoList));
                }
                // Assigning only after both loops finish means a partial list is never returned.
                helpInfoList = parsedList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return helpInfoList;
    }

}
