/*
 * Holds a merchant's domain, display name and logo, set in the constructor and read through
 * getters; the class has no setters.
 */
package com.youdao.huihui.deals.model;

public class Merchant {
    String domain;
    String name;
    String logo;
    public Merchant(String domain, String name, String logo){
        this.domain = domain;
        this.name = name;
        this.logo = logo;
    }

    public String getDomain() {
        return domain;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
