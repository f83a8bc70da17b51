package unnamed;

public final class HuiItem extends BaseItem {
    String price;
    String subPrice;
    public Merchant merchant;
    String note;

    public String summary;

    /**
     * Prices arrive as text. merchant may be null here.
     */
    public HuiItem(BaseItem base, String price, String subPrice, Merchant merchant, String note, String summary) {
        super(base);
        this.price = price;
        this.subPrice = subPrice;
        this.merchant = merchant;
        this.note = note;
        this.summary = summary;
    }

    @Override
    public final String toString() {
        // When merchant is null, its name is shown as null.
        String s = super.toString() + "\n"
                + "price:" + price + "\n"
                + "merchant:" + (merchant == null ? null : merchant.name) + "\n"
                + "subPrice:" + subPrice + "\n"
                + "summary:" + super.summary;
        return s;
    }
}
