/*
 * Holds a deal's detail as read-only data: the outer class carries the deal itself, and nested
 * classes carry its coupon, its hot comments with their users, and similar deals. No method here
 * assigns a field, so every value stays at its Java default (0, false or null) until it is filled
 * from outside these methods. It does not implement Serializable, unlike the index beans, so it
 * cannot go through Java serialization as it is.
 */
package com.youdao.huihui.deals.index.model;

import java.util.List;

/**
 * A deal's detail, as the deal endpoint answers it.
 */
public class CouponDetailBean {
    private long id;
    private String title;
    private String sub_title;
    private String image_url;
    private String merchant_name;
    private String category;
    private String submitter;
    private String pub_time_str;
    private String share_link;
    /**
     * An int count returned as stored; nothing ties it to the size of hot_comments.
     */
    private int comments_count;
    /**
     * has_coupon and coupon_info are separate fields, and nothing here ties one to the other, so
     * coupon_info can be null whatever has_coupon holds.
     */
    private boolean has_coupon;
    private CouponInfo coupon_info;
    private String page;
    private List<HotComment> hot_comments;
    private List<SimilarRecommend> similar_recommends;
    /**
     * cashback and cashback_url are likewise independent, so the flag alone does not guarantee a
     * URL.
     */
    private boolean cashback;
    private String cashback_url;
    private String origin_url;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getCategory() {
        return category;
    }

    public String getSubmitter() {
        return submitter;
    }

    public String getPub_time_str() {
        return pub_time_str;
    }

    public String getShare_link() {
        return share_link;
    }

    public int getComments_count() {
        return comments_count;
    }

    public boolean isHas_coupon() {
        return has_coupon;
    }

    public CouponInfo getCoupon_info() {
        return coupon_info;
    }

    public String getPage() {
        return page;
    }

    public List<HotComment> getHot_comments() {
        return hot_comments;
    }

    public List<SimilarRecommend> getSimilar_recommends() {
        return similar_recommends;
    }

    public boolean isCashback() {
        return cashback;
    }

    public String getCashback_url() {
        return cashback_url;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public static class CouponInfo {
        private int discount;
        private String couponUrl;
        /**
         * startTime and endTime are kept as raw longs, and this class does no conversion on them.
         */
        private long startTime;
        private long endTime;

        public int getDiscount() {
            return discount;
        }

        public String getCouponUrl() {
            return couponUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    public static class HotComment {
        private String comment_content;
        private String pub_time;
        /**
         * getUser returns this field as is, so it returns null when the field is null.
         */
        private User user;

        public String getComment_content() {
            return comment_content;
        }

        public String getPub_time() {
            return pub_time;
        }

        public User getUser() {
            return user;
        }
    }

    public static class User {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }

    public static class SimilarRecommend {
        private long id;
        private String title;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
