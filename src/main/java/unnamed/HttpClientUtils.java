/*
 * Wraps the Apache HttpClient for GET and POST calls. Each request gets the common device
 * parameters added, cookies attached through LoginManager and a gzip Accept-Encoding header, and
 * it runs on a newly built client with 15-second timeouts, redirects turned off and a relaxed
 * cookie spec. Responses come back raw, as body text (ungzipped when the server says so), or as
 * JSON of the Set-Cookie values. Failures mostly surface as null rather than as exceptions. Image
 * upload posts a multipart body and, since redirects are off, follows a 302 Location by hand with
 * a GET.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.data.MyCookie;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.NetscapeDraftSpec;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpClientUtils {

    /**
     * Computed once when the class loads; it stays empty if the application instance did not exist
     * yet at that moment.
     */
    public static final String appVersion = DealsApplication.getInstance() == null?
            "" : AndroidUtils.getVersionName(DealsApplication.getInstance());

    public static String userAgent() {
        String systemAgent = System.getProperty("http.agent");

        StringBuilder result = new StringBuilder(128);
        // If the http.agent property is unset, StringBuilder appends the text "null" in its place.
        result.append(systemAgent).append(" " + "AppleWebKit/537.36 (KHTML, like Gecko)");
        // Yields a suffix such as " shop.deals/<version> (Linux; Android <release>; Mobile;
        // <manufacturer> Build/<id>)".
        result.append(String.format(" %s/%s (Linux; Android %s; Mobile; %s Build/%s)",
                "shop.deals", appVersion, Build.VERSION.RELEASE, Build.MANUFACTURER, Build.ID));
        return result.toString();
    }

    /**
     * Based on the Netscape draft spec, but validation is skipped for hosts ending in
     * ".shop.example", so those hosts can set cookies the default checks would reject; every other
     * host is validated normally.
     */
    private static final CookieSpecFactory cookieSpecFactory = new CookieSpecFactory() {
        @Override
        public CookieSpec newInstance(HttpParams params) {
            return new NetscapeDraftSpec() {
                @Override
                public void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException {
                    String domain = origin.getHost();
                    if (!domain.endsWith(".shop.example")) {
                        super.validate(cookie, origin);
                    }
                }
            };
        }
    };

    /**
     * Built anew for every request, so connections are not shared between calls; with redirects
     * off, 3xx responses reach the caller, which uploadImage depends on.
     */
    private static HttpClient createHttpClient() {
        HttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter(CoreProtocolPNames.USER_AGENT, userAgent());
        HttpClientParams.setRedirecting(httpParams, false);
        HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
        HttpConnectionParams.setSoTimeout(httpParams, 15000);
        DefaultHttpClient client = new DefaultHttpClient(httpParams);
        client.getCookieSpecs().register("easy", cookieSpecFactory);
        // Registering the factory under "easy" and selecting that name as the cookie policy is
        // what makes the relaxed spec apply.
        client.getParams().setParameter(ClientPNames.COOKIE_POLICY, "easy");
        return client;
    }


    public static String postRequest(String url) {
        return postRequest(url, (Map<String,String>) null);
    }

    public static String postRequest(String url, final Map<String, String> params) {
        // Yields null when the URL is null, the request throws an IOException or the body can't be
        // read.
        return readBody(executePost(url, params, null));
    }

    public static String uploadImage(String url, Uri uri) {
        String responseText = null;
        String filePath = uri.getPath();
        Logger.verbose("upload image file path", filePath);
        HttpPost post = createPost(url);
        StringBuilder sb = new StringBuilder();
        // The boundary is a run of dashes followed by 14 random digits, each from rounding
        // random()*9 to a value from 0 to 9.
        sb.append("---------------------------");
        for (int i = 0; i < 14; i++) {
            double random = Math.random() * 9;
            sb.append(Math.round(random));
        }
        String boundary = sb.toString();
        // The explicit header and builder.setBoundary use the same string, so the declared
        // boundary matches the one written into the body.
        post.addHeader("Content-Type", "multipart/form-data; boundary=" + boundary);

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setBoundary(boundary);
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // The single part is named "tmp", typed image/jpeg, and carries the full local path as its
        // file name.
        builder.addBinaryBody("tmp", new File(filePath), ContentType.create("image/jpeg"), filePath);
        post.setEntity(builder.build());
        HttpClient client = createHttpClient();
        HttpResponse response = execute(client, post);
        // Only a 302 produces a result; any other status, including 200, returns null.
        if (response != null && response.getStatusLine().getStatusCode() == 302) {
            Header[] headers = response.getHeaders("Location");
            if (headers != null) {
                String location = headers[0].getValue();
                Map<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("Referer", "http://www.shop.example/flash/wbPic.swf");
                // The follow-up GET gets the common parameters appended to the Location URL and
                // carries the Referer header.
                responseText = readBody(executeGet(location, null, headerMap));
            }
        }
        return responseText;
    }

    public static HttpResponse executePost(String url, final Map<String, String> params,
                                           final HttpPost customPost) {
        if (url == null) return null;

        HttpPost post = createPost(url);

        Logger.error("http post", url);
        if (params != null && params.size() > 0) {
            Logger.debug("params", params);
        }

        // The cast back to HttpPost requires attachCookies to return the same request type it was
        // given.
        post = (HttpPost) LoginManager.attachCookies(post);
        post.addHeader("Accept-Encoding", "gzip, deflate");
        // Because addCommonParams always adds entries, the form body always carries the device
        // fields plus any caller params, UTF-8 encoded.
        List<NameValuePair> pairs = toPairList(addCommonParams(params));
        if (pairs != null) {
            UrlEncodedFormEntity entity = null;
            try {
                entity = new UrlEncodedFormEntity(pairs, "utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger.error("network UnsupportedEncodingException");
                e.printStackTrace();
                return null;
            }
            post.setEntity(entity);
        }
        HttpClient client = createHttpClient();
        HttpResponse response = execute(client, post);
        return response;
    }

    /**
     * Returns null for a URL that HttpPost rejects instead of throwing.
     */
    private static HttpPost createPost(String url) {
        HttpPost post = null;
        try {
            post = new HttpPost(url);
        } catch (IllegalArgumentException e) {
        }
        return post;
    }

    /**
     * A non-null caller map is changed in place and returned, so the caller's map keeps these keys
     * afterwards, and any caller entry with the same key is overwritten.
     */
    private static Map<String, String> addCommonParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        //添加系统版本参数
        params.put("system_version", android.os.Build.VERSION.RELEASE);
        params.put("platform", "android");
        params.put("app_version", AndroidUtils.getVersionName(DealsApplication.getInstance()));
        params.put("model", android.os.Build.MODEL);
        params.put("device_id", AndroidUtils.getDeviceId2(DealsApplication.getInstance()));
        params.put("appname", "deals_app");
        params.put("vendor", AndroidUtils.getMetaDataString(DealsApplication.getInstance(), "UMENG_CHANNEL"));
        return params;
    }

    /**
     * Sends a GET request and returns the cookies it sets, as JSON.
     */
    public static String getRequest(String url) {
        return extractCookies(executeGet(url, (Map<String, String>) null, (Map<String, String>) null));
    }

    public static String extractCookies(HttpResponse response) {
        if (response != null) {
            StatusLine status = response.getStatusLine();
            // Only a 200 response yields JSON; a null response, null status or any other code
            // yields null.
            if (status != null && status.getStatusCode() == 200) {
                ArrayList<String> cookies = new ArrayList<String>();
                Header[] headers = response.getHeaders("Set-Cookie");
                if (headers != null) {
                    for (Header header : headers) {
                        String value = header.getValue();
                        cookies.add(value);
                    }
                }
                try {
                    // Consuming the entity releases the connection, since only the headers are
                    // needed.
                    EntityUtils.consume(response.getEntity());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Logger.verbose("LoginNetEaseTask", "cookies");
                for (String cookie : cookies) {
                    Logger.error("LoginNetEaseTask", "cookie : " + cookie);
                }
                return MyCookie.toJson(cookies);
            }
        }
        return null;
    }

    public static String getRequestText(final String url) {
        return readBody(executeGet(url, (Map<String, String>) null, (Map<String, String>) null));
    }

    public static String postRequestText(final String url, final Map<String, String> params) {
        // The params go into the GET query string through executeGet, not into a POST body.
        return readBody(executeGet(url, params, (Map<String, String>) null));
    }

    public static HttpResponse getResponse(String url) {
        return executeGet(url, (Map<String, String>) null, (Map<String, String>) null);
    }

    public static HttpResponse executeGet(String url, final Map<String, String> params,
                                          final Map<String, String> headers) {
        // A null or empty URL returns null before anything is sent.
        if (StringUtils.isEmpty(url)) return null;

        Logger.debug("params: " + (params != null ? params.toString() : "null"));
        Logger.debug("headers: " + (headers != null ? headers.toString() : "null"));

        HttpResponse response = null;
        List<NameValuePair> pairs = toPairList(addCommonParams(params));
        url += url.contains("?") ? "&" : "?";
        String finalUrl = url + URLEncodedUtils.format(pairs, "utf-8");

        Logger.error("trace-url", finalUrl);
        try {
            // Any exception from building, decorating or sending the request is logged here and
            // leaves the response null.
            HttpUriRequest request = createGet(finalUrl);
            request = LoginManager.attachCookies(request);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
            // addHeader appends, so a caller-supplied Accept-Encoding would be sent alongside this
            // one, not replaced.
            request.addHeader("Accept-Encoding", "gzip, deflate");
            HttpClient client = createHttpClient();
            response = execute(client, request);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("getException", e.toString());
        }

        return response;
    }

    private static HttpGet createGet(String url) {
        HttpGet get = null;
        try {
            get = new HttpGet(url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return get;
    }

    /**
     * Expired pooled connections are closed before sending; on an IOException the request is
     * aborted and null returned.
     */
    private static HttpResponse execute(HttpClient client, HttpUriRequest request) {
        if (request == null || request.getURI() == null) return null;

        HttpResponse response = null;
        try {
            client.getConnectionManager().closeExpiredConnections();
            response = client.execute(request);
        } catch (IOException e) {
            request.abort();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * @param response response to read.
     * @return the body of the response wrapped in String.
     */
    public static String readBody(HttpResponse response) {
        String re = null;
        if (response != null) {
            try {
                HttpEntity entity = response.getEntity();
                Header encoding = entity.getContentEncoding();
                // A Content-Encoding containing "gzip" in any letter case wraps the entity for
                // decompression; otherwise the body is read as is, and any read error or missing
                // entity returns null.
                if (encoding != null && encoding.getValue().toLowerCase().contains("gzip")) {
                    entity = new GzipDecompressingEntity(entity);
                    re = EntityUtils.toString(entity);
                } else {
                    re = EntityUtils.toString(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return re;
    }

    /**
     * Returns null for a null or empty map; pair order follows the map's iteration order, which a
     * HashMap does not fix.
     */
    private static List<NameValuePair> toPairList(final Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return null;
        }

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }

}
