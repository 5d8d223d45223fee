/*
 * Carries a practice-statistics response made of int code and ret, a message, and a ResultsBean
 * with three statistics for one course. Values pass through the setters and getters unchanged; no
 * rate or score is computed here.
 */
package com.example.bg.model;

/**
 * Practice statistics of a course.
 */
public class PractiseBean {

    private int code;
    private String message;
    private int ret;
    private ResultsBean results;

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

    public ResultsBean getResults() {
        return results;
    }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    /**
     * All three statistics are Strings, not numbers. To compute with them a caller must parse
     * them: Double.parseDouble throws NumberFormatException on non-numeric text and
     * NullPointerException on a value that was never set.
     */
    public static class ResultsBean {

        /**
         * Stored exactly as received; no range such as 0 to 100 or 0 to 1 is checked here.
         */
        private String practiceFinishRate;
        private String correctRate;
        private String averageScore;

        public String getPracticeFinishRate() {
            return practiceFinishRate;
        }

        public void setPracticeFinishRate(String practiceFinishRate) {
            this.practiceFinishRate = practiceFinishRate;
        }

        public String getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(String correctRate) {
            this.correctRate = correctRate;
        }

        public String getAverageScore() {
            return averageScore;
        }

        public void setAverageScore(String averageScore) {
            this.averageScore = averageScore;
        }
    }
}
