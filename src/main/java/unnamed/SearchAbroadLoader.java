/*
 * Turns a search response into one flat list of HuiSearchMain rows for display, in a fixed section
 * order: "deals", "others", "abroad", then "inland". Each non-empty section starts with a header
 * row built from a section code and the search words, but the "abroad" and "inland" headers are
 * added only when the "position" argument is 0. Titles and other text get the search words wrapped
 * in a coloured font tag, and "abroad" items are grouped two per row. A parse failure in any
 * section discards the whole list and returns null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.youdao.huihui.deals.data.HuiAllBuy;
import com.youdao.huihui.deals.data.HuiDeal;
import com.youdao.huihui.deals.data.HuiGoodsList;
import com.youdao.huihui.deals.data.HuiMerchant;
import com.youdao.huihui.deals.data.HuiSearchMain;
import com.youdao.huihui.deals.data.SearchGoods;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchAbroadLoader extends ApiLoader {
    /**
     * Read from the "position" argument, which is 0 when absent per Bundle.getInt; only 0 enables
     * the "abroad" and "inland" header rows.
     */
    private int position;
    /**
     * Text to highlight and to carry into the header rows.
     */
    private String searchWords;
    private Context context;

    @Override
    public final Object loadInBackground() {
        return loadSearchAbroad();
    }

    public SearchAbroadLoader(Context context, Bundle args) {
        super(context, args);
        position = args.getInt("position");
        searchWords = args.getString("search_words");
        this.context = context;
    }

    /**
     * Returns null when no JSON object was fetched or any step throws; an object with none of the
     * four arrays, or only empty ones, yields an empty list.
     */
    private List<HuiSearchMain> loadSearchAbroad() {
        JSONObject root = getJsonObject();
        List<HuiSearchMain> list = null;
        if (null != root) {
            list = new ArrayList<HuiSearchMain>();
            try {
                JSONArray deals = root.optJSONArray("deals");
                // Header code 0 comes before the deal rows; an absent or empty array adds neither
                // a header nor any rows.
                if (null != deals && (deals.length() != 0)) {
                    Logger.error("SearchAbroadLoader", "折扣：" + deals.length());
                    list.add(new HuiSearchMain(0, searchWords));
                    for (int i = 0; i < deals.length(); i++) {
                        JSONObject jodeal = deals.getJSONObject(i);
                        long deal_id = jodeal.optLong("id");
                        long content_id = jodeal.optLong("content_id");
                        String title = jodeal.optString("title");
                        String sub_title = jodeal.optString("sub_title");
                        String price = jodeal.optString("price");
                        String type = jodeal.optString("type");
                        String image_url = jodeal.optString("image_url");
                        String pub_time = jodeal.optString("pub_time");
                        // highlightMatch only replaces the search words where they are already
                        // wrapped in a red span, swapping that exact markup for a font tag.
                        title = highlightMatch(title, searchWords);
                        sub_title = highlightMatch(sub_title, searchWords);
                        // The merchant object is required: getJSONObject throws when it is
                        // missing, and that fails the whole search.
                        JSONObject jomerchant = jodeal.getJSONObject("merchant");
                        String merchantName = jomerchant.optString("name");
                        // pub_time is parsed as an English-formatted date; the zeros, the empty
                        // string and null fill the constructor slots this row has no value for.
                        HuiDeal huiDeal = new HuiDeal(0, 0, deal_id, DateUtils.parseEnglishDate(pub_time), 0L, title, sub_title, merchantName, price, image_url, "", type, null, content_id);

                        list.add(new HuiSearchMain(huiDeal));
                    }
                }

                JSONArray others = root.optJSONArray("others");

                if (null != others && (others.length() != 0)) {
                    Logger.error("SearchAbroadLoader", "折扣：" + others.length());
                    // Header code 1 comes first; here the summary is highlighted as well as title
                    // and sub_title, and summary is passed to HuiGoodsList twice.
                    list.add(new HuiSearchMain(1, searchWords));
                    for (int i = 0; i < others.length(); i++) {
                        JSONObject joothers = others.getJSONObject(i);
                        long deal_id = joothers.optLong("id");
                        long content_id = joothers.optLong("content_id");
                        String title = joothers.optString("title");
                        String sub_title = joothers.optString("sub_title");
                        String summary = joothers.optString("summary");
                        String type = joothers.optString("type");
                        String image_url = joothers.optString("image_url");
                        String pub_timew = joothers.optString("pub_time");
                        title = highlightMatch(title, searchWords);
                        sub_title = highlightMatch(sub_title, searchWords);
                        summary = highlightMatch(summary, searchWords);
                        HuiGoodsList tlhui = new HuiGoodsList(deal_id, "", title, sub_title, summary, type, image_url, "", summary, "", "", pub_timew, "", 0, 0, 0, 0, 0, content_id, null, null, null);
                        list.add(new HuiSearchMain(tlhui));
                    }
                }

                JSONArray abroads = root.optJSONArray("abroad");
                if (null != abroads && (abroads.length() != 0)) {
                    Logger.error("SearchAbroadLoader", "大家都在买：" + abroads.length());
                    if (position == 0) {
                        //添加"大家都在买"
                        list.add(new HuiSearchMain(2, searchWords));
                    }
                    List<HuiAllBuy> listTmp = new ArrayList<HuiAllBuy>();
                    for (int i = 0; i < abroads.length(); i++) {
                        JSONObject jhui = abroads.getJSONObject(i);
                        String tType = jhui.optString("type");
                        String tTitle = jhui.optString("title");
                        // Abroad titles have their channel prefix stripped first; then every plain
                        // occurrence of the search words is wrapped, not only span-marked ones.
                        tTitle = highlightWords(StringUtils.stripChannelPrefix(tTitle), searchWords);
                        String tUrl = jhui.optString("url");
                        String tImage = jhui.optString("image_url");
                        String tTagImage = jhui.optString("editor_tag_image_url");
                        String tComment = jhui.optString("comment");
                        Logger.debug("HuiAbroadListLoader comment = " + tComment);
                        boolean tBestSeller = jhui.optBoolean("bestSeller");
                        String tPrice = jhui.optString("price");
                        String tUnit = jhui.optString("priceUnit");
                        String tSign = jhui.optString("priceSign");
                        String tPrice_name = jhui.optString("priceName");
                        String tTotal = jhui.optString("totalPrice");
                        String tPubTime = jhui.optString("pub_time");
                        String tEndTime = jhui.optString("end_time");
                        HuiMerchant huiMerchant = DealsJsonParser.parseMerchant(jhui);
                        int tSellCount = jhui.optInt("sellCount");
                        String tPriceTip = jhui.optString("priceTip");

                        HuiAllBuy hab = new HuiAllBuy(tType, tTitle, tUrl, tImage, tTagImage, tComment, tBestSeller, tPrice, tUnit, tSign, tPrice_name, tTotal, tPubTime, tEndTime, huiMerchant, tSellCount, tPriceTip);
                        listTmp.add(hab);

                        // items are grouped in pairs per row
                        if (i % 2 == 1 || i == abroads.length() - 1) {
                            list.add(new HuiSearchMain(listTmp));
                            listTmp = new ArrayList<HuiAllBuy>();
                        }
                    }
                }

                JSONArray inland = root.optJSONArray("inland");
                if (null != inland && (inland.length() != 0)) {
                    Logger.error("SearchAbroadLoader", "国内：" + inland.length());
                    if (position == 0) {
                        list.add(new HuiSearchMain(3, searchWords));
                    }
                    for (int i = 0; i < inland.length(); i++) {
                        JSONObject josku = inland.getJSONObject(i);
                        // Unlike the other sections, inland fields are read with throwing getters,
                        // so a single item missing id, title, price, merchant_count, image_url or
                        // purchase_url makes the whole result null.
                        String id1 = josku.getString("id");
                        String name = josku.getString("title");
                        name = highlightWords(name, searchWords);
                        String lowestPrice = josku.getString("price");
                        int dealCount = josku.getInt("merchant_count");
                        String imageUrl = josku.getString("image_url");
                        String targetUrl = josku.getString("purchase_url");
                        // merchant_count goes into SearchGoods as its deal count.
                        SearchGoods hs = new SearchGoods(0, id1, name, lowestPrice, dealCount, "", imageUrl, targetUrl);

                        list.add(new HuiSearchMain(hs));
                    }
                }
                Logger.error("SearchAbroadLoaders", "横条：" + list.size());
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            }
        }

        return list;
    }

    /**
     * Replaces each exact occurrence of the span-wrapped search words with the same words in a
     * font tag. Pattern.quote and quoteReplacement keep regex characters, "$" and "\" in the words
     * literal. Text where the words appear without that span is left unchanged.
     */
    private static String highlightMatch(String s, String m) {
        return s.replaceAll(Pattern.quote("<span class=\"red\">" + m + "</span>"), Matcher.quoteReplacement("<font color='#fb4a2d'>" + m + "</font>"));
    }

    /**
     * Wraps every literal, case-sensitive occurrence of m in a font tag; for example, "red shoes"
     * with m "shoes" becomes "red <font color='#fb4a2d'>shoes</font>".
     */
    private static String highlightWords(String s, String m) {
        return s.replaceAll(Pattern.quote(m), Matcher.quoteReplacement("<font color='#fb4a2d'>" + m + "</font>"));
    }

}
