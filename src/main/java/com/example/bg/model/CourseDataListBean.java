/*
 * Wraps a list of downloadable course materials in a code, message and ret envelope. Each
 * ResultsBean pairs a name and a downLoadUrl with a special name and two progress fields.
 */
package com.example.bg.model;

import java.util.List;

/**
 * Course materials; count (download progress) and state ("1" = downloaded) are kept on the client.
 */
public class CourseDataListBean {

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

        private String name;
        /**
         * downLoadUrl is stored exactly as given. The bean does not check whether it is present or
         * well formed, so it may be null.
         */
        private String downLoadUrl;
        private String specialName;
        /**
         * count is an int that starts at 0, so a material with no progress recorded yet reads the
         * same as one at zero progress.
         */
        private int count;
        /**
         * state is null on a new instance. Writing "1".equals(getState()) avoids the
         * NullPointerException that getState().equals("1") would raise.
         */
        private String state;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }

        public String getSpecialName() {
            return specialName;
        }

        public void setSpecialName(String specialName) {
            this.specialName = specialName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
