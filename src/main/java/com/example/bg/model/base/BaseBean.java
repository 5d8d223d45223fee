package com.example.bg.model.base;

/**
 * Common answer of the write and action calls: code (200 = done), ret (12/14 = logged out
 * elsewhere), message, and results as plain text (an id, a date, or a "0"/"1" style flag).
 */
public class BaseBean implements IResponse {

    private int code;
    private String message;
    private int ret;
    private String results;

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

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    @Override
    public boolean isSuccess() {
        return code == 200;
    }
}
