package unnamed;

/**
 * A feed entry with a time description (the feed's BrandDay).
 */
public class SimpleDeal extends BaseItem {
    public String timeDesc;

    public SimpleDeal(BaseItem base, String timeDesc) {
        super(base);
        this.timeDesc = timeDesc;
    }
}
