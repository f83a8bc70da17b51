package unnamed;

import java.util.TreeMap;

/**
 * One purchasable variant of a goods detail: its link, price, stock and option values (option
 * name to value). imageUrl is set by the option picker from the variant's colour.
 */
public class Sku {
    public String skuId;
    public String price;
    public int stock;
    public TreeMap<String, String> optionValues;
    public String imageUrl;

    public Sku(String skuId, String price, int stock, TreeMap<String, String> optionValues) {
        this.skuId = skuId;
        this.price = price;
        this.stock = stock;
        this.optionValues = optionValues;
    }
}
