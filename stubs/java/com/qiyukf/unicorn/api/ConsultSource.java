/*
 * Stand-in for the customer-service SDK's ConsultSource (com.qiyukf.unicorn.api, the maker's own,
 * not fetched): the page a help request comes from.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
