/*
 * Immutable holder of a product URL, a product name and a query string; public final fields stand
 * in for getters.
 */
package com.youdao.huihui.deals.data;

public class RecognitionProduct {

    public final String productUrl;

    public final String productName;

    public final String query;

    public RecognitionProduct(String productUrl, String productName, String query) {
        this.productUrl = productUrl;
        this.productName = productName;
        this.query = query;
    }
}
