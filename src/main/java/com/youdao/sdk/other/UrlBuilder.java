/*
 * Builds request URLs as query strings. setBaseUrl fixes an http scheme, host and path, and every
 * setter adds one key=value pair through appendParam. setBaseUrl must be called first: url is null
 * until then, and each append would fail.
 */
package com.youdao.sdk.other;

import android.net.Uri;

public abstract class UrlBuilder {
    public StringBuilder url;
    // true until the first parameter has been appended
    private boolean hasParams;

    /**
     * Calling this again throws away every parameter added so far and starts a new URL.
     */
    public final void setBaseUrl(String host, String path) {
        url = new StringBuilder("http://" + host + path);
        hasParams = true;
    }

    public final void appendParam(String key, String value) {
        if (value != null && !StringUtil.isEmpty(value)) {
            url.append(hasParams ? '?' : '&');
            url.append(key).append('=').append(Uri.encode(value));
            hasParams = false;
        }
    }

    protected final void setVersion(String value) {
        appendParam("v", value);
    }

    public final void setAdVersion(String adVersion) {
        appendParam("av", adVersion);
    }

    /**
     * Needs at least three values, or indexing throws; values past the third are ignored. Example:
     * ("a","b","c") joins to "a,b,c", which Uri.encode writes as dn=a%2Cb%2Cc.
     */
    public final void setDeviceNames(String... value) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 2; ++i) {
            builder.append(value[i]).append(",");
        }
        builder.append(value[2]);
        appendParam("dn", builder.toString());
    }

    /**
     * Nothing is appended when the value is false.
     */
    public final void setDoNotTrack(boolean value) {
        if (value) {
            appendParam("dnt", "1");
        }
    }

    public final void setUdid(String value) {
        appendParam("udid", value);
    }

    public final void setAuid(String auid) {
        appendParam("auid", auid);
    }
}
