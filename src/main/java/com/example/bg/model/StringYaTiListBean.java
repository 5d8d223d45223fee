/*
 * Holds a code/ret/message answer with a list of exercise-group entries. Only the nested
 * ResultsBean implements Serializable, so single entries can go through Java serialization while
 * the outer bean cannot.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

/**
 * Exercise groups of a review course with the user's progress in each.
 */
public class StringYaTiListBean {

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

    /**
     * Serializable with no serialVersionUID declared, so the JVM computes one from the class
     * shape. Adding, removing or retyping a field makes entries serialized earlier fail to read
     * back.
     */
    public static class ResultsBean implements Serializable {

        private String umcrId;
        private String reviewExerGroupId;
        private String reviewExerGroupName;
        /**
         * scoringMethod and exerSortType are int codes kept as given; nothing in this class maps
         * them to names.
         */
        private int scoringMethod;
        private int exerSortType;
        /**
         * exerNum, progress and lastPosition are plain ints with no range checks. A setter stores
         * any value, including negatives, and each reads 0 when never set.
         */
        private int exerNum;
        private int progress;
        private int lastPosition;

        public String getUmcrId() {
            return umcrId;
        }

        public void setUmcrId(String umcrId) {
            this.umcrId = umcrId;
        }

        public String getReviewExerGroupId() {
            return reviewExerGroupId;
        }

        public void setReviewExerGroupId(String reviewExerGroupId) {
            this.reviewExerGroupId = reviewExerGroupId;
        }

        public String getReviewExerGroupName() {
            return reviewExerGroupName;
        }

        public void setReviewExerGroupName(String reviewExerGroupName) {
            this.reviewExerGroupName = reviewExerGroupName;
        }

        public int getScoringMethod() {
            return scoringMethod;
        }

        public void setScoringMethod(int scoringMethod) {
            this.scoringMethod = scoringMethod;
        }

        public int getExerSortType() {
            return exerSortType;
        }

        public void setExerSortType(int exerSortType) {
            this.exerSortType = exerSortType;
        }

        public int getExerNum() {
            return exerNum;
        }

        public void setExerNum(int exerNum) {
            this.exerNum = exerNum;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getLastPosition() {
            return lastPosition;
        }

        public void setLastPosition(int lastPosition) {
            this.lastPosition = lastPosition;
        }
    }
}
