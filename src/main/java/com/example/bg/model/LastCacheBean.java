/*
 * Carries one response with int code and ret, a message, and a ResultsBean holding two strings,
 * prname and pvid, that mark the resume point. Values are stored as given; nothing is parsed or
 * validated.
 */
package com.example.bg.model;

/**
 * Where the user last stopped in a course's lecture videos.
 */
public class LastCacheBean {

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
     * pvid is kept as text, not a number. Both fields are null until their setters run, so a
     * response with no results yields null rather than empty strings.
     */
    public static class ResultsBean {

        private String prname;
        private String pvid;

        public String getPrname() {
            return prname;
        }

        public void setPrname(String prname) {
            this.prname = prname;
        }

        public String getPvid() {
            return pvid;
        }

        public void setPvid(String pvid) {
            this.pvid = pvid;
        }
    }
}
