/*
 * Carries a notice-detail response whose results hold a list of MaterialFilesBean entries. name
 * and url describe each file, while count and state are plain mutable fields that the same object
 * carries while a file is being handled. The bean does not link them, so setting count never
 * changes state; a caller must update both.
 */
package com.example.bg.model;

import java.util.List;

/**
 * A notice's attached files; count (download progress) and state ("1" = downloaded) are kept on the client.
 */
public class NoticeDetailsBean {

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

    public static class ResultsBean {

        /**
         * Null until set. The outer results can also be null, so reaching a file takes two null
         * checks.
         */
        private List<MaterialFilesBean> materialFiles;

        public List<MaterialFilesBean> getMaterialFiles() {
            return materialFiles;
        }

        public void setMaterialFiles(List<MaterialFilesBean> materialFiles) {
            this.materialFiles = materialFiles;
        }

        /**
         * Static nested two levels deep, so it can be created without either enclosing object.
         */
        public static class MaterialFilesBean {

            private String name;
            private String url;
            /**
             * Defaults to 0 for an entry that has never been updated. Nothing bounds it, so any
             * range, such as 0 to 100, is kept by the caller.
             */
            private int count;
            /**
             * A String, not a boolean. "1".equals(state) also handles null, whereas
             * state.equals("1") throws NullPointerException on an entry whose state was never set.
             */
            private String state;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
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
}
