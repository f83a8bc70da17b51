/*
 * Bundles two item lists with a hasMore flag and a nextPage value, on top of BaseItem.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 海淘\惠资讯 列表项 数据模型
 */
public final class ItemList extends BaseItem {
    public ArrayList<PricedDeal> haitaoItems;
    public ArrayList<HuiZixun> huiZixunItems;
    public boolean hasMore = false;
    public String nextPage;

    /**
     * hasMore is a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public ItemList(BaseItem base, ArrayList<PricedDeal> haitaoItems, ArrayList<HuiZixun> huiZixunItems, Boolean hasMore, String nextPage) {
        super(base);
        this.haitaoItems = haitaoItems;
        this.huiZixunItems = huiZixunItems;
        this.hasMore = hasMore;
        this.nextPage = nextPage;
    }
}
