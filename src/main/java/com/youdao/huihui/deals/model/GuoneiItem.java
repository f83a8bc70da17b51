/*
 * Base item extended with price and subPrice strings, a merchant, a tag link and tag text, a price
 * tip and a sales count, copied from a built Base at construction.
 */
package com.youdao.huihui.deals.model;

public class GuoneiItem extends Base {

    String price;
    String subPrice;
    Merchant merchant;
    String tagUrl;
    String priceTip;
    int salesCount;
    String tag;

    String groupImage;
    String groupName;
    String groupToUrl;
    String groupJsonUrl;

    /**
     * Copies the Base, then stores the seven extra values as given. salesCount is an int; both
     * prices stay strings.
     */
    public GuoneiItem(Base base, String price, String subPrice, Merchant merchant, String tagUrl, String priceTip, int salesCount, String tag) {
        super(base);
        this.price = price;
        this.subPrice = subPrice;
        this.merchant = merchant;
        this.tagUrl = tagUrl;
        this.priceTip = priceTip;
        this.salesCount = salesCount;
        this.tag = tag;
    }

    public String getPrice() {
        return price;
    }

    public String getSubPrice() {
        return subPrice;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public String getPriceTip() {
        return priceTip;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public String getTag() {
        return tag;
    }


    /**
     * Reads merchant.getName() directly, so merchant must be non-null when this runs. summary
     * comes from the inherited Base field.
     */
    public String toString() {
        return super.toString() +
                "\nprice:" + price +
                "\nmerchant:" + merchant.getName() +
                "\nsummary:" + summary;
    }

}
