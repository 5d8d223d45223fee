/*
 * Holds one response as an int code, a String message, an int ret and a single ResultsBean rather
 * than a list; the record's fields are all Strings except starsList, a list of Strings. Values are
 * stored and returned as given with no parsing, so score, count, rate and time fields hold text
 * that a caller must convert before any arithmetic. Both types implement Serializable, unlike
 * QuestionDetailBean.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

/*
    评价实体类bean
 */

public class QuestionResultBean implements Serializable{

    private int code;
    private String message;
    /**
     * results is one object, null until setResults is called, so callers reading a score must
     * check it first.
     */
    private ResultsBean results;
    /**
     * ret and code are both 0 until set and are never read together here.
     */
    private int ret;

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

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }


    /**
     * Every numeric-looking field here is a String: Integer.parseInt on "12" gives 12, but null or
     * text like "85.5" throws NumberFormatException, so fractional values need Double.parseDouble.
     */
    public static class ResultsBean implements Serializable{

        private String subjectiveScore;
        private String objectivelyScore;
        private String score;
        /**
         * ansTime, allTime and submitTime are text with no format check; comparing or summing them
         * needs conversion first.
         */
        private String ansTime;
        private String allTime;
        private String submitTime;
        /**
         * highestScore, averageScore and allScore are set independently; nothing checks that score
         * lies within them.
         */
        private String highestScore;
        private String allScore;
        private String averageScore;
        /**
         * No code here derives correctRate from correctNum and allExerNum, nor the other rates
         * from their counts, so all of them hold whatever text was set.
         */
        private String correctRate;
        /**
         * Counts are not checked to add up: allExerNum "10", correctNum "7" and errNum "5" are
         * stored as given.
         */
        private String allExerNum;
        private String correctNum;
        private String errNum;
        private String subjectiveExerNum;
        private String subjectiveRate;
        /**
         * The multiple and radio fields come in parallel triples of count, score and rate, each
         * set on its own.
         */
        private String multipleNum;
        private String multipleScore;
        private String multipleRate;
        private String radioNum;
        private String radioScore;
        private String radioRate;
        /**
         * starsList is written with the bean under Java serialization, which succeeds only if the
         * List given to setStarsList is serializable; null until set.
         */
        private List<String> starsList;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getAnsTime() {
            return ansTime;
        }

        public void setAnsTime(String ansTime) {
            this.ansTime = ansTime;
        }

        public String getAllTime() {
            return allTime;
        }

        public void setAllTime(String allTime) {
            this.allTime = allTime;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public String getHighestScore() {
            return highestScore;
        }

        public void setHighestScore(String highestScore) {
            this.highestScore = highestScore;
        }

        public String getAllScore() {
            return allScore;
        }

        public void setAllScore(String allScore) {
            this.allScore = allScore;
        }

        public String getAverageScore() {
            return averageScore;
        }

        public void setAverageScore(String averageScore) {
            this.averageScore = averageScore;
        }

        public String getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(String correctRate) {
            this.correctRate = correctRate;
        }

        public String getAllExerNum() {
            return allExerNum;
        }

        public void setAllExerNum(String allExerNum) {
            this.allExerNum = allExerNum;
        }

        public String getCorrectNum() {
            return correctNum;
        }

        public void setCorrectNum(String correctNum) {
            this.correctNum = correctNum;
        }

        public String getErrNum() {
            return errNum;
        }

        public void setErrNum(String errNum) {
            this.errNum = errNum;
        }


        public String getSubjectiveScore() {
            return subjectiveScore;
        }

        public void setSubjectiveScore(String subjectiveScore) {
            this.subjectiveScore = subjectiveScore;
        }

        public String getObjectivelyScore() {
            return objectivelyScore;
        }

        public void setObjectivelyScore(String objectivelyScore) {
            this.objectivelyScore = objectivelyScore;
        }

        public String getSubjectiveExerNum() {
            return subjectiveExerNum;
        }

        public void setSubjectiveExerNum(String subjectiveExerNum) {
            this.subjectiveExerNum = subjectiveExerNum;
        }

        public String getSubjectiveRate() {
            return subjectiveRate;
        }

        public void setSubjectiveRate(String subjectiveRate) {
            this.subjectiveRate = subjectiveRate;
        }

        public String getMultipleNum() {
            return multipleNum;
        }

        public void setMultipleNum(String multipleNum) {
            this.multipleNum = multipleNum;
        }

        public String getMultipleScore() {
            return multipleScore;
        }

        public void setMultipleScore(String multipleScore) {
            this.multipleScore = multipleScore;
        }

        public String getMultipleRate() {
            return multipleRate;
        }

        public void setMultipleRate(String multipleRate) {
            this.multipleRate = multipleRate;
        }

        public String getRadioNum() {
            return radioNum;
        }

        public void setRadioNum(String radioNum) {
            this.radioNum = radioNum;
        }

        public String getRadioScore() {
            return radioScore;
        }

        public void setRadioScore(String radioScore) {
            this.radioScore = radioScore;
        }

        public String getRadioRate() {
            return radioRate;
        }

        public void setRadioRate(String radioRate) {
            this.radioRate = radioRate;
        }

        /**
         * Returns the list reference last set, not a copy, so changes made through it alter this
         * bean.
         */
        public List<String> getStarsList() {
            return starsList;
        }

        public void setStarsList(List<String> starsList) {
            this.starsList = starsList;
        }
    }
}
