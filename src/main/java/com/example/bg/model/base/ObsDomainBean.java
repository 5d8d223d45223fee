/*
 * Holds a code/ret/message answer wrapping one ResultsBean. results is null until set, so a caller
 * reads getResults() and checks it before asking for the domain or the upload flag.
 */
package com.example.bg.model.base;

/**
 * Object storage domain: the public domain of uploaded files and whether uploads go through the backend.
 */
public class ObsDomainBean {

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
         * Text kept as given; nothing here adds a scheme or a slash, so joining it with a file
         * path is left to the caller.
         */
        private String externalDomain;
        /**
         * A primitive boolean, so it reads false when not set; a missing flag and an explicit
         * false cannot be told apart.
         */
        private boolean backendUpload;

        public String getExternalDomain() {
            return externalDomain;
        }

        public void setExternalDomain(String externalDomain) {
            this.externalDomain = externalDomain;
        }

        public boolean isBackendUpload() {
            return backendUpload;
        }

        public void setBackendUpload(boolean backendUpload) {
            this.backendUpload = backendUpload;
        }
    }
}
