/*
 * Unchecked exception whose getMessage() returns the message given to the constructor, held in its
 * own field.
 */
package com.youdao.huihui.deals.common.exception;

public class FailedException extends RuntimeException{
    private String message;
    public FailedException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
