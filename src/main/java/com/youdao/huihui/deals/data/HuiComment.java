/*
 * Holds one comment together with its author's level, id, photo, nickname and email. All are set
 * once in the constructor and exposed through getters. The constants give key names for these
 * values, including the COMMENTS and HOT_COMMENTS list keys.
 */
package com.youdao.huihui.deals.data;

public class HuiComment {
    public static final String COMMENTS = "comments";
    public static final String HOT_COMMENTS = "hot_comments";

    public static final String ID = "id";
    public static final String PUB_TIME = "pub_time";
    public static final String COMMENTS_CONTENT = "comment_content";
    public static final String SUPPORTS_COUNT = "supports_count";

    /**
     * User keys. USER_ID has the same value "id" as ID, so the comment id and the user id share
     * one key name and can be told apart only by where they are looked up.
     */
    public static final String USER = "user";
    public static final String USER_LEVEL = "level";
    public static final String USER_ID = "id";
    public static final String USER_PHOTO = "photo";
    public static final String USER_NICK_NAME = "nickname";
    public static final String USER_EMAIL = "email";

    private long id;
    private long pubTime;
    private String commentContent;
    private int supportsCount;
    private int userLevel;
    private long userId;
    private String userPhoto;
    private String userNickName;
    private String userEmail;

    /**
     * Decimal text of supportsCount, so 3 gives "3".
     */
    public String getSupportsCountString() {
        return "" + supportsCount;
    }

    /**
     * Stores every argument unchanged. id, pubTime and userId are all longs, so argument order is
     * the only thing keeping them apart.
     */
    public HuiComment(long id, long pubTime, String commentContent, int supportsCount, int userLevel, long userId, String userPhoto, String userNickName, String userEmail) {
        this.id = id;
        this.pubTime = pubTime;
        this.commentContent = commentContent;
        this.supportsCount = supportsCount;
        this.userLevel = userLevel;
        this.userId = userId;
        this.userPhoto = userPhoto;
        this.userNickName = userNickName;
        this.userEmail = userEmail;
    }

    public long getId() {
        return id;
    }

    public long getPubTime() {
        return pubTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getSupportsCount() {
        return supportsCount;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserEmail() {
        return userEmail;
    }
}
