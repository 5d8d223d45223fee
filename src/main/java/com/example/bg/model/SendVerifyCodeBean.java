/*
 * Holds only the three answer fields. code is a primitive int, so an answer without a code reads
 * as 0, which is neither 200 nor 202.
 */
package com.example.bg.model;

/**
 * Answer of sendverifycode: code 200 or 202 means the code was sent.
 */
public class SendVerifyCodeBean {

    private int code;
    private String message;
    private int ret;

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

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
