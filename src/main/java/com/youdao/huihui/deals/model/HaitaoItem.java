/*
 * Base item for goods with price strings, a merchant, tag fields, a price tip, a sales count and a
 * JSON URL. The copy constructor lets HaitaoItemDetail build on an existing HaitaoItem without
 * passing each field again.
 */
package com.youdao.huihui.deals.model;

public class HaitaoItem extends Base {

    String price;
    String subPrice;
    Merchant merchant;
    String tagUrl;
    String priceTip;
    int salesCount;
    String tag;
    String jsonUrl;


    public HaitaoItem(Base base, String price, String subPrice, Merchant merchant, String tagUrl, String priceTip, int salesCount, String tag, String jsonUrl) {
        super(base);
        this.price = price;
        this.subPrice = subPrice;
        this.merchant = merchant;
        this.tagUrl = tagUrl;
        this.priceTip = priceTip;
        this.salesCount = salesCount;
        this.tag = tag;
        this.jsonUrl = jsonUrl;
    }

    /**
     * Copies the Base fields through Base(Base), then the eight own fields. merchant is shared by
     * reference, so both items point at the same Merchant.
     */
    public HaitaoItem(HaitaoItem haitao) {
        super(haitao);
        this.price = haitao.price;
        this.subPrice = haitao.subPrice;
        this.merchant = haitao.merchant;
        this.tagUrl = haitao.tagUrl;
        this.priceTip = haitao.priceTip;
        this.salesCount = haitao.salesCount;
        this.tag = haitao.tag;
        this.jsonUrl = haitao.jsonUrl;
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

    public String getJsonUrl() {
        return jsonUrl;
    }


    /**
     * When price is null the result is just the text "null" and no other field is read. Otherwise
     * merchant must be non-null, because its name is read directly.
     */
    public String toString() {
        return (this.price == null) ? "null" :
                super.toString() +
                        "\nprice:" + price +
                        "\nmerchant:" + merchant.getName() +
                        "\nsubPrice:" + subPrice +
                        "\nsummary:" + summary;
    }
}
