/*
 * Carries the outcome of a request: a success flag, a message and an optional error code. The
 * two-argument constructor leaves errorCode null.
 */
package com.youdao.huihui.deals.data;

public class ResponseStatus {

    /**
     * One instance shared by every user; calling setMessage on it changes the message everywhere
     * it is used.
     */
    public static final ResponseStatus RESPONSE_STATUS_FAIL = new ResponseStatus(false, "");

    boolean succeed;
    String message;
    String errorCode;

    public ResponseStatus(boolean succeed, String message) {
        this.succeed = succeed;
        this.message = message;
    }

    public ResponseStatus(boolean succeed, String message, String errorCode) {
        this.succeed = succeed;
        this.message = message;
        this.errorCode = errorCode;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode(){
        return errorCode;
    }
}
