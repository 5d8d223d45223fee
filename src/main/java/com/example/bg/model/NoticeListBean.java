/*
 * Carries a list of notices with int code and ret and a message. Each ResultsBean holds two ids, a
 * title, content, a course name, a creation time and a read flag. The list is returned by
 * reference, so marking a notice read through getResults changes it inside this bean.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's notices.
 */
public class NoticeListBean {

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

    /**
     * Implements Serializable while the outer NoticeListBean does not, so one notice can be
     * serialized by itself. Its fields are Strings and a boolean, all of which are serializable.
     */
    public static class ResultsBean implements Serializable {

        /**
         * noticeId and unId are separate String ids, and this class does not relate them to each
         * other.
         */
        private String noticeId;
        private String unId;
        private String title;
        private String content;
        private String courseName;
        /**
         * Raw text; nothing here parses or orders it.
         */
        private String createTime;
        /**
         * A primitive boolean, so a notice whose flag was never set reads as false. The getter is
         * named isRead, following the JavaBean convention for boolean properties.
         */
        private boolean read;

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public String getUnId() {
            return unId;
        }

        public void setUnId(String unId) {
            this.unId = unId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
