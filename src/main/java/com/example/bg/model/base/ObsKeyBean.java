/*
 * Plain data holder for an API answer that carries object storage access. The outer object has the
 * status fields code, message and ret, and a nested ResultsBean with the access strings, endpoint,
 * bucket name and external domain. Every member is a bare field with a getter and setter, so
 * nothing is checked or filled in beyond Java's own zero and null defaults.
 */
package com.example.bg.model.base;

/**
 * Object storage access: the temporary credentials, endpoint and bucket handed whole to OBSUtils.initOBS.
 */
public class ObsKeyBean {

    private int code;
    private String message;
    private int ret;
    /**
     * Stays null until it is set, so a caller of getResults must handle an answer that came
     * without a results object.
     */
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
     * Static nested, so an instance can be made and filled without any enclosing ObsKeyBean.
     */
    public static class ResultsBean {

        private String ak;
        private String sk;
        /**
         * Travels with the two key strings above in the same results object; the three are read
         * together from one answer.
         */
        private String securityToken;
        private String endPoint;
        private String bucketName;
        /**
         * A plain string with no check on its format, so a caller must not assume it ends with or
         * lacks a slash.
         */
        private String externalDomain;

        public String getAk() {
            return ak;
        }

        public void setAk(String ak) {
            this.ak = ak;
        }

        public String getSk() {
            return sk;
        }

        public void setSk(String sk) {
            this.sk = sk;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public String getExternalDomain() {
            return externalDomain;
        }

        public void setExternalDomain(String externalDomain) {
            this.externalDomain = externalDomain;
        }
    }
}
