/*
 * Serializable wrapper for a list of AllMailsBean.MailsItem search results; the field is
 * package-visible and null until set.
 */
package com.youdao.huihui.deals.index.model;

import java.io.Serializable;
import java.util.List;

public class MailSearchBean implements Serializable{

    List<AllMailsBean.MailsItem> results;

    public List<AllMailsBean.MailsItem> getResults() {
        return results;
    }

    public void setResults(List<AllMailsBean.MailsItem> results) {
        this.results = results;
    }
}
