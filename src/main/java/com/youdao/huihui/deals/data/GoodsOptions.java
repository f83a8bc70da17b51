/*
 * Pairs one option key with its list of values; both can be replaced through setters.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

public class GoodsOptions {

    String key;
    List<String> values;

    public GoodsOptions(String key, List<String> values) {
        this.key = key;
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    /**
     * For key "color" and values [red, blue], this gives GoodsOptions{key='color', values=[red,
     * blue]}.
     */
    @Override
    public String toString() {
        return "GoodsOptions{" +
                "key='" + key + '\'' +
                ", values=" + values +
                '}';
    }
}
