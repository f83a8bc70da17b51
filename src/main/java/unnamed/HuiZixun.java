/*
 * Adds a price, a JSON URL and an availability flag to BaseItem.
 */
package unnamed;

/**
 * 惠资讯 列表项 数据模型
 */
public final class HuiZixun extends BaseItem {
    public double price;
    public String jsonUrl;
    public boolean available;

    /**
     * The title argument is stored in jsonUrl.
     */
    public HuiZixun(BaseItem base, double price, String title, boolean available) {
        super(base);
        this.price = price;
        this.jsonUrl = title;
        this.available = available;
    }
}
