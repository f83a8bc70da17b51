package com.youdao.sdk.other;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * A server response, read at once: its headers and its body.
 */
public class AdDataSource {
    private final HttpResponse response;
    final String body;

    public AdDataSource(HttpResponse response) throws IOException {
        this.response = response;
        this.body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
    }

    public final String getValue(AdDataKey key) {
        Header header = response.getFirstHeader(key.key);
        return header == null ? null : header.getValue();
    }
}
