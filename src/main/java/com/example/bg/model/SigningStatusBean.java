/*
 * Wraps the signing answer: code, ret and message describe the call, and results, reached through
 * getResults(), holds the check value with the agreement and order ids. results is null when never
 * set, so check it before calling getCheck().
 */
package com.example.bg.model;

/**
 * Agreement signing state of a course: check is 0, 1 or 2.
 */
public class SigningStatusBean {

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
         * A primitive int, so it reads 0 when no value was set, which cannot be told apart from a
         * real check of 0.
         */
        private int check;
        private String agreementId;
        private String orderId;

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        public String getAgreementId() {
            return agreementId;
        }

        public void setAgreementId(String agreementId) {
            this.agreementId = agreementId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
