/*
 * Extends BaseItem with price texts, brand, merchant name and a stock flag. It also offers a
 * field-by-field copy constructor so WntItemDetail can be built from an already parsed deal.
 */
package unnamed;

/**
 * 带价格与品牌信息的商品项
 */
public class DealItem extends BaseItem {
    public String totalPrice;
    public String subPrice;
    public String originalPrice;
    public String brand;
    /**
     * 店铺名称
     */
    public String merchantName;
    /**
     * Package-private, unlike the other fields, and left out of toString.
     */
    boolean inStock;

    public DealItem(BaseItem base, String totalPrice, String subPrice, String originalPrice, String brand, String merchantName,
                    boolean inStock) {
        super(base);
        this.totalPrice = totalPrice;
        this.subPrice = subPrice;
        this.originalPrice = originalPrice;
        this.brand = brand;
        this.merchantName = merchantName;
        this.inStock = inStock;
    }

    /**
     * Copies references, so the copy shares its strings with the source. The BaseItem part is
     * handled by super(another).
     */
    public DealItem(DealItem another) {
        super(another);
        this.totalPrice = another.totalPrice;
        this.subPrice = another.subPrice;
        this.originalPrice = another.originalPrice;
        this.brand = another.brand;
        this.merchantName = another.merchantName;
        this.inStock = another.inStock;
    }

    /**
     * originalPrice, merchantName and inStock are left out of this text.
     */
    @Override
    public String toString() {
        return super.toString() + "\n"
                + "totalPrice:" + totalPrice + "\n"
                + "subPrice:" + subPrice + "\n"
                + "brand:" + brand;
    }
}
