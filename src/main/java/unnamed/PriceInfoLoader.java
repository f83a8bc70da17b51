/*
 * Builds a HuiPriceInfo from the fetched JSON object. The price history becomes an ordered
 * time-to-price map along with its minimum and maximum. The "other_quotes" array becomes
 * HuiShopPrice entries that are sorted by price and then coloured. The lowest recommended,
 * available quote that beats the current price sets the recommend flag and price. A missing
 * required array or any parse failure makes the result null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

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

public final class PriceInfoLoader extends ApiLoader {

    @Override
    public final Object loadInBackground() {
        return loadPriceInfo();
    }

    public PriceInfoLoader(Context context, Bundle args) {
        super(context, args);
    }

    /**
     * After the history loop, price holds the last history price rather than the top-level
     * "price", and that value feeds both HuiPriceHistory and the recommendation check.
     */
    private HuiPriceInfo loadPriceInfo() {
        JSONObject json = getJsonObject();
        HuiPriceInfo priceInfo = null;
        if (json != null) {

            try {
                double price = json.optDouble("price");
                String desc = json.optString("price_trend_desc");
                int priceTrend = json.optInt("price_trend");
                String merchantName = json.optString("merchant_name");
                String title = json.optString("title");

                JSONArray priceHistoryArray = json.getJSONArray("price_history");
                // LinkedHashMap keeps insertion order, so the map follows the array; two entries
                // that parse to the same time keep the later price at the earlier position.
                Map<Long, Double> priceHistoryMap = new LinkedHashMap<Long, Double>();
                double max = Double.MIN_VALUE;
                double min = Double.MAX_VALUE;

                double lastPrice = price;
                // Stays 0 when the history is empty, and that 0 is what gets passed to daysBetween
                // below.
                long time = 0;
                for (int i = 0; i < priceHistoryArray.length(); i++) {
                    JSONObject priceHistory = priceHistoryArray.getJSONObject(i);

                    String aTime = priceHistory.optString("time");
                    double aPrice = priceHistory.optDouble("price");
                    lastPrice = aPrice;
                    time = DateUtils.parseDate(aTime);
                    priceHistoryMap.put(time, aPrice);
                    Logger.debug("time: " + aTime + "\t\tprice: " + aPrice);

                    if (max < aPrice) {
                        max = aPrice;
                    }
                    if (min > aPrice) {
                        min = aPrice;
                    }

                    price = aPrice;
                }
                // With no history, min and max both collapse to the top-level price; for example,
                // a price of 59.9 gives min = max = 59.9.
                if (priceHistoryArray.length() == 0) {
                    min = max = price;
                }

                //先验证是否是今天的日期
                int daysBetween = DateUtils.daysBetween(System.currentTimeMillis(), time);
                // When daysBetween reports a positive gap between now and the last history
                // timestamp, a point at the current time is added with the last price, so the
                // series extends to the present.
                if (daysBetween > 0) {
                    priceHistoryMap.put(System.currentTimeMillis(), lastPrice);
                }

                JSONArray otherQuotes = json.getJSONArray("other_quotes");
                List<HuiShopPrice> huiShopPriceList = new LinkedList<HuiShopPrice>();
                for (int i = 0; i < otherQuotes.length(); i++) {
                    JSONObject shopPrice = otherQuotes.getJSONObject(i);

                    boolean available = shopPrice.optBoolean("available");
                    boolean recommend = shopPrice.optBoolean("recommend");
                    String tPrice = shopPrice.optString("price");
                    String tName = shopPrice.optString("merchant_name");
                    String url = shopPrice.optString("purchase_url");
                    HuiShopPrice shopPriceObj = new HuiShopPrice(available, recommend, tPrice, tName, url);

                    huiShopPriceList.add(shopPriceObj);
                }

                // Sorting comes before setColorForShopPriceList, so colours are assigned over the
                // final order.
                huiShopPriceList = sortByPrice(huiShopPriceList);
                HuiShopPrice.setColorForShopPriceList(huiShopPriceList);

                double recommendPrice = findLowestRecommendedPrice(price, huiShopPriceList);
                // findLowestRecommendedPrice returns Double.MAX_VALUE when no quote qualifies, and
                // that value is read here as "no recommendation".
                boolean recommend = recommendPrice != Double.MAX_VALUE;
                HuiPriceHistory huiPriceHistory = new HuiPriceHistory(min, max, price, priceHistoryMap);
                priceInfo = new HuiPriceInfo(priceTrend, desc, merchantName, huiPriceHistory, huiShopPriceList, recommend, recommendPrice, title);
            } catch (Exception e) {
                e.printStackTrace();
                priceInfo = null;
            }
        }

        return priceInfo;
    }

    public static List<HuiShopPrice> sortByPrice(List<HuiShopPrice> list) {
        Collections.sort(list, new HuiShopPrice.PriceComparator());
        return list;
    }

    /**
     * Returns the smallest price among quotes that are both recommended and available and strictly
     * below myPrice, or Double.MAX_VALUE if there are none. Price strings that do not parse are
     * skipped. Example: myPrice 100 with qualifying quotes "95", "abc" and "120" gives 95, because
     * "abc" is skipped and 120 is not below 100.
     */
    public static double findLowestRecommendedPrice(double myPrice, List<HuiShopPrice> shopPriceList) {
        double result = Double.MAX_VALUE;
        for (HuiShopPrice s : shopPriceList) {
            if (s.isRecommend() && s.isAvailable()) {
                String str = s.getPrice();
                Double d = null;
                try {
                    d = Double.valueOf(str);
                } catch (NumberFormatException e) {
                    continue;
                }
                if (d < myPrice && d < result) {
                    result = d;
                }
            }
        }
        return result;
    }

}
