package unnamed;

import java.util.Map;

/**
 * One choice of a goods detail's choice list.
 */
public class ChoiceItem {
    public int goodsId;
    public String goodsPrice;
    public String goodsPriceSign;
    public int stock;
    public String imageUrl;
    public Map<String, String> extraInfo;

    public ChoiceItem(int goodsId, String goodsPrice, String goodsPriceSign, int stock, String imageUrl,
                      Map<String, String> extraInfo) {
        this.goodsId = goodsId;
        this.goodsPrice = goodsPrice;
        this.goodsPriceSign = goodsPriceSign;
        this.stock = stock;
        this.imageUrl = imageUrl;
        this.extraInfo = extraInfo;
    }
}
