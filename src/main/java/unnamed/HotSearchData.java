/*
 * Holds one hot-search group: a title, an id and its words, all set once by the constructor.
 */
package unnamed;

import java.util.List;

/**
 * 搜索热词结果数据模型
 */
public final class HotSearchData {
    String title;
    long id;
    public List<String> words;


    public HotSearchData(String title, long id, List<String> words) {
        this.title = title;
        this.id = id;
        this.words = words;
    }
}
