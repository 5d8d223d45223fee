/*
 * Plain data holder for the slider captcha answer: status fields code, message and ret, plus a
 * nested ResultsBean. The two images and the id are plain strings, and the vertical offset is an
 * int. Members are bare getters and setters with no checks.
 */
package com.example.bg.model.base;

/**
 * Slider captcha: the background and slice images (Base64), the captcha id and the slice's vertical offset.
 */
public class SliderBean {

    private int code;
    private String message;
    private int ret;
    /**
     * Null until set, so a failed answer without results must be checked before
     * getResults().getBgImg() or similar is called.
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

    public static class ResultsBean {

        private String bgImg;
        private String sliceImg;
        private String sliderId;
        /**
         * A primitive int, so an answer that leaves the offset out reads as 0 instead of as
         * missing.
         */
        private int y;

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public String getSliceImg() {
            return sliceImg;
        }

        public void setSliceImg(String sliceImg) {
            this.sliceImg = sliceImg;
        }

        public String getSliderId() {
            return sliderId;
        }

        public void setSliderId(String sliderId) {
            this.sliderId = sliderId;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
