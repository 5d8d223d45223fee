/*
 * Holds a status part (code, message, ret) and one nested ResultsBean describing a single
 * courseware item. The item has ids, a name, a provider value, an image name, video ids, and two
 * pairs of file name and download fields. Both classes implement Serializable, declare no
 * serialVersionUID and contain only plain accessors with no checks.
 */
package com.example.bg.model;

import java.io.Serializable;

public class PPTFilePathBean implements Serializable{

    private int code;
    private String message;
    private int ret;
    /**
     * A single object, null until setResults is called, so callers must check it before reading
     * the nested fields.
     */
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
     * Static nested, so serializing it does not drag in an enclosing PPTFilePathBean.
     */
    public static class ResultsBean  implements Serializable{

        private String bVideoId;        // 课件所对应的视频ID
        private String catId;
        /**
         * The numbered file and download fields are four independent Strings. Nothing ties
         * fileName1 to downloadFile1, so callers must set and read each pair together themselves.
         */
        private String downloadFile1;   // 下载地址1
        private String pptId;
        /**
         * An int, so an unset bean reads 0 for the provider.
         */
        private int pptSupplyer;        // 课件提供商
        private String fileName1;       // 文件名称1
        private String downloadFile2;   // 下载地址2
        private String picFileName1;    // 图片名称
        /**
         * pvideoID, videoID and bVideoId are three separate fields with no link between them, so
         * setting one leaves the others untouched.
         */
        private String pvideoID;        // 视频ID
        private String videoID;
        private String pptName;         // 课件名称
        private String fileName2;       // 文件名称2

        /**
         * The accessor names keep the field's lowercase b, as getbVideoId and setbVideoId, so any
         * code that looks up properties by accessor name must use this exact spelling.
         */
        public String getbVideoId() {
            return bVideoId;
        }

        public void setbVideoId(String bVideoId) {
            this.bVideoId = bVideoId;
        }

        public String getPicFileName1() {
            return picFileName1;
        }

        public void setPicFileName1(String picFileName1) {
            this.picFileName1 = picFileName1;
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
    }
}
