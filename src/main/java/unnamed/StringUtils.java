/*
 * Static string helpers for the app: emptiness and URL checks, joining sets, formatting prices and
 * numbers, splitting query parameters, pulling a segment out of a URL path, and masking names.
 * buildPriceInfo turns a JSON price response into a HuiPriceInfo. It pairs a dated price history,
 * with its lowest, highest and latest values, with a sorted and colored list of shop quotes and
 * the best recommended price. DateUtils supplies the day keys and the day comparison for that
 * history. The path fields are public, static and not final, so any code can reassign them.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;
import android.text.SpannableString;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.data.HuiPriceHistory;
import com.youdao.huihui.deals.data.HuiPriceInfo;
import com.youdao.huihui.deals.data.HuiShopPrice;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StringUtils {

    /**
     * One shared empty SpannableString that can stand in wherever empty text is needed.
     */
    public final static SpannableString EMPTY_TEXT = new SpannableString("");

    public static String goodsPath = "/wnt/goods/";

    public static String dealsPath = "/deals/";

    public static String sharePath = "/share/";

    public static String qingdanPath = "/qingdan/";

    public static String guidePath = "/guide/";

    public static String feedPath = "/feed/";


    public static boolean isEmpty(String text){
        return text == null || text.length() ==0;
    }

    public static boolean isBlank(String text){
        // Only ASCII spaces and U+3000 ideographic spaces are removed, so a string holding only a
        // tab or a newline is not blank.
        return text == null || isEmpty(text.replace(" ", "").replace("\u3000",""));
    }

    public static boolean isHttpUrl(String url){
        return url != null && (url.startsWith("http://")||url.startsWith("https://"));
    }

    // 超过3个元素时只拼接前3个，后面加"..."
    public static String joinLimited(final Set<?> set, int limit){

        // The cap comes from count, fixed at 3, and each kept element is followed by a comma. For
        // example {a,b,c,d} gives "a,b,c,...", while a set of 3 or fewer goes to joinWithSeparator
        // and gives "a,b,c".
        int count = 3;
        if (set != null && set.size() > 3)
        {
            StringBuilder sb = new StringBuilder();
            for (Object s : set)
            {
                if (count <= 0)
                    break;
                count--;
                sb.append(s).append(",");
            }
            sb.append("...");
            return sb.toString();
        }
        else
        {
            return joinWithSeparator(set, ",");
        }
    }

    public static String join(final Set<?> set) {
        return joinWithSeparator(set, ",");
    }

    public static String joinWithSeparator(final Set<?> set, final CharSequence separator){

        String result = "";
        // A null or empty set gives "".
        if (set == null || set.isEmpty())
            return result;

        StringBuilder builder = new StringBuilder();
        for  ( Object o : set)
        {
            builder.append(o).append(separator);
        }
        if (builder.length()>0)
        {
            // Deleting one trailing character matches the one-character "," that join and
            // joinLimited pass.
            builder.delete(builder.length() - 1, builder.length());
        }
        result = builder.toString();
        return result;
    }


    public static String removeSpaces(String str){
        return isEmpty(str) ? str : str.replace(" ","");
    }

    public static List<String> removeItems( List<String> list, List<String> toRemoveItems){
        // The list is changed in place: the LinkedHashSet drops duplicates in first-seen order,
        // then the given items are removed. Example: [a,b,a,c] minus [b] becomes [a,c]. The list
        // must be modifiable.
        Set<String> set = new LinkedHashSet<String>(list);
        set.addAll(toRemoveItems);
        set.removeAll(toRemoveItems);
        list.clear();
        list.addAll(set);
        return list;
    }

    public static boolean isProxyUrl(String url){
        // This is a plain substring test, so the pattern can match anywhere in the URL, including
        // inside a query string.
        return !isEmpty(url) && url.contains("huihui.cn/proxy?purl=");
    }

    public static boolean isHuihuiUrl(String url){
        return !isEmpty(url) && url.contains("huihui.cn");
    }


    public static String colorText(Object str, int colorId){
        Resources res = DealsApplication.getInstance().getResources();
        int color = res.getColor(colorId);
        // The mask drops the alpha byte and prints six hex digits, so 0xFF3366CC becomes
        // "#3366CC". The text is wrapped in a font tag with that color.
        String colorStr = String.format("#%06X", 0xFFFFFF & color);  // 去掉alpha
        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\"").append(colorStr).append("\">").append(str.toString()).append("</font>");
        return sb.toString();
    }

    public static boolean isProtocolUrl(String url){
        // The URL must not be null, because this method has no null check.
        return url.startsWith("hui-protocol://");
    }

    public static String formatPrice(double price){
               String priceString ;
               // dec is the distance to the nearest integer, and leftDigit shows whether a second
               // decimal digit is present. Examples: 12.5 gives dec 0.5 and leftDigit 0, so
               // "12.5"; 12.35 gives leftDigit 0.5, so "12.35"; 12.05 has dec 0.05 ≤ 0.09, so it
               // rounds to "12".
               double dec = Math.abs(price - Math.round(price));

               double leftDigit = Math.abs(10*dec - Math.round(10*dec));
               if (dec > 0.09)
               {
                   if (leftDigit > 0.009)
                       priceString = String.format("%1.2f", price);
                   else
                       priceString = String.format("%1.1f", price);
               }
               else
               {
                   priceString = String.valueOf(Math.round(price));
               }
               return priceString ;
           }

    public static String formatPriceString(String str){
               String result = str;
               if (! isEmpty(str))
               {
                   try{
                        // Non-numeric text is returned unchanged. Every ".0" is removed from the
                        // formatted result.
                        result = formatPrice(Double.valueOf(str)).replace(".0","");
                   }catch (NumberFormatException e){
                   }

               }
               return result;
           }

    public static String reencodeUtf8(String str){
        String result = str;
        if (! isEmpty(str))
        {
            try {
                // UTF-8 is always supported on Java, so the round trip normally returns an equal
                // string and the null branch is not reached.
                result = new String( str.getBytes("utf-8"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                result = null;
            }
        }
        return result;
    }

    public static int formattedLength(double price){
        // The length of formatPrice's text, e.g. 12.35 gives "12.35", which is 5 characters.
        return formatPrice(price).length();
    }

    public static String normalizeAtSign(String input){

        if (input != null )
        {
            // Replaces the full-width at sign (U+FF20) with the ASCII "@".
            input = input.replace("＠","@");
        }
        return input;
    }

    public static Map<String, List<String>> parseQueryParams(String url){
        // The delimiter is a regular expression, so the question mark must be escaped.
        return parseParams(url, "\\?");
    }

    public static Map<String, List<String>> parseParams(String url, String delimiter){
        Map<String, List<String>> values = null;
        try {
            values = new HashMap<String, List<String>>();
            // Only the text between the first and second delimiter is parsed. Any error, including
            // a null URL or bad percent-encoding, makes the whole result null rather than a
            // partial map.
            String[] temp = url.split(delimiter);
            if (temp.length > 1)
            {
                String query = temp[1];
                for (String param : query.split("&")) {
                    // Only the first two parts of "=" count, so "a=b=c" gives the value "b". A key
                    // with no "=" gets "". Repeated keys collect their values in order, e.g.
                    // "x?a=1&b&a=2" gives {a:[1,2], b:[""]}.
                    String pair[] = param.split("=");
                    String key = URLDecoder.decode(pair[0], "UTF-8");
                    String value = "";
                    if (pair.length > 1) {
                        value = URLDecoder.decode(pair[1], "UTF-8");
                    }
    
                    List<String> values2 = values.get(key);
                    if (values2 == null) {
                        values2 = new ArrayList<String>();
                        values.put(key, values2);
                    }
                    values2.add(value);
                }
            }
            
        } catch (Exception e) {
            values = null;
        } 
        
        
        return values;
    }

    public static String extractPathSegment(String url, String seg){
        String result = "";
        if (url.contains(seg))
        {
            String path = Uri.parse(url).getPath();
            String[] pathParts = path == null ? new String[0] : path.split(seg);
            if (pathParts.length > 1)
            {
                String[] afterGoodsPath = pathParts[1].split("/");
                if (afterGoodsPath.length > 0)
                    result = afterGoodsPath[0];
            }
        }
        return result;
    }
    
    public static String chineseNumeral(int num){
        String numeral = "";
        // Only 1 to 12 are mapped; any other number gives "".
        switch (num) {
            case 1:
                numeral = "一";
                break;
            case 2:
                numeral = "二";
                break;
            case 3:
                numeral = "三";
                break;
            case 4:
                numeral = "四";
                break;
            case 5:
                numeral = "五";
                break;
            case 6:
                numeral = "六";
                break;
            case 7:
                numeral = "七";
                break;
            case 8:
                numeral = "八";
                break;
            case 9:
                numeral = "九";
                break;
            case 10:
                numeral = "十";
                break;
            case 11:
                numeral = "十一";
                break;
            case 12:
                numeral = "十二";
                break;
        }
        return numeral;
    }

    public static String stripChannelPrefix(String channel){
        String tag = channel;
        // The first matching tag wins, and the cut is made by the tag's length from index 0. So
        // the remainder is exact only when the tag starts the string.
        if (channel.contains("【购物清单】"))
        {
            tag = channel.substring("【购物清单】".length());
        }
        else if (channel.contains("【晒物园】"))
        {
            tag = channel.substring("【晒物园】".length());
        }
        else if (channel.contains("【凑热闹】"))
        {
            tag = channel.substring("【凑热闹】".length());
        }
        else if (channel.contains("【惠海淘】"))
        {
            tag = channel.substring("【惠海淘】".length());
        }
        return tag;
    }

    public static String toIntegerString(String numberString){
    
        String result = numberString;
        
        // Any text containing ".0" is parsed and truncated toward zero by the int cast, e.g.
        // "12.0" gives "12". Other text is returned unchanged.
        if (numberString.contains(".0"))
        {
            int tryInt = (int) Double.parseDouble(numberString);
            result = "" + tryInt;
        }
        return result;
    }

    public static String formatDecimal(final Double value){
        // The pattern always prints two decimals and no leading zero below 1, so 3 gives "3.00"
        // and 0.5 gives ".50".
        return new DecimalFormat("#.00").format(value);
    }

    public static String stripAtSuffix(String value){
        if (value.contains("@"))
        {
            // Keeps the text before the first "@". "@abc" gives "", and "abc@" gives "abc".
            value = value.split("@")[0];
        }
        return value;
    }

    public static String formatCents(int cents){
        // Whole amounts drop the decimals (1200 gives "12"); others keep two (1250 gives "12.50",
        // and -50 gives "-0.50").
        if (cents % 100 == 0)
        {
            return String.valueOf(cents / 100);
        }
        else 
        {
            return String.format("%.2f", (double) (cents * 1.0 / 100));
        }
    }

    public static String stripTrailingComma(String value){
        if (value.endsWith(", "))
        {
            // Removes at most one trailing ", " pair.
            value = value.substring(0, value.length()-2);
        }
        return value;
    }

    public static String maskName(String name) {
        String result;
        if(StringUtils.isEmpty(name)) {
            result ="";
        } else {
            StringBuilder sb = new StringBuilder();
            // Keeps the first character, adds "***", and then adds the last character when there
            // is more than one. So "A" gives "A***" and "AB" gives "A***B".
            sb.append(name.charAt(0)).append("***");
            if(name.length() != 1) {
                sb.append(name.charAt(name.length() -1));
            }
            result = sb.toString();   
        }
        return result;
    }

    public static HuiPriceInfo buildPriceInfo(String priceInfo, int mode, String selectedGoodsRawTittle){
        // A null data object from the response ends the method with null before any field is read.
        JSONObject data = ResponseParser.parseDataObject(priceInfo);
        if(data == null){
            return null;
        }
        HuiPriceInfo huiPriceInfo = null;
        try {
            double huiEndPrice = data.optDouble("price");

            String huiTrendStr = data.optString("price_trend_desc");

            int huiTrend = data.optInt("price_trend");

            String huiTopShop = data.optString("merchant_name");

            String huiGoodsTitle = data.optString("title");

            // The "price_history" and "other_quotes" arrays are required. If either is missing,
            // getJSONArray throws and the catch returns null.
            JSONArray price_history = data.getJSONArray("price_history");
            Map<Long,Double> huiPriceHistoryMap = new LinkedHashMap<Long,Double>();
            double huiStartPrice = Double.MAX_VALUE;
            // Double.MIN_VALUE is the smallest positive double, which is enough as a floor for
            // non-negative prices. With an empty history, start, max and end all take the
            // top-level "price".
            double huiMaxPrice = Double.MIN_VALUE;
            long lastDay = 0;
            double lastPrice = huiEndPrice;
            for( int i = 0 ; i< price_history.length(); ++i){
                JSONObject tmp = price_history.getJSONObject(i);

                String dateString = tmp.optString("time");
                lastPrice = tmp.optDouble("price");
                lastDay = DateUtils.parseDate(dateString);
                // Dates that do not parse use the key 1, and a repeated date overwrites its
                // earlier price.
                huiPriceHistoryMap.put(lastDay,lastPrice);

                Logger.debug("time: " + dateString + "\t\tprice: " + lastPrice);

                huiMaxPrice = huiMaxPrice < lastPrice ? lastPrice : huiMaxPrice;
                // huiStartPrice ends as the lowest price in the history, not the first. Example:
                // prices 30, 25, 28 give start 25, max 30, end 28.
                huiStartPrice = huiStartPrice > lastPrice ? lastPrice: huiStartPrice;
                huiEndPrice = lastPrice;
            }
            if (price_history.length() == 0) {
                huiStartPrice = huiMaxPrice = huiEndPrice;
            }

            // A last entry dated before today gets a point at now with the last price, so the
            // curve reaches today. With an empty history, lastDay is 0, so a point with the
            // top-level "price" is added.
            if(DateUtils.daysBetween(System.currentTimeMillis(),lastDay) > 0){ //最新的数据没有更新，那么就接上最后的价格
                huiPriceHistoryMap.put(System.currentTimeMillis(),lastPrice);
            }

            JSONArray other_quotes = data.getJSONArray("other_quotes");
            List<HuiShopPrice> huiShopPrices = new LinkedList<HuiShopPrice>();
            for( int i = 0 ; i< other_quotes.length(); ++i){
                JSONObject tmp = other_quotes.getJSONObject(i);
                boolean available = tmp.optBoolean("available");
                boolean recommend = tmp.optBoolean("recommend");
                String shopPrice = tmp.optString("price");
                String merchantName = tmp.optString("merchant_name");
                String purchaseUrl = tmp.optString("purchase_url");
                huiShopPrices.add(new HuiShopPrice(available,recommend,shopPrice,merchantName,purchaseUrl));
            }

            // The quotes are sorted and colored before the best recommended price is chosen from
            // the list.
            huiShopPrices = PriceInfoLoader.sortByPrice(huiShopPrices);
            HuiShopPrice.setColorForShopPriceList(huiShopPrices);

            double bestPrice = PriceInfoLoader.findLowestRecommendedPrice(huiEndPrice, huiShopPrices);
            // Double.MAX_VALUE acts as the no-match value, so recommend is false only when
            // findLowestRecommendedPrice returns it.
            boolean recommend = (bestPrice != Double.MAX_VALUE);

            HuiPriceHistory priceHistory =
                new HuiPriceHistory(huiStartPrice,huiMaxPrice,huiEndPrice,huiPriceHistoryMap);

            // Mode 0 uses the caller's title; every other mode uses the response's "title".
            if(mode == 0){
                huiPriceInfo = new HuiPriceInfo(huiTrend,
                    huiTrendStr,
                    huiTopShop,
                    priceHistory,
                    huiShopPrices,recommend,
                    bestPrice,selectedGoodsRawTittle);
            }else{
                huiPriceInfo = new HuiPriceInfo(huiTrend,
                    huiTrendStr,
                    huiTopShop,
                    priceHistory,
                    huiShopPrices,recommend,
                    bestPrice,huiGoodsTitle);
            }
        }catch (Exception e){
            // Any failure while reading or building the result gives null, so callers get either a
            // complete HuiPriceInfo or nothing.
            huiPriceInfo = null;
            e.printStackTrace();
        }
        return huiPriceInfo;
    }
}
