package com.example.bg.model;

/**
 * One page of products; only status and message are read. status may be missing, so it is an Integer.
 */
public class MoreProductBean {

    private Integer status;
    private String message;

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
}
