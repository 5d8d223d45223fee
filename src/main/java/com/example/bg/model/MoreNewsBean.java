/*
 * Holds one page of news as a nullable status, a message, and a list of Data items. Each item has
 * title, summary, createDate and mobileContent strings stored exactly as given.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news. status may be missing, so it is an Integer.
 */
public class MoreNewsBean {

    /**
     * getStatus returns Integer. Writing getStatus() == 1 unboxes it and throws
     * NullPointerException when status is null, while Integer.valueOf(1).equals(getStatus())
     * returns false instead.
     */
    private Integer status;
    private String message;
    private List<Data> data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Only the item type implements Serializable, not the page wrapper. All four of its fields are
     * Strings, so a single item can be serialized on its own.
     */
    public static class Data implements Serializable {

        private String title;
        private String summary;
        /**
         * Kept as raw text; no date parsing or ordering happens here.
         */
        private String createDate;
        private String mobileContent;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getMobileContent() {
            return mobileContent;
        }

        public void setMobileContent(String mobileContent) {
            this.mobileContent = mobileContent;
        }
    }
}
