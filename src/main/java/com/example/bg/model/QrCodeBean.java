/*
 * Carries one status/message/data answer: data, once read through getData(), gives the poster
 * image as Base64 text and the day value as text. Every field is an object reference, so any field
 * that was never set reads back as null.
 */
package com.example.bg.model;

/**
 * The user's share poster QR code (Base64 image) and study days. status may be missing, so it is an Integer.
 */
public class QrCodeBean {

    private Integer status;
    private String message;
    private DataBean data;

    /**
     * Null when no status was set, so comparing it with an int unboxes it and throws
     * NullPointerException; check for null first.
     */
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String qrCodeBase64;
        private String day;

        public String getQrCodeBase64() {
            return qrCodeBase64;
        }

        public void setQrCodeBase64(String qrCodeBase64) {
            this.qrCodeBase64 = qrCodeBase64;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }
}
