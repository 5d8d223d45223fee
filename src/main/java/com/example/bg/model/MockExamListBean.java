/*
 * Holds a status part (code, message, ret) and a list of ResultsBean records, one per listed exam.
 * Each record has ids, a name, score limits, timing strings, counts, and the date and score of the
 * last attempt. Both classes are Serializable mutable holders with no logic. In ResultsBean
 * several fields are declared between accessors rather than at the top; Java resolves fields by
 * name within the class, so where a declaration sits has no effect on behavior or on the accessors
 * that use it.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from this class's structure, and any
 * field change breaks reading earlier serialized copies. ResultsBean derives its own value in the
 * same way.
 */
public class MockExamListBean implements Serializable {

    private int code;
    private String message;
    private int ret;
    /**
     * Null until setResults is called, and getResults returns the same List reference. It must be
     * a serializable List implementation for the outer object to serialize.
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

    public static class ResultsBean implements Serializable{

        /**
         * An int here but a String in MockExamHistoryBean.ResultsBean, so copying between them
         * needs a conversion.
         */
        private int exerSortType;                            // saas排序方式
        private int scoringMethod;
        private int totalScore;                               // 总分
        private int totalPage;                                // 总页数
        private int lastPosition;
        private int lastPage;                                 // 最后一页
        private int examTime;                                 // 考试时间
        /**
         * Stored as text while the history record uses an int, so any arithmetic on it requires
         * parsing first.
         */
        private String exerNum;                               // 各种题目数
        private int authentication;
        /**
         * Start and end times are Strings, so the caller must parse them for ordering or range
         * checks. Nothing here checks that the start comes before the end.
         */
        private String startTime;                             // 考试开始时间
        private String zone;                                  // 开放类型
        private String endTime;                               // 考试结束时间
        private int sum;
        private String wcId;
        private String simId;                                 // 模考Id
        private String examName;                              // 标题名称
        private int inComPleteSRId;
        private String lastDate;
        private String simType;
        /**
         * A double while totalScore is an int. Comparing the two promotes the int, so a totalScore
         * of 100 against a passScore of 60.0 compares as 100.0 > 60.0.
         */
        private double passScore;                              // 合格分数
        /**
         * Held as a String, so it must be parsed before it can be compared with passScore.
         * Double.parseDouble throws on null or empty input, so callers must check for those first.
         */
        private String lastScore;

        public int getExerSortType() {
            return exerSortType;
        }

        public void setExerSortType(int exerSortType) {
            this.exerSortType = exerSortType;
        }

        /**
         * Reads the verifyCode field declared just below, and returns null until setVerifyCode is
         * called.
         */
        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        private String verifyCode;

        public int getAuthentication() {
            return authentication;
        }

        public void setAuthentication(int authentication) {
            this.authentication = authentication;
        }

        public int getIsOpened() {
            return isOpened;
        }

        public void setIsOpened(int isOpened) {
            this.isOpened = isOpened;
        }

        /**
         * Declared after its accessors. As an int it reads 0 until set.
         */
        private int isOpened;                                 // 是否已经开放
        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        /**
         * A primitive int, so an unset value reads 0.
         */
        private int time;

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getLastPosition() {
            return lastPosition;
        }

        public void setLastPosition(int lastPosition) {
            this.lastPosition = lastPosition;
        }

        public int getLastPage() {
            return lastPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public String getWcId() {
            return wcId;
        }

        public void setWcId(String wcId) {
            this.wcId = wcId;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public String getExerNum() {
            return exerNum;
        }

        public void setExerNum(String exerNum) {
            this.exerNum = exerNum;
        }

        public int getExamTime() {
            return examTime;
        }

        public void setExamTime(int examTime) {
            this.examTime = examTime;
        }

        public String getSimId() {
            return simId;
        }

        public void setSimId(String simId) {
            this.simId = simId;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        /**
         * An int, while record ids such as simId and wcId are Strings, so matching it against
         * those needs a conversion.
         */
        public int getInComPleteSRId() {
            return inComPleteSRId;
        }

        public void setInComPleteSRId(int inComPleteSRId) {
            this.inComPleteSRId = inComPleteSRId;
        }

        private String examDate;        // 考试日期

        public String getExamDate() {
            return examDate;
        }

        public void setExamDate(String examDate) {
            this.examDate = examDate;
        }

        public int getSimExamCount() {
            return simExamCount;
        }

        public void setSimExamCount(int simExamCount) {
            this.simExamCount = simExamCount;
        }

        /**
         * Separate from simCount and sum; no code here keeps these counters consistent with each
         * other.
         */
        private int simExamCount;        // 考试总人数

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        private String courseId;

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public int getSimCount() {
            return simCount;
        }

        public void setSimCount(int simCount) {
            this.simCount = simCount;
        }

        private int simCount;             // 最终考试次数

        public String getLastDate() {
            return lastDate;
        }

        public void setLastDate(String lastDate) {
            this.lastDate = lastDate;
        }

        public String getSimType() {
            return simType;
        }

        public void setSimType(String simType) {
            this.simType = simType;
        }

        private String memo;              // 模考描述

        public double getPassScore() {
            return passScore;
        }

        public void setPassScore(double passScore) {
            this.passScore = passScore;
        }

        public int getScoringMethod() {
            return scoringMethod;
        }

        public void setScoringMethod(int scoringMethod) {
            this.scoringMethod = scoringMethod;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getLastScore() {
            return lastScore;
        }

        public void setLastScore(String lastScore) {
            this.lastScore = lastScore;
        }

    }
}
