/*
 * Serializable description of one shipping option: its name, fees, tax note, total, default and
 * merge flags, and a selection flag. All values come from the constructor, and selected is the
 * only one with a setter. The class stores total as given and does not add up the fee fields.
 */
package com.youdao.huihui.deals.data;

import java.io.Serializable;

/**
 * 物流信息
 *
 */
public class HuiLogistics implements Serializable{
    // 是否是默认物流
    boolean defaultFlag;
    // 物流名称
    String logisticsName;
    int id;
    // 运费
    int shippingFee;
    // 税费说明
    String taxMsg;
    String logisticsBody;
    // 服务费
    int serviceFee;
    // 商品价
    int goodsPrice;
    // 国内运费
    int localShipping;
    // 国际运费
    int globalShipping;
    // 税费
    int taxFee;
    //合计
    int total;
    //是否可以合并
    int canBeMerged;
    //是否被选中
    boolean selected;
    /**
     * The parameter order differs from the field order: selected comes first, then name, id,
     * shippingFee, taxFee and total, with canBeMerged last. canBeMerged is an int, and this class
     * passes it through without interpreting it.
     */
    public HuiLogistics(boolean selected, String logisticsName, int id, int shippingFee, int taxFee, int total,
                        boolean defaultFlag, String taxMsg, String logisticsBody, int serviceFee, int goodsPrice,
                        int localShipping, int globalShipping, int canBeMerged) {
        this.selected = selected;
        this.logisticsName = logisticsName;
        this.id = id;
        this.shippingFee = shippingFee;
        this.taxFee = taxFee;
        this.total = total;
        this.defaultFlag = defaultFlag;
        this.taxMsg = taxMsg;
        this.logisticsBody = logisticsBody;
        this.serviceFee = serviceFee;
        this.goodsPrice = goodsPrice;
        this.localShipping = localShipping;
        this.globalShipping = globalShipping;
        this.canBeMerged = canBeMerged;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Lets a shipping option be marked or unmarked in place, while the fees stay fixed.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public int getId() {
        return id;
    }

    public int getShippingFee() {
        return shippingFee;
    }

    public int getTaxFee() {
        return taxFee;
    }

    public int getTotal() {
        return total;
    }

    public String getTaxMsg() {
        return taxMsg;
    }

    public boolean isDefault() {
        return defaultFlag;
    }

    public String getLogisticsBody() {
        return logisticsBody;
    }

    public int getServiceFee() {
        return serviceFee;
    }

    /**
     * These three getters keep snake_case names even though the fields are camelCase.
     */
    public int getGoods_price() {
        return goodsPrice;
    }

    public int getLocal_shipping() {
        return localShipping;
    }

    public int getGlobal_shipping() {
        return globalShipping;
    }

    public int getCanBeMerged() {
        return canBeMerged;
    }
}
