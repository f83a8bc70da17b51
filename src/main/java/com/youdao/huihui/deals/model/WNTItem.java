/*
 * Product model: Base fields plus price strings (total, international, extra, goods), a brand and
 * an availability flag. A second constructor copies every field from an existing item, which
 * WNTItemDetail uses to build on a parsed item.
 */
package com.youdao.huihui.deals.model;

/**
 * WNT海淘
 */
public class WNTItem extends Base {

	String totalPrice;
	String intlPrice;
	String extraPrice;
	String brand;
	String goodsPrice;
    boolean available;

	public WNTItem(Base b, String totalPrice, String intlPrice, String extraPrice, String brand, String goodsPrice, boolean available) {
		super(b);
		this.totalPrice = totalPrice;
		this.intlPrice = intlPrice;
		this.extraPrice = extraPrice;
		this.brand = brand;
		this.goodsPrice = goodsPrice;
        this.available = available;
	}

	/**
	 * Copies the list fields as well as the Base part, so a subclass can be built from an already
	 * parsed WNTItem.
	 */
	public WNTItem(WNTItem item) {
		super(item);
		this.totalPrice = item.totalPrice;
		this.intlPrice = item.intlPrice;
		this.extraPrice = item.extraPrice;
		this.brand = item.brand;
		this.goodsPrice = item.goodsPrice;
        this.available = item.available;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getIntlPrice() {
		return intlPrice;
	}

	public String getExtraPrice() {
		return extraPrice;
	}

	public String getBrand() {
		return brand;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

    public boolean isAvailable() {
        return available;
    }

    @Override
	public String toString() {
		// Prints intlPrice under the label "subPrice"; extraPrice, goodsPrice and available are
		// left out.
		return super.toString()+"\ntotalPrice:"+totalPrice+"\nsubPrice:"+intlPrice+"\nbrand:"+brand;
	}
}
