package unnamed;

/**
 * A priced goods card (the feed's HaitaoItem); jsonUrl points at the list of its kind.
 */
public class PricedDeal extends SimpleHaitaoItem {
    public String jsonUrl;

    public PricedDeal(BaseItem base, String price, String subPrice, Merchant merchant, String tagUrl,
                      String priceTip, int salesCount, String tag, String jsonUrl) {
        super(base, price, subPrice, merchant, tagUrl, priceTip, salesCount, tag);
        this.jsonUrl = jsonUrl;
    }
}
