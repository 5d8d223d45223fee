/*
 * Holds a nested response for an agency's course-type labels with getters and setters. The top
 * level has a status, a message and a list of Data entries. Each Data has a label name and its
 * MajorList entries, and each entry holds a major's name and id.
 */
package com.example.bg.model;

import java.util.List;

/**
 * Labels of an agency's course type, each with its majors. status may be missing, so it is an Integer.
 */
public class AgencyLableBean {

    private Integer status;
    private String message;
    /**
     * Null until set; an empty list and a null list differ, so callers check for null before
     * iterating.
     */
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

    public static class Data {

        private String lablename;
        /**
         * Null until set, like the top-level list.
         */
        private List<MajorList> majorList;

        public String getLablename() {
            return lablename;
        }

        public void setLablename(String lablename) {
            this.lablename = lablename;
        }

        public List<MajorList> getMajorList() {
            return majorList;
        }

        public void setMajorList(List<MajorList> majorList) {
            this.majorList = majorList;
        }

        public static class MajorList {

            private String majorname;
            /**
             * The id is kept as a String, so it is passed on as text, never parsed as a number
             * here.
             */
            private String majorid;

            public String getMajorname() {
                return majorname;
            }

            public void setMajorname(String majorname) {
                this.majorname = majorname;
            }

            public String getMajorid() {
                return majorid;
            }

            public void setMajorid(String majorid) {
                this.majorid = majorid;
            }
        }
    }
}
