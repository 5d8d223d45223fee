/*
 * Holds the answer that lists an agency's course types: a status, a message and a list of id and
 * name pairs, each kept in a nested Data entry.
 */
package com.example.bg.model;

import java.util.List;

/**
 * Course types of an agency. status may be missing, so it is an Integer.
 */
public class AgencyTypeBean {

    /**
     * Auto-unboxing a null status into an int throws NullPointerException, so read getStatus()
     * into an Integer and null-check it, or compare it with equals on a boxed value.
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
     * One course type. Its id and name are both strings, and the class keeps no rule tying them
     * together, so either one may be null on an entry built without it.
     */
    public static class Data {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
