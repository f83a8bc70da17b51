/*
 * Holds one suggestion's label, URL and value, fixed at construction with no setters. The three
 * string constants are key names kept with the type; match them exactly as spelled, because
 * LABEL's text differs from the field name.
 */
package com.youdao.huihui.deals.data;

public class HuiSuggestion {
    public static final String LABEL = "lable";
    public static final String VALUE = "value";
    public static final String URL = "url";
    String label;
    String url;
    String value;

    public HuiSuggestion(String label, String url, String value) {
        this.label = label;
        this.url = url;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }

}
