/*
 * Carries the list of bottom menu tabs with a status and a message. Each DataBean gives a tab's
 * title, the icons for its selected and default states, its font colour, and a jump type and URL.
 */
package com.example.bg.model;

import java.util.List;

/**
 * The bottom menu tabs of the main screen (kept as JSON in settings).
 */
public class FootMenuDateBean {

    /**
     * Unlike the Integer status in AgencyTypeBean and HomePageDataBean, this status is a primitive
     * int. It never unboxes into a NullPointerException and reads 0 when not set.
     */
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One tab. All six fields are strings stored as given, so any of them may be null on a tab
     * built without it.
     */
    public static class DataBean {

        private String title;
        /**
         * jumpType and jumpUrl are stored independently. The bean does not check that a jump type
         * comes with a URL, so either one may be null on its own.
         */
        private String jumpType;
        private String selectIcon;
        private String defaultIcon;
        /**
         * fontColor is kept as an unparsed string, so any colour parsing happens outside this
         * class.
         */
        private String fontColor;
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getSelectIcon() {
            return selectIcon;
        }

        public void setSelectIcon(String selectIcon) {
            this.selectIcon = selectIcon;
        }

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(String defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
