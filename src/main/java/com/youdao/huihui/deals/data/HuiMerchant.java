/*
 * Describes a merchant by id, name, domain, descriptions and logo URLs, with a getter and a setter
 * for each field.
 */
package com.youdao.huihui.deals.data;

public class HuiMerchant {
    private long id;
    private String name;
    /**
     * domain is stored as a plain string, with no format check.
     */
    private String domain;
    private String shortDesc;
    private String desc;
    private String smallLogoUrl;
    private String logoUrl;

    /**
     * Short form for when only the name and domain are known. id stays 0 and the description and
     * logo fields stay null until set.
     */
    public HuiMerchant(String name, String domain) {
        this.name = name;
        this.domain = domain;
    }

    /**
     * Full form that fills all seven fields positionally, in the same order as the field
     * declarations.
     */
    public HuiMerchant(long id, String name, String domain, String shortDesc, String desc, String smallLogoUrl, String logoUrl) {
        this.id = id;
        this.name = name;
        this.domain = domain;
        this.shortDesc = shortDesc;
        this.desc = desc;
        this.smallLogoUrl = smallLogoUrl;
        this.logoUrl = logoUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSmallLogoUrl() {
        return smallLogoUrl;
    }

    public void setSmallLogoUrl(String smallLogoUrl) {
        this.smallLogoUrl = smallLogoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
