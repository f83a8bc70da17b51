package unnamed;

import com.youdao.huihui.deals.data.HuiPriceInfo;

/**
 * One copy-and-compare result of the float window: the price info found for a copied text and the
 * product's link. The service keeps the last one, and the big window shows it.
 */
public final class FloatActionListener {
    public final HuiPriceInfo priceInfo;
    public final String productUrl;

    /**
     * The service passes the price info, the product title, the product link, the copied text,
     * the title again, two zero counts and the time the lookup took; the window reads the price
     * info and the link.
     */
    public FloatActionListener(HuiPriceInfo priceInfo, String title, String productUrl, String copiedText,
                               String query, int first, int second, long duration) {
        this.priceInfo = priceInfo;
        this.productUrl = productUrl;
    }
}
