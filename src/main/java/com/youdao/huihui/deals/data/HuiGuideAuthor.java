/*
 * Holds a guide author's nickname, job, photo URL and intro, and each of them can be changed
 * through a setter.
 */
package com.youdao.huihui.deals.data;

/**
 * 作者
 *
 */
public class HuiGuideAuthor {
    // 作者昵称
    String nickName;
    String job;
    // 作者头像url
    String photoUrl;
    // 作者介绍
    String intro;

    public HuiGuideAuthor(String nickName, String job, String photoUrl, String intro) {
        this.nickName = nickName;
        this.job = job;
        this.photoUrl = photoUrl;
        this.intro = intro;
    }

    /**
     * This accessor pair keeps the snake_case name nick_name, while the field and the other
     * accessors use camelCase.
     */
    public String getNick_name() {
        return nickName;
    }

    public void setNick_name(String nick_name) {
        this.nickName = nick_name;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photo_url) {
        this.photoUrl = photo_url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

}
