/*
 * Holds one response whose results are a list of video entries. Each entry carries identifiers, up
 * to four file names with their sizes, counters for plays and practice, and progress values. Data
 * goes in only through setters and comes out through getters; no method derives or checks a value,
 * and lists and strings are returned as stored. Unlike CourseListBean and LearningProgressBean,
 * neither class here implements Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
package com.example.bg.model;

import java.util.List;

public class FavoritesVideoBean {

    /**
     * Status fields are held as received; unset ints read as 0 and message as null.
     */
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

    /**
     * Returns the stored list itself rather than a copy; null until setResults has run.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One video entry. Every field is independent, and no accessor cross-checks related values
     * such as a file name and its size.
     */
    public static class ResultsBean {

        private String videoID;
        private String pvideoID;
        private String catId;
        private String fartherCatId;
        private String fartherCatName;
        private String bVideoId;
        private String matRef;
        private String fileType;
        /**
         * fileName1 to fileName4 pair by number with fileName1Size to fileName4Size. A missing
         * name leaves its String null while its size stays 0, so a size of 0 alone does not show
         * whether a name is present.
         */
        private String fileName1;
        private String fileName2;
        private String fileName3;
        private String fileName4;
        /**
         * Sizes are ints, so no value above Integer.MAX_VALUE (2147483647) can be held; this class
         * does not fix the unit.
         */
        private int fileName1Size;
        private int fileName2Size;
        private int fileName3Size;
        private int fileName4Size;
        private int pptSupplyer;
        private int teacherId;
        /**
         * score is a boolean here rather than a number, unlike the score fields of the course
         * beans, and isScore returns it.
         */
        private boolean score;
        private boolean download;
        private String pptId;
        private String pptName;
        private int pptTime;
        private int pptPlayTimes;
        private String picFileName1;
        private String picFileName2;
        private int playTimes;
        private int pracTimes;
        /**
         * Kept as raw text, so parsing it into a date or time is up to the caller.
         */
        private String lastPracDatetime;
        private String umcId;
        /**
         * A double, so fractional values survive. The scale of the rate is not fixed by this
         * class, so 0.5 and 50.0 are stored alike.
         */
        private double exerRate;
        private int pptFinishNum;

        public String getVideoID() {
            return videoID;
        }

        public void setVideoID(String videoID) {
            this.videoID = videoID;
        }

        public String getPvideoID() {
            return pvideoID;
        }

        public void setPvideoID(String pvideoID) {
            this.pvideoID = pvideoID;
        }

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public String getFartherCatId() {
            return fartherCatId;
        }

        public void setFartherCatId(String fartherCatId) {
            this.fartherCatId = fartherCatId;
        }

        public String getFartherCatName() {
            return fartherCatName;
        }

        public void setFartherCatName(String fartherCatName) {
            this.fartherCatName = fartherCatName;
        }

        /**
         * The lower-case b after get matches the field name. Bean tools map this getter to the
         * property bVideoId; renaming it to getBVideoId would change the property name to
         * BVideoId.
         */
        public String getbVideoId() {
            return bVideoId;
        }

        public void setbVideoId(String bVideoId) {
            this.bVideoId = bVideoId;
        }

        public String getMatRef() {
            return matRef;
        }

        public void setMatRef(String matRef) {
            this.matRef = matRef;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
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

        public String getFileName3() {
            return fileName3;
        }

        public void setFileName3(String fileName3) {
            this.fileName3 = fileName3;
        }

        public String getFileName4() {
            return fileName4;
        }

        public void setFileName4(String fileName4) {
            this.fileName4 = fileName4;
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

        public int getFileName3Size() {
            return fileName3Size;
        }

        public void setFileName3Size(int fileName3Size) {
            this.fileName3Size = fileName3Size;
        }

        public int getFileName4Size() {
            return fileName4Size;
        }

        public void setFileName4Size(int fileName4Size) {
            this.fileName4Size = fileName4Size;
        }

        public int getPptSupplyer() {
            return pptSupplyer;
        }

        public void setPptSupplyer(int pptSupplyer) {
            this.pptSupplyer = pptSupplyer;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public boolean isScore() {
            return score;
        }

        public void setScore(boolean score) {
            this.score = score;
        }

        public boolean isDownload() {
            return download;
        }

        public void setDownload(boolean download) {
            this.download = download;
        }

        public String getPptId() {
            return pptId;
        }

        public void setPptId(String pptId) {
            this.pptId = pptId;
        }

        public String getPptName() {
            return pptName;
        }

        public void setPptName(String pptName) {
            this.pptName = pptName;
        }

        public int getPptTime() {
            return pptTime;
        }

        public void setPptTime(int pptTime) {
            this.pptTime = pptTime;
        }

        public int getPptPlayTimes() {
            return pptPlayTimes;
        }

        public void setPptPlayTimes(int pptPlayTimes) {
            this.pptPlayTimes = pptPlayTimes;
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

        public String getLastPracDatetime() {
            return lastPracDatetime;
        }

        public void setLastPracDatetime(String lastPracDatetime) {
            this.lastPracDatetime = lastPracDatetime;
        }

        public String getUmcId() {
            return umcId;
        }

        public void setUmcId(String umcId) {
            this.umcId = umcId;
        }

        public double getExerRate() {
            return exerRate;
        }

        public void setExerRate(double exerRate) {
            this.exerRate = exerRate;
        }

        public int getPptFinishNum() {
            return pptFinishNum;
        }

        public void setPptFinishNum(int pptFinishNum) {
            this.pptFinishNum = pptFinishNum;
        }
    }
}
