/*
 * Holds one response envelope made of an integer code and ret, a message, and a list of
 * ResultsBean items, each a flat record of ids, file and picture names, counts, progress values
 * and boolean flags. Nothing here computes or checks anything: every accessor reads or writes
 * exactly one field, so the values are whatever a caller or a deserializer put in. Both classes
 * implement Serializable, so a bean can be stored or passed whole only if the List assigned to
 * results is itself serializable.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

/**
 * Unset fields keep Java defaults: code and ret are 0, while message and results are null until
 * set, so callers must check results for null before iterating.
 */
public class CatiPartBean implements Serializable {


    private int code;
    private String message;
    private int ret;
    /**
     * The list is stored and returned by reference with no copy, so later changes to the list
     * given to setResults, or made through getResults, show up in this bean.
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
     * Static nested, so items can be built without an outer CatiPartBean. It is a different type
     * from the ResultsBean nested in CourseChapterBean despite the shared simple name, so code
     * using both must qualify it.
     */
    public static class ResultsBean implements Serializable {

        /**
         * bVideoId, videoID and pvideoID are three separate String fields with no link between
         * them; setting one leaves the others null.
         */
        private String bVideoId;
        /**
         * Like every int field in this class, exerSortType starts at 0, so a zero cannot tell an
         * unset field from an explicit zero.
         */
        private int exerSortType;
        private String catId;
        private String catName;
        private String lectureNotes;
        private int playTimes;
        private String exerID;
        private String prName;
        private int pracTimes;
        /**
         * totalPage is kept apart from pptTotalNum; neither is derived from or checked against the
         * other, so they can disagree.
         */
        private int totalPage;
        private String pvideoID;
        /**
         * PPT名称,
         */
        private String pptName;
        /**
         * 讲义1地址,
         */
        private String fileName1;
        /**
         * 讲义2地址,
         */
        private String fileName2;
        /**
         * 讲义1大小,
         */
        private int fileName1Size;
        /**
         * 讲义2大小,
         */
        private int fileName2Size;

        /**
         * PPT总页数,
         */
        private int pptTotalNum;

        /**
         * PPT总时间,
         */
        private int pptTotalTime;

        /**
         * 源图>720
         */
        private String picFileName1;
        /**
         * 缩略图
         */
        private String picFileName2;
        /**
         * 讲义1下载地址
         */
        private String downloadFile1;
        /**
         * 讲义2下载地址
         */
        private String downloadFile2;

        /**
         * 视频id
         */
        private String videoID;

        /**
         * 有效题数
         */
        private int qcount;

        /**
         * Null until set; this class gives no meaning to null versus an empty string.
         */
        private String myCollectionId;

        /**
         * A plain boolean read through isScore; it is not tied to exerRate or any other numeric
         * field here.
         */
        private boolean score;

        /**
         * 是否可以点击,默认false 暂时不能点击
         */
        private boolean valid;

        /**
         * 是否可以下载,默认false 不能下载
         */
        private boolean download;

        /**
         * 最后练题时间
         */
        private String lastPracDatetime;


        /**
         * down and download are two independent booleans with their own accessors, isDown and
         * isDownload; writing one never changes the other.
         */
        private boolean down;

        /**
         * exerNum, qcount, pracTimes and playTimes are separate counters; none is computed from
         * another, and no setter rejects negative values.
         */
        private int exerNum;

        public int getExerSortType() {
            return exerSortType;
        }

        public void setExerSortType(int exerSortType) {
            this.exerSortType = exerSortType;
        }

        public String getLectureNotes() {
            return lectureNotes;
        }

        public void setLectureNotes(String lectureNotes) {
            this.lectureNotes = lectureNotes;
        }

        public String getExerID() {
            return exerID;
        }

        public void setExerID(String exerID) {
            this.exerID = exerID;
        }

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public String getPrName() {
            return prName;
        }

        public void setPrName(String prName) {
            this.prName = prName;
        }

        public String getPptName() {
            return pptName;
        }

        public void setPptName(String pptName) {
            this.pptName = pptName;
        }

        public String getFileName1() {
            return fileName1;
        }

        public void setFileName1(String fileName1) {
            this.fileName1 = fileName1;
        }

        public String getFileName2() {
            return fileName2;
        }

        public void setFileName2(String fileName2) {
            this.fileName2 = fileName2;
        }

        public int getFileName1Size() {
            return fileName1Size;
        }

        public void setFileName1Size(int fileName1Size) {
            this.fileName1Size = fileName1Size;
        }

        public int getFileName2Size() {
            return fileName2Size;
        }

        public void setFileName2Size(int fileName2Size) {
            this.fileName2Size = fileName2Size;
        }

        public String getPicFileName1() {
            return picFileName1;
        }

        public void setPicFileName1(String picFileName1) {
            this.picFileName1 = picFileName1;
        }

        public String getPicFileName2() {
            return picFileName2;
        }

        public void setPicFileName2(String picFileName2) {
            this.picFileName2 = picFileName2;
        }

        public String getDownloadFile1() {
            return downloadFile1;
        }

        public void setDownloadFile1(String downloadFile1) {
            this.downloadFile1 = downloadFile1;
        }

        public String getDownloadFile2() {
            return downloadFile2;
        }

        public void setDownloadFile2(String downloadFile2) {
            this.downloadFile2 = downloadFile2;
        }

        public String getVideoID() {
            return videoID;
        }

        public void setVideoID(String videoID) {
            this.videoID = videoID;
        }

        public int getQcount() {
            return qcount;
        }

        public void setQcount(int qcount) {
            this.qcount = qcount;
        }

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public boolean isScore() {
            return score;
        }

        public void setScore(boolean score) {
            this.score = score;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public boolean isDownload() {
            return download;
        }

        public void setDownload(boolean download) {
            this.download = download;
        }

        /**
         * These fields are declared after the accessors above, which Java allows and which has no
         * effect on behavior. pptFinishFlag is a plain int, so its setter stores any value without
         * a range check.
         */
        private int pptFinishFlag;


        private int pptPrGr;

        /**
         * Unlike the int PPT fields around it, pptId is a String and stays null until set.
         */
        private String pptId;

        /**
         * 练习题正确进度
         */
        private double exerRate;

        /**
         * 做完PPT
         */
        private int pptFinishNum;

        public int getPptFinishFlag() {
            return pptFinishFlag;
        }

        public void setPptFinishFlag(int pptFinishFlag) {
            this.pptFinishFlag = pptFinishFlag;
        }

        public int getPptPrGr() {
            return pptPrGr;
        }

        public void setPptPrGr(int pptPrGr) {
            this.pptPrGr = pptPrGr;
        }

        public String getPptId() {
            return pptId;
        }

        public void setPptId(String pptId) {
            this.pptId = pptId;
        }

        public double getExerRate() {
            return exerRate;
        }

        /**
         * Stores the double unchanged, so values outside any expected range, or NaN, are kept
         * exactly as given.
         */
        public void setExerRate(double exerRate) {
            this.exerRate = exerRate;
        }

        public int getPptFinishNum() {
            return pptFinishNum;
        }

        public void setPptFinishNum(int pptFinishNum) {
            this.pptFinishNum = pptFinishNum;
        }

        public String getPvideoID() {
            return pvideoID;
        }

        public void setPvideoID(String pvideoID) {
            this.pvideoID = pvideoID;
        }

        public boolean isDown() {
            return down;
        }

        public void setDown(boolean down) {
            this.down = down;
        }

        public int getExerNum() {
            return exerNum;
        }

        public void setExerNum(int exerNum) {
            this.exerNum = exerNum;
        }

        /**
         * The time is held as raw text; nothing here parses or validates its format, so ordering
         * two values means parsing them elsewhere.
         */
        public String getLastPracDatetime() {
            return lastPracDatetime;
        }

        public void setLastPracDatetime(String lastPracDatetime) {
            this.lastPracDatetime = lastPracDatetime;
        }

        public String getMyCollectionId() {
            return myCollectionId;
        }

        public void setMyCollectionId(String myCollectionId) {
            this.myCollectionId = myCollectionId;
        }

        public int getPlayTimes() {
            return playTimes;
        }

        public void setPlayTimes(int playTimes) {
            this.playTimes = playTimes;
        }

        public int getPracTimes() {
            return pracTimes;
        }

        public void setPracTimes(int pracTimes) {
            this.pracTimes = pracTimes;
        }


        public int getPptTotalNum() {
            return pptTotalNum;
        }

        /**
         * pptTotalNum and pptTotalTime are independent ints; this class does not check them
         * against pptFinishNum or pptPrGr.
         */
        public void setPptTotalNum(int pptTotalNum) {
            this.pptTotalNum = pptTotalNum;
        }

        public int getPptTotalTime() {
            return pptTotalTime;
        }

        public void setPptTotalTime(int pptTotalTime) {
            this.pptTotalTime = pptTotalTime;
        }

        /**
         * The pair is named getbVideoId/setbVideoId with a lowercase b after get, matching the
         * field; name-based mappers derive the property name from these accessors, so renaming the
         * field or either method must keep them in step.
         */
        public String getbVideoId() {
            return bVideoId;
        }

        public void setbVideoId(String bVideoId) {
            this.bVideoId = bVideoId;
        }
    }
}
