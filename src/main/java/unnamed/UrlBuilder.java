/*
 * Static builders for service URLs. Most start at AppConstants.baseUrl and append a path plus a
 * query, reusing urlEncode for free text and URL values. The methods hold no state, so they can be
 * called in any order.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class UrlBuilder {

    public static String guideAppUrl(String objectId) {
        return AppConstants.baseUrl + "/guide/app/" + objectId + ".json?with_detail=1";
    }

    /**
     * This is a prefix check only; a null url throws.
     */
    public static boolean isCommentsUrl(String url) {
        return url.startsWith(AppConstants.baseUrl + "/deals/comments");
    }

    /**
     * Any url not starting with "http" (so "https" also passes) is treated as a path. No slash is
     * added, so "/x.json" becomes baseUrl plus "/x.json".
     */
    public static String toAbsoluteUrl(String url) {
        if (!url.startsWith("http")) {
            url = AppConstants.baseUrl + url;
        }
        return url;
    }

    /**
     * On any exception, for example a null query, the same URL is returned with an empty query.
     */
    public static String suggestUrl(String query) {
        try {
            query = URLEncoder.encode(query, "utf-8");
            //商品suggest
            // On the data root (AppConstants.baseUrl) rather than a fixed outside host.
            String queryUrl = AppConstants.baseUrl + "/suggest/suggest.s?count=10&o=_hui_goods&query=";
            String result = queryUrl + query;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return AppConstants.baseUrl + "/suggest/suggest.s?count=10&o=_hui_goods&query=";
        }
    }

    /**
     * Spaces become "+" and non-ASCII characters are percent-encoded as UTF-8. UTF-8 is a required
     * charset, so the catch only satisfies the checked exception; a null query still throws.
     */
    public static String urlEncode(String query) {
        String result = "";
        try {
            result = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return result;
    }

    /**
     * A malformed percent sequence throws IllegalArgumentException, which is not caught here.
     */
    public static String urlDecode(String query) {
        String result = "";
        try {
            result = URLDecoder.decode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    public static String priceInfoUrl(String productUrl) {
        String url = null;
        // A proxied URL has its prefix removed and the rest appended without encoding; any other
        // URL is encoded here.
        if (productUrl.startsWith("http://app.deals.example/proxy?purl=")) {
            productUrl = productUrl.replace("http://app.deals.example/proxy?purl=", "");
            url = AppConstants.baseUrl + "/price_info.json?product_url=" + productUrl;
        } else {
            url = AppConstants.baseUrl + "/price_info.json?product_url=" + urlEncode(productUrl);
        }
        return url;
    }

    public static String detailPageUrl(String detailId) {
        // Uses a fixed host instead of baseUrl.
        return "http://www.deals.example/m/detail?id=" + detailId;
    }

    public static String messagePageUrl(int page) {
        return AppConstants.baseUrl + "/collection/message.json?page=" + page;
    }

    public static String collectUrl(String productUrl, double formatPrice) {
        // The cast drops the fraction toward zero, so 19.99 becomes 19 and -0.5 becomes 0.
        return AppConstants.baseUrl + "/collection/collect.json?product_url=" + urlEncode(productUrl) + "&price=" + ((int) formatPrice);
    }

    public static String cancelCollectUrl(String productUrl) {
        return AppConstants.baseUrl + "/collection/cancel.json?product_url=" + urlEncode(productUrl);
    }

    public static String subscriptionStatusUrl(String productUrl) {
        return AppConstants.baseUrl + "/price_alert/sub_status.json?product_url=" + urlEncode(productUrl);
    }

    public static String receiveAddressUrl() {
        return AppConstants.baseUrl + "/app/receive_address/view.json";
    }

    public static String updateCartUrl() {
        return AppConstants.baseUrl + "/app_global/cart/update.json";
    }

    /**
     * Ids are joined with "_" in set order and the trailing one is removed, so {3, 7} gives
     * "goods_list=3_7". With an empty set, deleteCharAt removes the "=" instead, leaving
     * "goods_list".
     */
    public static String deleteCartItemsUrl(Set<Integer> ids) {
        StringBuilder builder = new StringBuilder();
        builder.append("goods_list=");
        for (Integer id : ids) {
            builder.append(id + "_");
        }
        builder.deleteCharAt(builder.length() - 1);
        return AppConstants.baseUrl + "/app_global/cart/delete.json?"+builder.toString();
    }

    public static String deleteOrderUrl(long orderId) {
        return AppConstants.baseUrl + "/app_global/" + orderId + "/delete.json";
    }

    public static String hongbaoUrl(String orderId) {
        return AppConstants.baseUrl + "/app_global/" + orderId + "/hongbao.json";
    }

    public static String repaymentUrl(String orderId) {
        return AppConstants.baseUrl + "/app_global/order/" + orderId + "/repayment.json";
    }
    public static String uploadAddressImageUrl() {
        return AppConstants.baseUrl + "/app/receive_address/upload_image.json";
    }

    public static String addressImageUrl(long image_id) {
        return AppConstants.baseUrl + "/app/receive_address/get_image.json?image_id="+image_id;
    }

    public static String cartPriceUrl(HashMap<String,Integer> itemMap) {
        String url = AppConstants.baseUrl + "/app_global/cart/price.json?goods_list=";
        // An empty map returns null rather than a URL, so callers need a null check.
        if (itemMap.keySet().size() == 0) {
            return null;
        }
        Iterator it = itemMap.keySet().iterator();
        while(it.hasNext()) {
            String id = (String)it.next();
            // Each entry adds "id_count," and the last comma is cut afterwards, so {"5": 2, "8":
            // 1} gives "5_2,8_1" in map order.
            url += id + "_" + String.valueOf(itemMap.get(id)) + ",";
        }
        url = url.substring(0, url.length() - 1);
        return url;
    }

    public static String searchUrl(String query, int page, String secondType) {
        String url;
        // "abroad" and "inland" go to the deals search with secondType; any other value goes to
        // the others search without it, and a null value throws.
        if (secondType.equals("abroad")) {
            url = AppConstants.baseUrl + "/app/search/deals?page=" + page + "&q=" + UrlBuilder.urlEncode(query) + "&secondType=abroad";
        } else if (secondType.equals("inland")) {
            url = AppConstants.baseUrl + "/app/search/deals?page=" + page + "&q=" + UrlBuilder.urlEncode(query) + "&secondType=inland";
        } else {
            url = AppConstants.baseUrl + "/app/search/others?page=" + page + "&q=" + UrlBuilder.urlEncode(query);
        }
        return url;
    }

    public static String receiveOrderUrl(long orderId) {
        return AppConstants.baseUrl + "/app_global/" + orderId + "/receive.json";
    }

    public static String zixunListUrl(int page, long lastShowId) {
        // Page and the last shown id are appended as given, with no encoding.
        return AppConstants.baseUrl + "/app/zixun/list?page=" + page + "&lastshowid=" + lastShowId;
    }

    public static String shaidanListUrl(int page, long lastPubTime) {
        return AppConstants.baseUrl + "/app/shaidan/list?page=" + page + "&lastpubtime=" + lastPubTime;
    }
}
