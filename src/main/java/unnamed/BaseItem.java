/*
 * Holds the common fields of a feed entry, filled either from the fourteen constructor arguments
 * in order or by copying another BaseItem field by field. The copy lets a typed entry start from
 * an already parsed BaseItem. toString prints a short five-line summary.
 */
package unnamed;

/**
 * The fields every feed entry carries, as DealsJsonParser.parseBaseItem reads them. The typed
 * entries (PricedDeal, HuiItem, Shaidan, ...) copy a parsed BaseItem and add their own fields.
 */
public class BaseItem {
    public String type;
    public String title;
    public String subTitle;
    public String summary;
    public long id;
    public String url;
    public String imageUrl;
    public long showTime;
    public long pubTime;
    public String features;
    public String groupName;
    public String groupImage;
    public String groupJsonUrl;
    public String groupToUrl;

    /**
     * The arguments follow the field order exactly, so a caller that swaps two adjacent String
     * arguments, such as title and subTitle, still compiles but fills the wrong fields.
     */
    public BaseItem(String type, String title, String subTitle, String summary, long id, String url,
                    String imageUrl, long showTime, long pubTime, String features, String groupName,
                    String groupImage, String groupJsonUrl, String groupToUrl) {
        this.type = type;
        this.title = title;
        this.subTitle = subTitle;
        this.summary = summary;
        this.id = id;
        this.url = url;
        this.imageUrl = imageUrl;
        this.showTime = showTime;
        this.pubTime = pubTime;
        this.features = features;
        this.groupName = groupName;
        this.groupImage = groupImage;
        this.groupJsonUrl = groupJsonUrl;
        this.groupToUrl = groupToUrl;
    }

    /**
     * Passes every field of other to the main constructor. The new item refers to the same String
     * objects, and because strings are immutable neither item can change the other's text.
     */
    public BaseItem(BaseItem other) {
        this(other.type, other.title, other.subTitle, other.summary, other.id, other.url,
                other.imageUrl, other.showTime, other.pubTime, other.features, other.groupName,
                other.groupImage, other.groupJsonUrl, other.groupToUrl);
    }

    /**
     * Prints only type, id, title, url and imageUrl, one per line; for id 42 the second line reads
     * "id:42".
     */
    @Override
    public String toString() {
        return "type:" + type + "\n"
                + "id:" + id + "\n"
                + "title:" + title + "\n"
                + "url:" + url + "\n"
                + "imageUrl:" + imageUrl;
    }
}
