/*
 * Holds one page of teachers as a nullable status, a message, and a list of Data entries. Each
 * entry has teacherId, tchName, pic1, academy and achievement strings, stored and returned without
 * checks.
 */
package com.example.bg.model;

import java.util.List;

/**
 * One page of teachers. status may be missing, so it is an Integer.
 */
public class MoreTeacherBean {

    /**
     * Null when never set. Unboxing it into an int, for example by comparing with ==, throws
     * NullPointerException, so compare with equals or check for null first.
     */
    private Integer status;
    private String message;
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Unlike MoreNewsBean.Data, this type does not implement Serializable, so it cannot go through
     * Java serialization as it stands.
     */
    public static class Data {

        /**
         * teacherId is a String, so an id written as "007" keeps its leading zeros and is compared
         * as text.
         */
        private String teacherId;
        private String tchName;
        private String pic1;
        private String academy;
        private String achievement;

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getTchName() {
            return tchName;
        }

        public void setTchName(String tchName) {
            this.tchName = tchName;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getAcademy() {
            return academy;
        }

        public void setAcademy(String academy) {
            this.academy = academy;
        }

        public String getAchievement() {
            return achievement;
        }

        public void setAchievement(String achievement) {
            this.achievement = achievement;
        }
    }
}
