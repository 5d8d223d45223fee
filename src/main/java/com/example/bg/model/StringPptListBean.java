/*
 * Holds a response with an int code, a message, an int ret and a list of ResultsBean records. Each
 * record is a flat set of string, int, boolean and Object properties, with one getter and one
 * setter per field. No method computes anything: every getter returns the stored field and every
 * setter overwrites it, so data enters only through setters and leaves only through getters. Unset
 * fields keep Java defaults: 0 for int, false for boolean, and null for String, List and Object.
 */
package com.example.bg.model;

import java.io.Serializable;
import java.util.List;

/**
 * Both this class and its nested record implement Serializable. Writing a filled response with
 * Java object serialization works only if the List stored in results is itself serializable and
 * every record's field values are too.
 */
public class StringPptListBean implements Serializable{

    private int code;
    private String message;
    private int ret;
    /**
     * results stays null until setResults is called, so a caller iterating getResults() on a new
     * or partly filled bean must check for null first.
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

    /**
     * Returns the stored list reference, not a copy, so adding or removing elements through the
     * returned list changes this bean's contents.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Stores the caller's list as it is, so later changes the caller makes to that list also show
     * through getResults().
     */
    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * The nested record is static, so an instance needs no enclosing StringPptListBean and can be
     * built, kept or serialized on its own.
     */
    public static class ResultsBean implements Serializable {

        private String catId;
        private String pptId;
        private int pptSupplyer;
        private String downloadFile1;
        private String downloadFile2;
        private String picFileName1;
        private String matRef;
        private String pptName;
        private int pptTime;
        private String fileType;
        /**
         * The code keeps no link between fileName1 to fileName4 and the matching fileName1Size to
         * fileName4Size fields, so setting a name leaves its size unchanged and each must be set
         * separately.
         */
        private String fileName1;
        private String fileName2;
        /**
         * Each size is an int, so it holds values only up to 2147483647; a larger value cannot be
         * stored in these fields.
         */
        private int fileName1Size;
        private int fileName2Size;
        private String fileName3;
        private String fileName4;
        private int fileName3Size;
        private int fileName4Size;
        private int teacherId;
        /**
         * selected, download and finish are primitive booleans, so false cannot be told apart from
         * a value that was never set.
         */
        private boolean selected;
        private int umcrId;
        private String pvideoID;
        private String picFileName2;
        private boolean download;
        /**
         * pathName is typed Object and accepts any value. Java serialization of the record then
         * works only when it holds null or a Serializable object; otherwise writing throws
         * NotSerializableException.
         */
        private Object pathName;
        private int reviewPPTRecID;
        private boolean finish;
        /**
         * bVideoId, pvideoID and videoID are three separate string fields, and no accessor here
         * copies one into another.
         */
        private String bVideoId;
        private int playTimes;

        public String getVideoID() {
            return videoID;
        }

        public void setVideoID(String videoID) {
            this.videoID = videoID;
        }

        /**
         * videoID is declared below its accessors, which Java allows for fields; it still starts
         * as null like the other strings.
         */
        private String videoID;

        public int getPlayTimes() {
            return playTimes;
        }

        public void setPlayTimes(int playTimes) {
            this.playTimes = playTimes;
        }

        /**
         * The accessor keeps the lowercase b (getbVideoId, not getBVideoId), so any code that
         * looks up this property by method name must use this exact spelling.
         */
        public String getbVideoId() {
            return bVideoId;
        }

        public void setbVideoId(String bVideoId) {
            this.bVideoId = bVideoId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getUmcrId() {
            return umcrId;
        }

        public void setUmcrId(int umcrId) {
            this.umcrId = umcrId;
        }

        public String getPvideoID() {
            return pvideoID;
        }

        public void setPvideoID(String pvideoID) {
            this.pvideoID = pvideoID;
        }

        public String getPicFileName2() {
            return picFileName2;
        }

        public void setPicFileName2(String picFileName2) {
            this.picFileName2 = picFileName2;
        }

        public boolean isDownload() {
            return download;
        }

        public void setDownload(boolean download) {
            this.download = download;
        }

        /**
         * Returns whatever object was stored, possibly null, so callers must check and cast the
         * result themselves.
         */
        public Object getPathName() {
            return pathName;
        }

        public void setPathName(Object pathName) {
            this.pathName = pathName;
        }

        public int getReviewPPTRecID() {
            return reviewPPTRecID;
        }

        public void setReviewPPTRecID(int reviewPPTRecID) {
            this.reviewPPTRecID = reviewPPTRecID;
        }

        public boolean isFinish() {
            return finish;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public String getPptId() {
            return pptId;
        }

        public void setPptId(String pptId) {
            this.pptId = pptId;
        }

        public int getPptSupplyer() {
            return pptSupplyer;
        }

        public void setPptSupplyer(int pptSupplyer) {
            this.pptSupplyer = pptSupplyer;
        }

        public String getDownloadFile1() {
            return downloadFile1;
        }

        public void setDownloadFile1(String downloadFile1) {
            this.downloadFile1 = downloadFile1;
        }

        public String getPicFileName1() {
            return picFileName1;
        }

        public void setPicFileName1(String picFileName1) {
            this.picFileName1 = picFileName1;
        }

        public String getMatRef() {
            return matRef;
        }

        public void setMatRef(String matRef) {
            this.matRef = matRef;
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

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getDownloadFile2() {
            return downloadFile2;
        }

        public void setDownloadFile2(String downloadFile2) {
            this.downloadFile2 = downloadFile2;
        }
    }
}
