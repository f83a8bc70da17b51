/*
 * Adds a list of ImageItems to the BaseItem fields passed in base, kept by reference.
 */
package unnamed;

import com.youdao.huihui.deals.data.ImageItems;

import java.util.List;

/**
 * 清单 列表项 数据模型
 */
public final class Qingdan extends BaseItem {
    public List<ImageItems> images;

    public Qingdan(BaseItem base, List<ImageItems> images) {
        super(base);
        this.images = images;
    }
}
