/*
 * Wraps an HTTP response, reading its whole entity into memory once at construction, so the body
 * can be read many times while headers stay available through getValue.
 */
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
    public final byte[] data;
    final String body;

    public AdDataSource(HttpResponse response) throws IOException {
        this.response = response;
        // A response without an entity gives an empty array and an empty body.
        this.data = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
        this.body = new String(data, "UTF-8");
    }

    public final String getValue(AdDataKey key) {
        Header header = response.getFirstHeader(key.key);
        // Only the first header with that name is used; null when absent.
        return header == null ? null : header.getValue();
    }
}
