/*
 * Holds one points response: int code and ret, a message, and a nested ResultsBean whose single
 * content string carries the data. The setters store values as given and the getters return them;
 * nothing is checked or derived.
 */
package com.example.bg.model;

/**
 * The user's points information.
 */
public class IntegrationBean {

    private int code;
    private String message;
    private int ret;
    private ResultsBean results;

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

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * A static nested class, so it can be created without an IntegrationBean instance. Both
     * results and its content stay null until set, so reading getResults().getContent() needs two
     * null checks.
     */
    public static class ResultsBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
