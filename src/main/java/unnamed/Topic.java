/*
 * Adds a grouped flag and a list of nested ListEntry objects to BaseItem, so a topic can contain
 * further entries, including topics.
 */
package unnamed;

import java.util.List;

/**
 * 专题 列表项 数据模型
 */
public final class Topic extends BaseItem {
    boolean grouped;
    public List<ListEntry> topics;

    public Topic(BaseItem base, boolean grouped, List<ListEntry> topics) {
        super(base);
        this.grouped = grouped;
        this.topics = topics;
    }
}
