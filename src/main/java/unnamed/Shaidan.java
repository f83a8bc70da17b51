/*
 * Adds a ShaidanContent object to the BaseItem fields passed in base.
 */
package unnamed;

/**
 * 晒单 列表项 数据模型
 */
public final class Shaidan extends BaseItem {
    public ShaidanContent content;

    public Shaidan(BaseItem base, ShaidanContent content) {
        super(base);
        this.content = content;
    }
}
