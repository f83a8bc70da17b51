/*
 * Extends a parsed DealItem with detail-page data: tags, category, descriptions, shop, brand and
 * country sections, an extra-info map and a choice list. The constructor copies the base deal's
 * fields through DealItem's copy constructor, then stores each detail argument by reference.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全球惠详情 数据模型
 */
public final class WntItemDetail extends DealItem {
    public List<String> tags;
    private String category;
    public String description;
    public String description2;
    public String shop;
    public BrandIntro brandIntro;
    public CountryInfo countryInfo;
    public String originUrl;
    public String orderSucceedPercent;
    /**
     * The empty map here and the empty list below are replaced by whatever the constructor
     * receives, so a null argument leaves the field null.
     */
    public Map<String, List<String>> extraInfoMap = new HashMap<String, List<String>>();
    public List<ChoiceItem> choiceList = new ArrayList<ChoiceItem>();

    public WntItemDetail(DealItem base, List<String> tags, String category, String description, String description2, String shop,
                         BrandIntro brandIntro, CountryInfo countryInfo, Map<String, List<String>> extraInfoMap, List<ChoiceItem> choiceList,
                         String originUrl, String orderSucceedPercent) {
        super(base);
        this.tags = tags;
        this.category = category;
        this.description = description;
        this.description2 = description2;
        this.shop = shop;
        this.brandIntro = brandIntro;
        this.countryInfo = countryInfo;
        this.extraInfoMap = extraInfoMap;
        this.choiceList = choiceList;
        this.originUrl = originUrl;
        this.orderSucceedPercent = orderSucceedPercent;
    }

    @Override
    public final String toString() {
        // Calls toString on extraInfoMap and choiceList directly, so either being null makes this
        // throw NullPointerException. type and title come from BaseItem.
        String s = "WNTItemDetail:" + "type:" + type + "\n"
                + "title:" + title + "\n"
                + "brand:" + brand + "\n"
                + "description:" + description + "\n"
                + "totalPrice:" + totalPrice + "\n"
                + "extraInfoMap:" + extraInfoMap.toString() + "\n"
                + "ChoiceList:" + choiceList.toString();
        return s;
    }
}
