/*
 * Turns a product url into a price-info url through UrlBuilder.priceInfoUrl. When the url carries
 * another url as a query value ("=http") and is not a dangdang link, the embedded url is
 * extracted, decoded and followed through 3xx redirects first. The url field is overwritten along
 * the way, so afterwards it holds the resolved address.
 */
package unnamed;

import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * 获取淘宝京东等商品并到达数据页面的url
 */
public final class RedirectLocationTask extends NetworkTask {

    private String url;

    @Override
    protected final Object doInBackground(Object[] param) {
        return resolveRedirect();
    }


    public RedirectLocationTask(NetworkTask.TaskCallback<String> callback, String url) {
        super(callback);
        this.url = url;
        Logger.debug("GetPriceInfoRedirectLocationTask mUrl: " + this.url);
    }

    private String resolveRedirect() {
        String result;
        if (url.contains("=http") && !url.contains("dangdang.")) {
            //该特殊case是带有路由参数的url;
            try {
                String[] parts = url.split("=http");
                if (parts.length > 1) {
                    url = "http" + parts[1];
                    url = URLDecoder.decode(url, "UTF-8");
                    Logger.debug("GetPriceInfoRedirectLocationTask url : " + url);
                    HttpResponse response = HttpClientUtils.getResponse(url);
                    Set<String> visited = new HashSet<String>();
                    // visited.add returns false for a url seen before, which ends the loop on a
                    // redirect cycle, or when a 3xx response has no Location header and url stays
                    // the same.
                    while (String.valueOf(response.getStatusLine().getStatusCode()).startsWith("30") && visited.add(url)) {     //多层301 302
                        Header[] headers = response.getAllHeaders();
                        for (int i = 0; i < headers.length; i++) {
                            if (headers[i].getName().equalsIgnoreCase("Location")) {
                                url = headers[i].getValue();
                                Logger.debug("GetPriceInfoRedirectLocationTask location: " + url);
                                response = HttpClientUtils.getResponse(url);
                                break;
                            }
                        }
                    }
                    Logger.debug("GetPriceInfoRedirectLocationTask: " + UrlBuilder.priceInfoUrl(url));
                    result = UrlBuilder.priceInfoUrl(url);
                } else {
                    result = UrlBuilder.priceInfoUrl(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the result is the url as far as it was resolved, not passed through
                // priceInfoUrl.
                result = url;
            }
        } else {
            result = UrlBuilder.priceInfoUrl(url);
        }
        return result;
    }
}
