package com.youdao.huihui.deals.data;

/**
 * Carries only a status string, which cannot change after construction.
 */
public class LoginWeixinEvent {
    private String status;

    public LoginWeixinEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
