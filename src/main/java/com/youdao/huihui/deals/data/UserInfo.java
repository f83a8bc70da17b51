/*
 * Immutable profile made of a name, small and large face image URLs, an intro, a title, a uid and
 * a level, all set once in a constructor and only read afterwards.
 */
package com.youdao.huihui.deals.data;

public class UserInfo {

    private final String name;

    private final String smallFaceUrl;

    private final String bigFaceUrl;

    private final String intro;

    private final String title;

    private final long uid;

    private final int level;

    /**
     * Empty profile: empty strings, with uid and level both zero, so the getters never return null
     * for it.
     */
    public UserInfo() {
        name = "";
        smallFaceUrl = "";
        bigFaceUrl = "";
        intro = "";
        title = "";
        uid = 0;
        level = 0;
    }

    /**
     * Argument order differs from field order: uid comes after bigFaceUrl, intro comes before
     * level, and title is last, so callers must pass them in this order.
     */
    public UserInfo(String name, String smallFaceUrl, String bigFaceUrl, long uid, String intro, int level,
            String title) {
        this.name = name;
        this.smallFaceUrl = smallFaceUrl;
        this.bigFaceUrl = bigFaceUrl;
        this.uid = uid;
        this.intro = intro;
        this.level = level;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getSmallFaceUrl() {
        return smallFaceUrl;
    }

    public String getBigFaceUrl() {
        return bigFaceUrl;
    }

    public long getUid() {
        return uid;
    }

    public String getIntro() {
        return intro;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }
}
