/*
 * Holds one order: time, remark, status, id, shipping fee, total price and its list of goods.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

/**
 * 订单信息
 *
 */
public class HuiOrder {

    // 备注
    private String remark;
    // 下单时间
    private String orderTime;
    //订单状态
    private String status;
    // 订单id
    private long orderId;
    // 运费
    private int shoppingFee;
    // 总费用
    private int totalPrice;
    // 商品信息
    private List<ShoppingGoodsInfo> goodsList;

    /**
     * The first two parameters are orderTime then remark, the reverse of the field order; since
     * both are Strings, a swapped call still compiles.
     */
    public HuiOrder(String orderTime, String remark, String status, long orderId,
                    int shoppingFee, int totalPrice, List<ShoppingGoodsInfo> goodsList) {
        this.remark = remark;
        this.orderTime = orderTime;
        this.status = status;
        this.orderId = orderId;
        this.shoppingFee = shoppingFee;
        this.totalPrice = totalPrice;
        this.goodsList = goodsList;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getShoppingFee() {
        return shoppingFee;
    }

    /**
     * totalPrice is stored as given; nothing here sums the goods list or adds shoppingFee.
     */
    public int getTotalPrice() {
        return totalPrice;
    }

    /**
     * status is the only field with a setter, so an order's state can change in place while
     * everything else stays fixed.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public List<ShoppingGoodsInfo> getGoodsList() {
        return goodsList;
    }
}
