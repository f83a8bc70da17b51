/*
 * Holds one buyer's review in public fields that the constructor fills in parameter order;
 * ReviewAdapter shows nickName, createTime, detailOptions and comment.
 */
package unnamed;

/**
 * A buyer's review of a goods detail.
 */
public class Review {
    public String comment;
    public long createTime;
    public String email;
    public String goodsConfirmId;
    public String goodsId;
    public String goodsKey;
    public int id;
    public String nickName;
    public String orderId;
    public String spu;
    public String type;
    public long userId;
    /**
     * Shown as is on the options line of a review row.
     */
    public String detailOptions;

    /**
     * Takes thirteen arguments in field order. Adjacent Strings such as goodsId and goodsKey can
     * be swapped without a compile error, so callers must keep to this order.
     */
    public Review(String comment, long createTime, String email, String goodsConfirmId, String goodsId,
                  String goodsKey, int id, String nickName, String orderId, String spu, String type,
                  long userId, String detailOptions) {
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
}
