/*
 * Holds a status part (code, message, ret) and a list of ResultsBean records, each describing one
 * attempt with ids, a score, page and position values, progress counters and a timestamp. Both
 * classes are plain mutable holders with no logic, and both implement Serializable. Java
 * serialization of the outer object walks into the list, so the List instance stored through
 * setResults must itself be serializable for writing to succeed.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the runtime computes one from the class structure. Adding,
 * removing or retyping a field changes that value and makes earlier serialized copies fail to read
 * with InvalidClassException.
 */
public class MockExamHistoryBean implements Serializable {

    private int code;
    private String message;
    private int ret;
    /**
     * Stored by reference: getResults hands back the same list setResults received, so changes
     * made through either are shared. The list is null until set, and an empty list is kept as
     * empty.
     */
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

    /**
     * Static nested, so a serialized record carries no hidden reference to the enclosing bean. It
     * also lacks a serialVersionUID, so a change to its fields has the same effect as one to the
     * outer class.
     */
    public static class ResultsBean implements Serializable{

        /**
         * A String here, whereas MockExamListBean.ResultsBean stores the field of the same name as
         * an int, so copying between the two needs an explicit conversion.
         */
        private String exerSortType;
        private int scoringMethod;
        private int isRated;
        private String remark;
        private String umcId;
        private String srName;
        private int examTime;
        private String userId;
        private int lastPos;
        private String wcId;
        private int lastPage;
        private int lastPosition;
        private int totalPage;
        private int totalScore;
        private String simId;
        /**
         * Kept as a String while totalScore is an int, so comparing or summing scores requires
         * parsing, and the caller must handle a null or non-numeric value.
         */
        private String score;
        /**
         * A primitive boolean, so a record that was never set reads false.
         */
        private boolean finish;
        private int rt;
        private int finishSimExamCount;
        private int progress;
        /**
         * An int here, but a String in MockExamListBean.ResultsBean.
         */
        private int exerNum;
        private String srId;
        private String srDate;
        private boolean delete;
        /**
         * A long, unlike the int time field in MockExamListBean.ResultsBean, so values beyond the
         * int range are kept without overflow. Assigning it to that int field would need a cast
         * and could truncate the value.
         */
        private long time;

        public String getExerSortType() {
            return exerSortType;
        }

        public void setExerSortType(String exerSortType) {
            this.exerSortType = exerSortType;
        }

        public int getScoringMethod() {
            return scoringMethod;
        }

        public void setScoringMethod(int scoringMethod) {
            this.scoringMethod = scoringMethod;
        }

        public int getIsRated() {
            return isRated;
        }

        public void setIsRated(int isRated) {
            this.isRated = isRated;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUmcId() {
            return umcId;
        }

        public void setUmcId(String umcId) {
            this.umcId = umcId;
        }

        public String getSrName() {
            return srName;
        }

        public void setSrName(String srName) {
            this.srName = srName;
        }

        public int getExamTime() {
            return examTime;
        }

        public void setExamTime(int examTime) {
            this.examTime = examTime;
        }

        public String getSrId() {
            return srId;
        }

        public void setSrId(String srId) {
            this.srId = srId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getLastPos() {
            return lastPos;
        }

        public void setLastPos(int lastPos) {
            this.lastPos = lastPos;
        }

        public String getWcId() {
            return wcId;
        }

        public void setWcId(String wcId) {
            this.wcId = wcId;
        }

        public int getLastPage() {
            return lastPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public int getLastPosition() {
            return lastPosition;
        }

        public void setLastPosition(int lastPosition) {
            this.lastPosition = lastPosition;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public String getSimId() {
            return simId;
        }

        public void setSimId(String simId) {
            this.simId = simId;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public boolean isFinish() {
            return finish;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public int getRt() {
            return rt;
        }

        public void setRt(int rt) {
            this.rt = rt;
        }

        public int getFinishSimExamCount() {
            return finishSimExamCount;
        }

        public void setFinishSimExamCount(int finishSimExamCount) {
            this.finishSimExamCount = finishSimExamCount;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getExerNum() {
            return exerNum;
        }

        public void setExerNum(int exerNum) {
            this.exerNum = exerNum;
        }

        public boolean isDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        public String getSrDate() {
            return srDate;
        }

        public void setSrDate(String srDate) {
            this.srDate = srDate;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
