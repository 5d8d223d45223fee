/*
 * Holds a code/ret/message answer with a list of message entries. Each entry gives its own ucid,
 * an int ctype, the course id it refers to, its text content and a creation time. The list is
 * returned by reference and is null until set.
 */
package com.example.bg.model;

import java.util.List;

/**
 * The user's course messages.
 */
public class UserCourseBean {

    private int code;
    private String message;
    private int ret;
    private List<ResultsBean> results;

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

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {

        private String ucid;
        /**
         * An int code kept as given; it reads 0 when not set.
         */
        private int ctype;
        private String courseId;
        private String content;
        /**
         * The creation time is text in whatever form it arrived; sorting it or showing it as a
         * date needs parsing by the caller.
         */
        private String createTime;

        public String getUcid() {
            return ucid;
        }

        public void setUcid(String ucid) {
            this.ucid = ucid;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
