/*
 * Describes the menu entries: int code and ret, a message, and a list of ResultsBean items, each
 * with name, image URL, link URL, type and prosition strings. The list is held by reference, since
 * getResults returns the same List that setResults stored, so a change made through either
 * reference is seen by both.
 */
package com.example.bg.model;

import java.util.List;

/**
 * Menu entries of the user page (kept as JSON in settings).
 */
public class MineBean {

    private int code;
    private String message;
    private int ret;
    /**
     * Null until setResults runs, so a missing list and an empty list are different states here.
     */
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
     * Every field is a String, including type and prosition. If entries are ordered by prosition
     * as text, "10" comes before "9", because text is compared character by character unless it is
     * parsed to a number first.
     */
    public static class ResultsBean {

        private String name;
        private String imgUrl;
        private String linkUrl;
        private String type;
        private String prosition;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProsition() {
            return prosition;
        }

        public void setProsition(String prosition) {
            this.prosition = prosition;
        }
    }
}
