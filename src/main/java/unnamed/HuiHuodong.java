/*
 * Adds a numeric ratio to the BaseItem fields passed in base.
 */
package unnamed;

/**
 * 惠活动 列表项 数据模型
 */
public final class HuiHuodong extends BaseItem {
    public double ratio;

    public HuiHuodong(BaseItem base, double ratio) {
        super(base);
        this.ratio = ratio;
    }
}
