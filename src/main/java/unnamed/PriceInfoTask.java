/*
 * Builds a price page from the given url's response: the price history as a date-to-price map with
 * its minimum and maximum, plus the other shops' quotes, sorted and coloured by HuiShopPrice
 * helpers. findLowestRecommendedPrice then picks the cheapest recommended, available quote below
 * the current price, and HuiPriceInfo bundles it all. Null is returned when the response has no
 * data object or when "price_history" or "other_quotes" is missing or malformed.
 */
package unnamed;

import com.youdao.huihui.deals.data.HuiPriceHistory;
import com.youdao.huihui.deals.data.HuiPriceInfo;
import com.youdao.huihui.deals.data.HuiShopPrice;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据淘宝或京东商品url拿到数据页面信息（历史价格信息等）
 */
public final class PriceInfoTask extends NetworkTask {

    private String url;

    @Override
    protected final Object doInBackground(Object[] param) {
        return loadPriceInfo();
    }

    public PriceInfoTask(NetworkTask.TaskCallback<HuiPriceInfo> callback, String url) {
        super(callback);
        this.url = url;
    }

    private HuiPriceInfo loadPriceInfo() {
        String responseText = HttpClientUtils.getRequestText(url);
        JSONObject jsonObject = ResponseParser.parseDataObject(responseText);
        if (jsonObject == null) {
            return null;
        }
        try {
            double price = jsonObject.optDouble("price");
            String priceTrendDesc = jsonObject.optString("price_trend_desc");
            int priceTrend = jsonObject.optInt("price_trend");
            String merchantName = jsonObject.optString("merchant_name");
            JSONArray priceHistoryArray = jsonObject.getJSONArray("price_history"); //有可能"price_history":[]
            String title = jsonObject.optString("title");
            // LinkedHashMap keeps the history in response order; two entries with the same parsed
            // date keep the later price in the first entry's position.
            Map<Long, Double> priceHistory = new LinkedHashMap<Long, Double>();
            double maxPrice = Double.MIN_VALUE, minPrice = Double.MAX_VALUE;
            long lastDate = 0l;
            // After the loop, price and lastPrice both hold the last history price, which then
            // serves as the current price for the chart and the comparison; the response's "price"
            // is used only when the history is empty.
            double lastPrice = price;
            int length = priceHistoryArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = priceHistoryArray.getJSONObject(i);
                String timeCn = obj.optString("time");
                double p = obj.optDouble("price");
                lastPrice = p;
                lastDate = DateUtils.parseDate(timeCn);
                priceHistory.put(lastDate, p);
                Logger.debug("time: " + timeCn + "\t\tprice: " + p);
                maxPrice = maxPrice < p ? p : maxPrice;
                minPrice = minPrice > p ? p : minPrice;
                price = p;
            }
            // With no history the min and max would stay at their sentinels, so both become the
            // response price.
            if (length == 0) {
                maxPrice = minPrice = price;
            }
            if (DateUtils.daysBetween(System.currentTimeMillis(), lastDate) > 0) { //若最后一个时间不是今天，则补上今天为当前价格
                priceHistory.put(System.currentTimeMillis(), lastPrice);
            }
            JSONArray otherQuotesArray = jsonObject.getJSONArray("other_quotes");
            List<HuiShopPrice> otherQuotes = new LinkedList<HuiShopPrice>();

            for (int i = 0; i < otherQuotesArray.length(); i++) {
                JSONObject obj = otherQuotesArray.getJSONObject(i);
                boolean available = obj.optBoolean("available");    //是否可购买
                boolean recommend = obj.optBoolean("recommend");    //是否推荐
                String mp = obj.optString("price");
                String mn = obj.optString("merchant_name");
                String purchaseUrl = obj.optString("purchase_url");
                otherQuotes.add(new HuiShopPrice(available, recommend, mp, mn, purchaseUrl));
            }
            // Sorting happens before the colours are set, so the colour helper sees the quotes in
            // comparator order.
            Collections.sort(otherQuotes, new HuiShopPrice.PriceComparator());
            HuiShopPrice.setColorForShopPriceList(otherQuotes);
            double lowestPrice = findLowestRecommendedPrice(price, otherQuotes);
            // Double.MAX_VALUE is the "no cheaper quote" sentinel returned by
            // findLowestRecommendedPrice.
            boolean hasLowerPrice = lowestPrice != Double.MAX_VALUE;
            HuiPriceHistory huiPriceHistory = new HuiPriceHistory(minPrice, maxPrice, price, priceHistory);
            HuiPriceInfo huiPriceInfo = new HuiPriceInfo(priceTrend, priceTrendDesc, merchantName, huiPriceHistory, otherQuotes, hasLowerPrice, lowestPrice, title);
            return huiPriceInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the lowest parsable price among quotes that are both recommended and available and
     * strictly below myPrice, or Double.MAX_VALUE if none qualifies. For myPrice 100 and such
     * quotes "90", "95", "abc" and "120", "abc" is skipped, 120 is not lower, and the result is
     * 90.
     */
    private static double findLowestRecommendedPrice(double myPrice, List<HuiShopPrice> otherQuotes) {
        double minSavedPrice = Double.MAX_VALUE;
        for (HuiShopPrice dp : otherQuotes) {
            if (dp.isRecommend() && dp.isAvailable()) {    //有货时候才和最低价比较
                String pricestr = dp.getPrice();
                double price = 0;
                try {       //NumberFormatException
                    price = Double.valueOf(pricestr);
                } catch (NumberFormatException e) { //无法解析，不处理
                    continue;
                }

                if (price >= myPrice) continue;     //比我的价格高也不处理
                if (price < minSavedPrice)
                    minSavedPrice = price;
            }
        }

        return minSavedPrice;
    }
}
