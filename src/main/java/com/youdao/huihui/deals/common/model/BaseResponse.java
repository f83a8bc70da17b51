package com.youdao.huihui.deals.common.model;

/**
 * The server's answer: {"status":"succ","data":...}, with a message in "msg" when it fails.
 */
public class BaseResponse<T> {
    private String status;
    private String msg;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
