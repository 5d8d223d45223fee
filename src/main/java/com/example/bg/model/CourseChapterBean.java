/*
 * Holds a response envelope of code, ret, message and a list of ResultsBean entries, each a flat
 * record of ids (catId, fartherCatId, firstCatid, sonCatIdSet, courseId), a level, counters, PPT
 * fields and many flags. Accessors only store and return values, with no validation, derivation or
 * link between related fields, so whoever fills the bean keeps them consistent. Similar flags
 * exist side by side with different types, such as boolean isDone and int isDown, or boolean
 * isScore and int score.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

/**
 * Unset fields keep Java defaults: code and ret are 0, while message and results are null, so
 * check results for null before iterating.
 */
public class CourseChapterBean implements Serializable {


    private int code;
    private String message;
    private int ret;
    /**
     * Stored and returned by reference with no copy; edits to the list passed in or obtained from
     * getResults change this bean's contents.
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
     * Static nested, and a distinct type from CatiPartBean.ResultsBean even though the simple
     * names match, so imports must pick the right one.
     */
    public static class ResultsBean implements Serializable {

        /**
         * Read through isIsScore/setIsScore; it is independent of the int score field, and setting
         * one never updates the other.
         */
        private boolean isScore;
        private String catId;
        private int level;
        private String catName;
        /**
         * 是否下载
         */
        private boolean isDownload;

        /**
         * A boolean read through isIsDone, while the similarly named isDown below is an int with
         * getIsDown, so the two cannot be used interchangeably.
         */
        private boolean isDone;

        /**
         * Any int is stored as given; 0 is also the value of an unset field.
         */
        private int isDown;

        private String bVideoId;


        /**
         * The accessors keep a lowercase b after get, matching the field; name-based mappers
         * derive the property name from them, so rename field and methods together.
         */
        public String getbVideoId() {
            return bVideoId;
        }

        public void setbVideoId(String bVideoId) {
            this.bVideoId = bVideoId;
        }

        /**
         * scoringMethod is a plain int with no range check; it is declared after its accessors,
         * which Java allows.
         */
        public int getScoringMethod() {
            return scoringMethod;
        }

        public void setScoringMethod(int scoringMethod) {
            this.scoringMethod = scoringMethod;
        }

        private int scoringMethod;

        public int getExerSortType() {
            return exerSortType;
        }

        public void setExerSortType(int exerSortType) {
            this.exerSortType = exerSortType;
        }

        private int exerSortType;

        /**
         * Only a flag held on the item; nothing here sets it from other fields, so a fresh item
         * starts unselected.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        private boolean selected;

        /**
         * isDownload() returns the field named download, not the field named isDownload, which is
         * read through isIsDownload(). The two flags are stored separately and can disagree.
         */
        public boolean isDownload() {
            return download;
        }

        public void setDownload(boolean download) {
            this.download = download;
        }

        /**
         * 是否下载
         */
        private boolean download;

        /**
         * firstCatid is kept apart from catId and fartherCatId; no accessor relates or checks
         * them.
         */
        public String getFirstCatid() {
            return firstCatid;
        }

        public void setFirstCatid(String firstCatid) {
            this.firstCatid = firstCatid;
        }

        public int getIsDown() {
            return isDown;
        }

        public void setIsDown(int isDown) {
            this.isDown = isDown;
        }

        private String firstCatid;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Held as raw text with no parsing or format check.
         */
        private String lastPracDatetime;

        public String getLastPracDatetime() {
            return lastPracDatetime;
        }

        public void setLastPracDatetime(String lastPracDatetime) {
            this.lastPracDatetime = lastPracDatetime;
        }

        /**
         * No ratio is computed from correctExerNum and finishExerNum; lastAccuracy is stored
         * separately and is not derived from these counts, so the three can disagree.
         */
        private int correctExerNum;

        public int getCorrectExerNum() {
            return correctExerNum;
        }

        public void setCorrectExerNum(int correctExerNum) {
            this.correctExerNum = correctExerNum;
        }


        /**
         * A plain int with no range check, unrelated in this class to score or lastAccuracy.
         */
        private int passKnowledgeScore;
        /**
         * 章节下做过的总题数
         */
        private int finishExerNum;

        public int getPassKnowledgeScore() {
            return passKnowledgeScore;
        }

        public void setPassKnowledgeScore(int passKnowledgeScore) {
            this.passKnowledgeScore = passKnowledgeScore;
        }

        /**
         * 是否评分，0表示没有评分，1表示评分
         */
        private int score;
        /**
         * pvideoID and bVideoId are separate Strings; neither falls back to the other when null.
         */
        private String pvideoID;
        /**
         * 最后播放的位置
         */
        private int lastPosition;

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        /**
         * Held as one String rather than a collection; this class never splits or parses it, so
         * callers that need separate ids must do that themselves.
         */
        private String sonCatIdSet;

        public String getSonCatIdSet() {
            return sonCatIdSet;
        }

        public void setSonCatIdSet(String sonCatIdSet) {
            this.sonCatIdSet = sonCatIdSet;
        }

        private String courseId;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public boolean isIsScore() {
            return isScore;
        }

        public void setIsScore(boolean isScore) {
            this.isScore = isScore;
        }

        /**
         * The accessors use the same spelling as the field, so any mapper keyed on names must
         * match it exactly.
         */
        private String fartherCatId;

        public String getFartherCatId() {
            return fartherCatId;
        }

        public void setFartherCatId(String fartherCatId) {
            this.fartherCatId = fartherCatId;
        }

        /**
         * lastPosition is an int with no lower or upper bound enforced.
         */
        public int getLastPosition() {
            return lastPosition;
        }

        public void setLastPosition(int lastPosition) {
            this.lastPosition = lastPosition;
        }


        /**
         * 最后阅读多少页
         */
        private int lastPage;

        public String getPvideoID() {
            return pvideoID;
        }

        public void setPvideoID(String pvideoID) {
            this.pvideoID = pvideoID;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }



        /**
         * 正确率
         */
        private double lastAccuracy;


        /**
         * Nothing checks that lastPage stays within totalPage; for example lastPage 12 with
         * totalPage 10 is stored unchanged.
         */
        public int getLastPage() {
            return lastPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }


        /**
         * 总页数
         */
        private int totalPage;

        /**
         * 是否可以点击
         */
        private boolean isPlay;
        /**
         * 是否可以使用
         */
        private boolean isValid;
        /**
         * 是否已做题
         */
        private boolean isExerFinish;
        /**
         * 是否已做PPT
         */
        private boolean isPPT;

        /**
         * 总做题
         */
        private int exerNum;
        /**
         * pptNum is not compared with pptFinishNum; a finished count above the total is kept as
         * given.
         */
        private int pptNum;

        /**
         * Null until set; unrelated in this class to any of the id or download flag fields.
         */
        private String dlFileName;

        public String getDlFileName() {
            return dlFileName;
        }

        public void setDlFileName(String dlFileName) {
            this.dlFileName = dlFileName;
        }

        /**
         * 总做PPT
         */
        private int pptFinishNum;

        private int pptFinishFlag;
        /**
         * PPT进度
         */
        private int pptPrGr;

        /**
         * pptSupplyer is a plain int with no range check, set and read only through the accessors
         * below.
         */
        private int pptSupplyer;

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

        public int getPptSupplyer() {
            return pptSupplyer;
        }

        public void setPptSupplyer(int pptSupplyer) {
            this.pptSupplyer = pptSupplyer;
        }

        public boolean isIsDone() {
            return isDone;
        }

        public void setIsDone(boolean isDone) {
            this.isDone = isDone;
        }

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Reads the isDownload field; for the separate download field use isDownload().
         */
        public boolean isIsDownload() {
            return isDownload;
        }

        public void setIsDownload(boolean isDownload) {
            this.isDownload = isDownload;
        }

        public boolean isIsPlay() {
            return isPlay;
        }

        public void setIsPlay(boolean isPlay) {
            this.isPlay = isPlay;
        }

        /**
         * isValid and isPlay are separate booleans that both start false; neither implies or
         * updates the other.
         */
        public boolean isIsValid() {
            return isValid;
        }

        public void setIsValid(boolean isValid) {
            this.isValid = isValid;
        }

        public double getLastAccuracy() {
            return lastAccuracy;
        }

        public void setLastAccuracy(double lastAccuracy) {
            this.lastAccuracy = lastAccuracy;
        }

        public boolean isIsExerFinish() {
            return isExerFinish;
        }

        public void setIsExerFinish(boolean isExerFinish) {
            this.isExerFinish = isExerFinish;
        }

        public boolean isIsPPT() {
            return isPPT;
        }

        public void setIsPPT(boolean isPPT) {
            this.isPPT = isPPT;
        }

        public int getFinishExerNum() {
            return finishExerNum;
        }

        public void setFinishExerNum(int finishExerNum) {
            this.finishExerNum = finishExerNum;
        }

        public int getExerNum() {
            return exerNum;
        }

        public void setExerNum(int exerNum) {
            this.exerNum = exerNum;
        }

        public int getPptFinishNum() {
            return pptFinishNum;
        }

        public void setPptFinishNum(int pptFinishNum) {
            this.pptFinishNum = pptFinishNum;
        }

        /**
         * pptNum and pptFinishNum keep any ints set, including negatives.
         */
        public int getPptNum() {
            return pptNum;
        }

        public void setPptNum(int pptNum) {
            this.pptNum = pptNum;
        }
    }
}
