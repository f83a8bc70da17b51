/*
 * Returns the body field of an ad data source unchanged.
 */
package com.youdao.sdk.other;

public class ResponseBodyHelper {
    public static String readBody(AdDataSource source) {
        return source.body;
    }
}
