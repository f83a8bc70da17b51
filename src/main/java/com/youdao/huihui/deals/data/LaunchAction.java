/*
 * Carries the launch popup settings as an immutable value: the constructor sets five final fields
 * once, and the getters read them back. visible and needLogin are plain flags, and the class has
 * no logic of its own.
 */
package com.youdao.huihui.deals.data;

/**
 * The launch popup of /app/launch.
 */
public class LaunchAction {
    private final boolean visible;
    private final boolean needLogin;
    private final String url;
    private final String imageUrl;
    private final int id;

    public LaunchAction(boolean visible, boolean needLogin, String url, String imageUrl, int id) {
        this.visible = visible;
        this.needLogin = needLogin;
        this.url = url;
        this.imageUrl = imageUrl;
        this.id = id;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getId() {
        return id;
    }
}
