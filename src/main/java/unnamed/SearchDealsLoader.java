/*
 * Flattens a search response into HuiSearchMain rows: first one row per "deals" item as a HuiDeal,
 * then one row per "others" item as a HuiGoodsList, with no header rows between them. Every
 * literal occurrence of the search words in titles, subtitles and summaries is wrapped in a
 * coloured font tag. Any failure while reading either array discards the list and yields null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.youdao.huihui.deals.data.HuiDeal;
import com.youdao.huihui.deals.data.HuiGoodsList;
import com.youdao.huihui.deals.data.HuiSearchMain;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchDealsLoader extends ApiLoader {
    /**
     * Taken from the "search_words" argument and used as the literal text to highlight.
     */
    private String searchWords;
    private Context context;

    @Override
    public final Object loadInBackground() {
        return loadSearchDeals();
    }

    public SearchDealsLoader(Context context, Bundle args) {
        super(context, args);
        searchWords = args.getString("search_words");
        this.context = context;
    }

    /**
     * Returns null if no JSON object was fetched or parsing throws; absent or empty arrays add no
     * rows, so an empty list is possible.
     */
    private List<HuiSearchMain> loadSearchDeals() {
        JSONObject data = getJsonObject();
        List<HuiSearchMain> list = null;
        if (null != data) {
            list = new ArrayList<HuiSearchMain>();
            try {
                //享折扣
                JSONArray deals = data.optJSONArray("deals");
                if (null != deals && (deals.length() != 0)) {
                    Logger.error("SearchAbroadLoader", "折扣：" + deals.length());
                    for (int i = 0; i < deals.length(); i++) {
                        JSONObject odeal = deals.getJSONObject(i);
                        long dealId = odeal.optLong("id");
                        long contentId = odeal.optLong("content_id");
                        String title = odeal.optString("title");
                        String subTitle = odeal.optString("sub_title");
                        String price = odeal.optString("price");
                        String type = odeal.optString("type");
                        String imageUrl = odeal.optString("image_url");
                        // The merchant object is required here too: a deal without it throws, and
                        // the whole result becomes null.
                        JSONObject jMerchant = odeal.getJSONObject("merchant");
                        String mecName = jMerchant.optString("name");
                        String pubTime = odeal.optString("pub_time");
                        // Pattern.quote treats the search words as plain text and quoteReplacement
                        // keeps any "$" or "\" in them literal, so "$5" is matched and put back as
                        // written; matching is case-sensitive.
                        title = title.replaceAll(Pattern.quote(searchWords), Matcher.quoteReplacement("<font color='#fb4a2d'>" + searchWords + "</font>"));
                        subTitle = subTitle.replaceAll(Pattern.quote(searchWords), Matcher.quoteReplacement("<font color='#fb4a2d'>" + searchWords + "</font>"));

                        // pub_time goes through DateUtils.parseEnglishDate; zeros, the empty
                        // string and null fill the remaining constructor slots.
                        HuiDeal deal = new HuiDeal(0, 0, dealId, DateUtils.parseEnglishDate(pubTime), 0L, title, subTitle, mecName, price, imageUrl, "", type, null, contentId);
                        list.add(new HuiSearchMain(deal));
                    }
                }
                JSONArray others = data.optJSONArray("others");
                if (null != others && (others.length() != 0)) {
                    Logger.error("SearchAbroadLoader", "折扣：" + others.length());
                    for (int i = 0; i < others.length(); i++) {
                        JSONObject o = others.getJSONObject(i);
                        long id1 = o.optLong("id");
                        long content_id = o.optLong("content_id");
                        String title = o.optString("title");
                        String sub_title = o.optString("sub_title");
                        String summary = o.optString("summary");
                        String type = o.optString("type");
                        String image_url = o.optString("image_url");
                        String pub_timew = o.optString("pub_time");
                        title = title.replaceAll(Pattern.quote(searchWords), Matcher.quoteReplacement("<font color='#fb4a2d'>" + searchWords + "</font>"));
                        sub_title = sub_title.replaceAll(Pattern.quote(searchWords), Matcher.quoteReplacement("<font color='#fb4a2d'>" + searchWords + "</font>"));
                        // The summary is highlighted too and is passed to HuiGoodsList in two
                        // positions.
                        summary = summary.replaceAll(Pattern.quote(searchWords), Matcher.quoteReplacement("<font color='#fb4a2d'>" + searchWords + "</font>"));
                        HuiGoodsList tlhui = new HuiGoodsList(id1, "", title, sub_title, summary, type, image_url, "", summary, "", "", pub_timew, "", 0, 0, 0, 0, 0, content_id, null, null, null);
                        list.add(new HuiSearchMain(tlhui));
                    }
                }
                // list.size() counts deal rows and other rows together.
                Logger.error("SearchAbroadLoaders", "横条：" + list.size());
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            }
        }
        return list;
    }

}
