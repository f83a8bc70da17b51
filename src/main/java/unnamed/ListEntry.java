/*
 * Wraps one list element, which can be any of many kinds, and records the kind in the type string.
 * Each constructor sets type to a fixed name and fills only the matching field, leaving the others
 * null. The is... predicates and getItem then dispatch on that string. The Topic constructor is
 * the exception: it copies topic.type, so such an entry counts as Topic or TopicGroup only when
 * the topic carries one of those names.
 */
package unnamed;

import com.youdao.huihui.deals.data.ListDivider;

public final class ListEntry {
    /**
     * Decides which of the fields below is meaningful. It is compared with equals, so exact
     * spelling and case matter, and a null type makes every check throw.
     */
    public String type;
    public ListDivider listDivider;
    public NativeAdHolder adItem;
    public SimpleDeal brandDay;
    public SimpleHaitaoItem guoneiItem;
    public PricedDeal haitaoItem;
    public HuiItem huiItem;
    public HuiZixun huiZixun;
    public HuiHuodong huiHuodong;
    public Qingdan qingdan;
    public Shaidan shaidan;
    /**
     * Package-private, unlike its neighbours, and never returned by getItem.
     */
    HistoryEntry historyLine;
    public HuiBaicai huiBaicai;
    public Topic topic;
    public HotSearchData hotSearch;

    public ListEntry(final PricedDeal haitaoItem) {
        this.type = "HaitaoItem";
        this.haitaoItem = haitaoItem;
    }

    public ListEntry(final HuiItem huiItem) {
        this.type = "HuiItem";
        this.huiItem = huiItem;
    }

    public ListEntry(final HuiHuodong huiHuodong) {
        this.type = "HuiHuodong";
        this.huiHuodong = huiHuodong;
    }

    public ListEntry(final Qingdan qingdan) {
        this.type = "Qingdan";
        this.qingdan = qingdan;
    }

    public ListEntry(final Shaidan item) {
        this.type = "Shaidan";
        this.shaidan = item;
    }

    public ListEntry(final HistoryEntry historyLine) {
        this.type = "HistoryLine";
        this.historyLine = historyLine;
    }

    public ListEntry(final NativeAdHolder item) {
        this.type = "ADItem";
        this.adItem = item;
    }

    public ListEntry(final HuiZixun huiZixun) {
        this.type = "HuiZixun";
        this.huiZixun = huiZixun;
    }

    public ListEntry(final SimpleHaitaoItem guoneiItem) {
        this.type = "GuoneiItem";
        this.guoneiItem = guoneiItem;
    }

    public ListEntry(final HuiBaicai huiBaicai) {
        this.type = "HuiBaicai";
        this.huiBaicai = huiBaicai;
    }

    public ListEntry(final SimpleDeal brandDay) {
        this.type = "BrandDay";
        this.brandDay = brandDay;
    }

    /**
     * Takes type from the topic itself, so topic must not be null, and its type decides which
     * is... check matches.
     */
    public ListEntry(final Topic topic) {
        this.type = topic.type;
        this.topic = topic;
    }

    public ListEntry(final HotSearchData hotSearch) {
        this.type = "HotSearch";
        this.hotSearch = hotSearch;
    }

    public ListEntry(final ListDivider listDivider) {
        this.type = "ListDivider";
        this.listDivider = listDivider;
    }

    /**
     * Returns the field that matches type, testing names in a fixed order. Topic and TopicGroup
     * both return the topic field. HistoryLine, ADItem, HotSearch, ListDivider and any unknown
     * type give null.
     */
    public final BaseItem getItem() {
        return this.type.equals("HaitaoItem") ? this.haitaoItem :
                this.type.equals("HuiItem") ? this.huiItem :
                        this.type.equals("HuiHuodong") ? this.huiHuodong :
                                this.type.equals("Qingdan") ? this.qingdan :
                                        this.type.equals("Shaidan") ? this.shaidan :
                                                this.type.equals("HuiZixun") ? this.huiZixun :
                                                        this.type.equals("GuoneiItem") ? this.guoneiItem :
                                                                this.type.equals("HuiBaicai") ? this.huiBaicai :
                                                                        this.type.equals("BrandDay") ? this.brandDay :
                                                                                (this.type.equals("Topic") || this.type.equals("TopicGroup")) ? this.topic :
                                                                                        null;
    }


    public final boolean isHaitaoItem() {
        return this.type.equals("HaitaoItem");
    }

    public final boolean isHuiItem() {
        return this.type.equals("HuiItem");
    }

    public final boolean isHuiHuodong() {
        return this.type.equals("HuiHuodong");
    }

    public final boolean isQingdan() {
        return this.type.equals("Qingdan");
    }

    public final boolean isShaidan() {
        return this.type.equals("Shaidan");
    }

    public final boolean isHistoryLine() {
        return this.type.equals("HistoryLine");
    }

    public final boolean isAdItem() {
        return this.type.equals("ADItem");
    }

    public final boolean isHuiZixun() {
        return this.type.equals("HuiZixun");
    }

    public final boolean isGuoneiItem() {
        return this.type.equals("GuoneiItem");
    }

    public final boolean isHuiBaicai() {
        return this.type.equals("HuiBaicai");
    }

    public final boolean isBrandDay() {
        return this.type.equals("BrandDay");
    }

    /**
     * Exact match only: a TopicGroup entry is false here and true for isTopicGroup, yet getItem
     * returns its topic in both cases.
     */
    public final boolean isTopic() {
        return this.type.equals("Topic");
    }

    public final boolean isTopicGroup() {
        return this.type.equals("TopicGroup");
    }

    public final boolean isHotSearch() {
        return this.type.equals("HotSearch");
    }

    /**
     * Delegates to the wrapped item when getItem finds one. Otherwise it falls back to Object's
     * class-name-and-hash text, as happens for ads, dividers, history and hot-search entries.
     */
    @Override
    public final String toString() {
        return getItem() != null ? getItem().toString() : super.toString();
    }
}
