/*
 * Profile with an avatar link, email, numeric level, nickname and user id, all set once by the
 * constructor and offered through getters only, with no setters.
 */
package com.youdao.huihui.deals.model;

public class Editor {

    String avatar;
    String email;
    int level;
    String nickname;
    int uid;

    public Editor(String avatar, String email, int level, String nickname, int uid) {
        this.avatar = avatar;
        this.email = email;
        this.level = level;
        this.nickname = nickname;
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUid() {
        return uid;
    }
}
