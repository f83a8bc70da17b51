/*
 * Record of a comment's text, creation time, author email and nickname, the goods and order it
 * refers to, and an options string. All fields are private and have no setters, so they cannot
 * change after construction. HaitaoItemDetail keeps a list of these next to a separate comment
 * count.
 */
package com.youdao.huihui.deals.model;

/**
 * 用户评论
 */
public class CommentInfo {

    private String comment;
    private long createTime;
    private String email;
    private String goodsConfirmId;
    private String goodsId;
    private String goodsKey;
    private int id;
    private String nickName;
    private String orderId;
    private String spu;
    private String type;
    private long userId;
    /**
     * Kept as one raw string, without splitting it into separate options.
     */
    private String detailOptions;

    /**
     * Takes thirteen values in field order. goodsId and orderId are strings, id is an int and
     * userId is a long, so callers must convert server values to these types before calling.
     */
    public CommentInfo(String comment, long createTime, String email, String goodsConfirmId, String goodsId, String goodsKey, int id, String nickName, String orderId, String spu, String type, long userId, String detailOptions) {
        this.comment = comment;
        this.createTime = createTime;
        this.email = email;
        this.goodsConfirmId = goodsConfirmId;
        this.goodsId = goodsId;
        this.goodsKey = goodsKey;
        this.id = id;
        this.nickName = nickName;
        this.orderId = orderId;
        this.spu = spu;
        this.type = type;
        this.userId = userId;
        this.detailOptions = detailOptions;
    }

    public String getComment() {
        return comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public String getGoodsConfirmId() {
        return goodsConfirmId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsKey() {
        return goodsKey;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSpu() {
        return spu;
    }

    public String getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public String getDetailOptions() {
        return detailOptions;
    }
}
