package unnamed;

/**
 * A priced goods card without a link to a list of its own (the feed's GuoneiItem).
 */
public class SimpleHaitaoItem extends BaseItem {
    public String price;
    public String subPrice;
    public Merchant merchant;
    public String tagUrl;
    public String priceTip;
    public int salesCount;
    public String tag;

    public SimpleHaitaoItem(BaseItem base, String price, String subPrice, Merchant merchant, String tagUrl,
                            String priceTip, int salesCount, String tag) {
        super(base);
        this.price = price;
        this.subPrice = subPrice;
        this.merchant = merchant;
        this.tagUrl = tagUrl;
        this.priceTip = priceTip;
        this.salesCount = salesCount;
        this.tag = tag;
    }
}
