/*
 * Holds one user's profile and account figures as a Serializable bean, so it can be passed whole,
 * for example in an Intent extra or a Bundle. Every field has a plain getter and setter that store
 * or return the value unchanged, with no validation, defaults or null checks. The fields are
 * package-private, so code in this package can also read and write them directly, bypassing the
 * accessors.
 */
package com.youdao.huihui.deals.userinfo.model;

import java.io.Serializable;

/**
 * Numbers stay at Java defaults (0, false, null) until set, so a fresh instance reads as level 0
 * with no rebate and not checked in.
 */
public class UserInfoBean implements Serializable {
    long uid;

    String name;
    String intro;
    int level;
    String title;
    int jifen;
    int checkinDays;
    /**
     * Both rebate amounts are whole ints, so any fractional amount must be scaled or rounded
     * before it is stored here.
     */
    int availableRebate;    // 可用返现
    int notConfirmedRebate; // 未确定返现
    String smallFace;
    String bigFace;
    String gender;
    String authPhone;
    String secureQuestion;
    /**
     * The accessors for this flag are isChecked() and setChecked(), so bean-style tools see the
     * property as "checked", not "isChecked".
     */
    boolean isChecked; // 是否签到

    public String getName() {
        return name;
    }

    public void setName(String userName) {
        this.name = userName;
    }

    public String getSmallFace() {
        return smallFace;
    }

    public void setSmallFace(String photo) {
        this.smallFace = photo;
    }

    public String getBigFace() {
        return bigFace;
    }

    public void setBigFace(String bigFace) {
        this.bigFace = bigFace;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAvailableRebate() {
        return availableRebate;
    }

    public void setAvailableRebate(int availableRebate) {
        this.availableRebate = availableRebate;
    }

    public int getNotConfirmedRebate() {
        return notConfirmedRebate;
    }

    public void setNotConfirmedRebate(int notConfirmedRebate) {
        this.notConfirmedRebate = notConfirmedRebate;
    }

    public int getJifen() {
        return jifen;
    }

    public void setJifen(int jifen) {
        this.jifen = jifen;
    }

    /**
     * Reports only the stored flag; it is not derived from checkinDays.
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter is named checked, so the plain assignment needs no this. qualifier.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getCheckinDays() {
        return checkinDays;
    }

    public void setCheckinDays(int checkinDays) {
        this.checkinDays = checkinDays;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAuthPhone() {
        return authPhone;
    }

    public void setAuthPhone(String authPhone) {
        this.authPhone = authPhone;
    }

    public String getSecureQuestion() {
        return secureQuestion;
    }

    public void setSecureQuestion(String secureQuestion) {
        this.secureQuestion = secureQuestion;
    }
}
