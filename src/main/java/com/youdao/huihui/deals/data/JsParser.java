/*
 * Holds a version number, a capture string and a string-to-string map. The constructor replaces
 * the initial empty HashMap with the argument, so getItems returns the caller's own map, or null
 * if null was passed.
 */
package com.youdao.huihui.deals.data;

import java.util.HashMap;
import java.util.Map;

public class JsParser {
    int version;
    String capture;
    Map<String, String> items = new HashMap<String, String>();

    public JsParser(int version, String capture, Map<String, String> items){
        this.version = version;
        this.capture = capture;
        this.items = items;
    }

    public int getVersion() {
        return version;
    }

    public String getCapture() {
        return capture;
    }

    public Map<String, String> getItems() {
        return items;
    }
}
