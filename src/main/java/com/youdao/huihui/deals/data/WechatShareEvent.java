/*
 * Carries a WeChat share result string, fixed at construction and read through getStatus().
 */
package com.youdao.huihui.deals.data;

public class WechatShareEvent {

    private String status;

    public WechatShareEvent(String result) {
        this.status = result;
    }

    public String getStatus() {
        return status;
    }

}
