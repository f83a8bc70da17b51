/*
 * Serializable record of one receiving address. It holds province, district and zone, each as a
 * numeric code and a name, plus the street address, code, recipient name and mobile. It also holds
 * identity-card data: card id and number, an uploaded flag, and front and back image values stored
 * as longs. Its remaining fields are default and display flags, creation time and display order.
 * Only the default flag can change after construction. The four string constants are key and value
 * names kept with the class.
 */
package com.youdao.huihui.deals.data;

import java.io.Serializable;

public class ReceiveAddressInfo implements Serializable {
    public static final String KEY_ADDRESS_INFO = "address_info";
    public static final String KEY_OPEN_TYPE = "open_type";
    public static final String KEY_NEW = "new";
    public static final String KEY_UPDATE = "update";

    /**
     * Stored as a long, while userId and cardId are ints.
     */
    private long addressId;
    private int userId;
    //Province info:
    private int provinceCode;
    private String province;
    //District info:
    private int districtCode;
    private String district;
    //Zone info:
    private int zoneCode;
    private String zone;

    private String address;
    private String code;
    private String userName;
    private String mobile;
    private int cardId;
    private String cardNumber;
    private boolean cardUploaded;
    private long frontImage;
    private long backImage;
    private boolean defaultAddress;
    private boolean display;
    private long createTime;
    private long displayOrder;

    /**
     * Parameters list all three region codes before the three names, unlike the field order that
     * keeps each code beside its name. Positional callers must follow this list, for example (id,
     * user, 11, 1101, 110101, "provinceName", "districtName", "zoneName", ...).
     */
    public ReceiveAddressInfo(long addressId, int userId, int provinceCode, int districtCode, int zoneCode,
                              String province, String district, String zone, String address, String code,
                              String userName, String mobile, int cardId, String cardNumber, boolean cardUploaded,
                              long frontImage, long backImage, boolean defaultAddress, boolean display,
                              long createTime, long displayOrder) {
        this.addressId = addressId;
        this.userId = userId;
        this.provinceCode = provinceCode;
        this.districtCode = districtCode;
        this.zoneCode = zoneCode;
        this.province = province;
        this.district = district;
        this.zone = zone;
        this.address = address;
        this.code = code;
        this.userName = userName;
        this.mobile = mobile;
        this.cardId = cardId;
        this.cardNumber = cardNumber;
        this.cardUploaded = cardUploaded;
        this.frontImage = frontImage;
        this.backImage = backImage;
        this.defaultAddress = defaultAddress;
        this.display = display;
        this.createTime = createTime;
        this.displayOrder = displayOrder;
    }

    /**
     * This object only knows its own flag, so moving the default to another address means clearing
     * it on the old default as well.
     */
    public void setIsDefaultAddress(boolean isDefaultAddress) {
        this.defaultAddress = isDefaultAddress;
    }


    public long getAddressId() {
        return addressId;
    }

    public int getUserId() {
        return userId;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public int getDistrictCode() {
        return districtCode;
    }

    public int getZoneCode() {
        return zoneCode;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String getZone() {
        return zone;
    }

    /**
     * Same field as getCardUploaded; either accessor gives the same answer.
     */
    public boolean isCardUploaded() {
        return cardUploaded;
    }

    public long getFrontImage() {
        return frontImage;
    }

    public long getBackImage() {
        return backImage;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getCardId() {
        return cardId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public boolean getCardUploaded() {
        return cardUploaded;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public boolean isDisplay() {
        return display;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDisplayOrder() {
        return displayOrder;
    }
}
