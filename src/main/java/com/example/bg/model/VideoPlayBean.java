/*
 * Holds a status/message/data answer where data is one token string, stored and returned as given
 * and not decoded here. status reads 0 when not set.
 */
package com.example.bg.model;

/**
 * The encrypted play token of one video.
 */
public class VideoPlayBean {

    private int status;
    private String message;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
