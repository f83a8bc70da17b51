package unnamed;

import java.util.Map;

/**
 * One purchasable choice of a goods detail: its id, price with the price's currency sign, stock,
 * image and option values (option name to value).
 */
public class ChoiceItem {
    public int skuId;
    public String price;
    public String pricePrefix;
    public int stock;
    public String imageUrl;
    public Map<String, String> params;

    public ChoiceItem(int skuId, String price, String pricePrefix, int stock, String imageUrl,
                      Map<String, String> params) {
        this.skuId = skuId;
        this.price = price;
        this.pricePrefix = pricePrefix;
        this.stock = stock;
        this.imageUrl = imageUrl;
        this.params = params;
    }
}
