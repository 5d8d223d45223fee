/*
 * Wraps a replay response made of an int status, a message, and a DataBean whose roomId, token and
 * videoId strings are read together as one entry record. status defaults to 0 when never set, and
 * data stays null until setData runs.
 */
package com.example.bg.model;

/**
 * Entry data of a live replay, handed to LiveUtils.loginPlayback.
 */
public class LivePlayBean {

    private int status;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All three values are Strings, and none is checked for null or empty here. A value that was
     * never set reaches the caller as null.
     */
    public static class DataBean {

        private String roomId;
        private String token;
        private String videoId;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
