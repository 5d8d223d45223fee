/*
 * Holds the answer of a face comparison: a code, message and ret envelope plus an int results.
 */
package com.example.bg.model;

/**
 * Face comparison answer: results is the similarity score (0 when no face was matched).
 */
public class FaceRecognitionBean {

    private int code;
    private String message;
    private int ret;
    /**
     * Being an int, results starts at 0 on a new instance. That is the same value that marks no
     * matched face, so an unset value cannot be told apart from a failed match.
     */
    private int results;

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

    public int getResults() {
        return results;
    }

    public void setResults(int results) {
        this.results = results;
    }
}
