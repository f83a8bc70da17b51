/*
 * Wraps one history string in a public field; toString always returns the fixed text "history
 * line".
 */
package com.youdao.huihui.deals.model;

public class HistoryLine {
    public String history;

    public HistoryLine(String history) {
        this.history = history;
    }

    public String toString() {
        return "history line";
    }
}
