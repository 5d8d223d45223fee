/*
 * Wraps a live-room response made of an int status, a message, and a DataBean. Unlike
 * LivePlayBean, whose DataBean carries a token and videoId, this DataBean carries a user number, a
 * user name and a sign string; roomId appears in both shapes. Values pass through the setters and
 * getters unchanged.
 */
package com.example.bg.model;

/**
 * Signed entry data of a live room, handed to LiveUtils.loginLive.
 */
public class LiveSignBean {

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
     * sign is stored exactly as received. Nothing here computes it or checks it against roomId,
     * userNumber or userName, so the four values are only consistent if they were set from the
     * same response.
     */
    public static class DataBean {

        private String roomId;
        private String userNumber;
        private String userName;
        private String sign;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public void setUserNumber(String userNumber) {
            this.userNumber = userNumber;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
