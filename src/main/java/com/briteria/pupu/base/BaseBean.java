/*
 * Base type that every response class extends: each subclass adds its own data field beside the
 * shared code and message, so callers can check the code before reading data.
 */
package com.briteria.pupu.base;

/**
 * The part every response shares: {"code":int,"message":String}. A code of 20000 means success.
 */
public class BaseBean {
    /**
     * Primitive int, so a response without a code reads as 0, which is not the success value.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
