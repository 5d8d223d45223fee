/*
 * Holds a code/ret/message answer whose results is a list of flat entries. Each entry carries
 * teacher fields (name, degree, achievement, picture fields) side by side with one course name and
 * number, all as text. The list is null until set.
 */
package com.example.bg.model;

import java.util.List;

/**
 * A teacher's profile and courses.
 */
public class TeacherInfoBean {

    private int code;
    private String message;
    private int ret;
    private List<ResultsBean> results;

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

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {

        private String tchName;
        private String degree;
        private String achievement;
        /**
         * pic1 and picFileName are two separate picture fields kept as received. Nothing here
         * combines them into a full address, so a caller that shows a picture chooses which one to
         * use and how to complete it.
         */
        private String pic1;
        private String courseName;
        /**
         * The course number is text, so leading zeros and non-digit characters are kept; compare
         * it with equals, not numerically.
         */
        private String courseNo;
        private String picFileName;

        public String getTchName() {
            return tchName;
        }

        public void setTchName(String tchName) {
            this.tchName = tchName;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getAchievement() {
            return achievement;
        }

        public void setAchievement(String achievement) {
            this.achievement = achievement;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseNo() {
            return courseNo;
        }

        public void setCourseNo(String courseNo) {
            this.courseNo = courseNo;
        }

        public String getPicFileName() {
            return picFileName;
        }

        public void setPicFileName(String picFileName) {
            this.picFileName = picFileName;
        }
    }
}
