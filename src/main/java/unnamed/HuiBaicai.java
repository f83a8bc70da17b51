/*
 * Adds a list of title strings to the BaseItem fields passed in base.
 */
package unnamed;

import java.util.List;

/**
 * HuiBaicai 列表项 数据模型
 */
public final class HuiBaicai extends BaseItem {
    public List<String> titles;

    public HuiBaicai(BaseItem base, List<String> titles) {
        super(base);
        this.titles = titles;
    }
}
