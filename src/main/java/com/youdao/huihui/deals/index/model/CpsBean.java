/*
 * Serializable holder for one URL string, cpsUrl, which stays null until setCpsUrl is called.
 */
package com.youdao.huihui.deals.index.model;

import java.io.Serializable;

public class CpsBean implements Serializable {
    String cpsUrl;

    public String getCpsUrl() {
        return cpsUrl;
    }

    public void setCpsUrl(String cpsUrl) {
        this.cpsUrl = cpsUrl;
    }
}
