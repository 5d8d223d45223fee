/*
 * Holds one learning-progress response whose results field is a single ResultsBean, not a list.
 * That object carries two lists: PptListBean entries with finished and total counts, and
 * PracListBean entries with exam counts and rates. Each class only stores and returns values.
 * Nothing derives one field from another, so a rate and its matching counts can disagree without
 * the bean noticing.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

public class LearningProgressBean implements Serializable {

    private int code;
    private String message;
    /**
     * A single object rather than a list, as in the other response beans. It is null until
     * setResults runs, so callers must check for null before reaching pptList and pracList.
     */
    private ResultsBean results;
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

    public static class ResultsBean {
        /**
         * Both lists are stored and returned by reference, and either may be null independently of
         * the other.
         */
        private List<PptListBean> pptList;
        private List<PracListBean> pracList;

        public List<PracListBean> getPracList() {
            return pracList;
        }

        public void setPracList(List<PracListBean> pracList) {
            this.pracList = pracList;
        }

        public List<PptListBean> getPptList() {
            return pptList;
        }

        public void setPptList(List<PptListBean> pptList) {
            this.pptList = pptList;
        }


        public static class PptListBean {

            private boolean havaCat;
            private String name;
            private int pptAmountNum;
            private int pptFinishNum;
            /**
             * pptFinishRate is stored separately from pptFinishNum and pptAmountNum, not computed
             * from them. Deriving a rate with ints truncates: 3 / 8 is 0 and 3 * 100 / 8 is 37,
             * and a pptAmountNum of 0 makes int division throw ArithmeticException.
             */
            private int pptFinishRate;
            private String umcId;

            public boolean isHavaCat() {
                return havaCat;
            }

            public void setHavaCat(boolean havaCat) {
                this.havaCat = havaCat;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPptAmountNum() {
                return pptAmountNum;
            }

            public void setPptAmountNum(int pptAmountNum) {
                this.pptAmountNum = pptAmountNum;
            }

            public int getPptFinishNum() {
                return pptFinishNum;
            }

            public void setPptFinishNum(int pptFinishNum) {
                this.pptFinishNum = pptFinishNum;
            }

            public int getPptFinishRate() {
                return pptFinishRate;
            }

            public void setPptFinishRate(int pptFinishRate) {
                this.pptFinishRate = pptFinishRate;
            }

            public String getUmcId() {
                return umcId;
            }

            public void setUmcId(String umcId) {
                this.umcId = umcId;
            }
        }

        /**
         * Counterpart of CourseListBean.ResultsBean.PracList, but here cstId, correctRate and
         * practiceFinishRate are ints and havaCat is a primitive boolean. Values cannot be moved
         * between the two types without conversion.
         */
        public static class PracListBean {

            private String averageScore;
            private int cstId;
            private int correctRate;
            /**
             * examFinishNum is not checked against examAmountNum, so either may hold any int.
             */
            private int examAmountNum;
            private int examFinishNum;
            private boolean havaCat;
            private String name;
            private int practiceFinishRate;
            private String umcId;

            public String getAverageScore() {
                return averageScore;
            }

            public void setAverageScore(String averageScore) {
                this.averageScore = averageScore;
            }

            public int getCorrectRate() {
                return correctRate;
            }

            public void setCorrectRate(int correctRate) {
                this.correctRate = correctRate;
            }

            public int getCstId() {
                return cstId;
            }

            public void setCstId(int cstId) {
                this.cstId = cstId;
            }

            public int getExamAmountNum() {
                return examAmountNum;
            }

            public void setExamAmountNum(int examAmountNum) {
                this.examAmountNum = examAmountNum;
            }

            public int getExamFinishNum() {
                return examFinishNum;
            }

            public void setExamFinishNum(int examFinishNum) {
                this.examFinishNum = examFinishNum;
            }

            public boolean isHavaCat() {
                return havaCat;
            }

            public void setHavaCat(boolean havaCat) {
                this.havaCat = havaCat;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPracticeFinishRate() {
                return practiceFinishRate;
            }

            public void setPracticeFinishRate(int practiceFinishRate) {
                this.practiceFinishRate = practiceFinishRate;
            }

            public String getUmcId() {
                return umcId;
            }

            public void setUmcId(String umcId) {
                this.umcId = umcId;
            }
        }
    }
}
