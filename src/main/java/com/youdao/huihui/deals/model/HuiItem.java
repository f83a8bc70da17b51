/*
 * Base item with price and intlPrice strings, a merchant, a tag link and a comments count kept as
 * a string.
 */
package com.youdao.huihui.deals.model;

public class HuiItem extends Base {

    String price;
    String intlPrice;
    Merchant merchant;
    String tagUrl;
    String commentsCount;

    public HuiItem(Base base, String price, String intlPrice, Merchant merchant, String tagUrl, String commentsCount) {
        super(base);
        this.price = price;
        this.intlPrice = intlPrice;
        this.merchant = merchant;
        this.tagUrl = tagUrl;
        this.commentsCount = commentsCount;
    }

    public String getPrice() {
        return price;
    }

    public String getIntlPrice() {
        return intlPrice;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    /**
     * Prints null when merchant is missing instead of reading its name, so this method does not
     * need a merchant. The intlPrice value appears under the label subPrice.
     */
    public String toString() {
        return super.toString() +
                "\nprice:" + price +
                "\nmerchant:" + (merchant == null ? null : merchant.getName()) +
                "\nsubPrice:" + intlPrice +
                "\nsummary:" + summary;
    }
}
