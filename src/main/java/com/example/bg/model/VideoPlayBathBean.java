/*
 * data is a list of token strings whose index matches each requested video's position, so a caller
 * maps tokens back by position. status is an int that reads 0 when not set.
 */
package com.example.bg.model;

import java.util.List;

/**
 * Encrypted play tokens for several videos, in the order asked.
 */
public class VideoPlayBathBean {

    private int status;
    private String message;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
