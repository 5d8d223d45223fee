/*
 * Holds a response with an int code, a message, an int ret and a single ResultsBean record of
 * string properties plus an int sysId. Every method only returns or overwrites one field,
 * performing no checks. The bean just carries data from whatever fills it to whatever reads it.
 * Neither class implements Serializable, so passing either to Java object serialization throws
 * NotSerializableException.
 */
package com.example.bg.model;

public class SystemInfoBean {


    private int code;
    private String message;
    private int ret;
    /**
     * results is a single record, not a list, and is null until setResults is called. Chaining
     * getResults().getBrief() on a fresh bean therefore throws NullPointerException.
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

        private String brief;
        private String weChat;
        private String weibo;
        private String contactInfo;
        private String contact;
        private String webSite;

        /**
         * The five guide pages are separate numbered fields with their own accessors, not an array
         * with a count, so a caller must read each one by name and treat any of them as possibly
         * null.
         */
        private String guidePage1;
        private String guidePage2;
        private String guidePage3;
        private String guidePage4;
        private String guidePage5;



        /**
         * sysId reads as 0 when it has never been set.
         */
        private int sysId;
        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getWeChat() {
            return weChat;
        }

        public void setWeChat(String weChat) {
            this.weChat = weChat;
        }

        public String getWeibo() {
            return weibo;
        }

        public void setWeibo(String weibo) {
            this.weibo = weibo;
        }

        public String getContactInfo() {
            return contactInfo;
        }

        public void setContactInfo(String contactInfo) {
            this.contactInfo = contactInfo;
        }

        public String getWebSite() {
            return webSite;
        }

        public void setWebSite(String webSite) {
            this.webSite = webSite;
        }

        public int getSysId() {
            return sysId;
        }

        public void setSysId(int sysId) {
            this.sysId = sysId;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getGuidePage1() {
            return guidePage1;
        }

        public void setGuidePage1(String guidePage1) {
            this.guidePage1 = guidePage1;
        }

        public String getGuidePage2() {
            return guidePage2;
        }

        public void setGuidePage2(String guidePage2) {
            this.guidePage2 = guidePage2;
        }

        public String getGuidePage3() {
            return guidePage3;
        }

        public void setGuidePage3(String guidePage3) {
            this.guidePage3 = guidePage3;
        }

        public String getGuidePage4() {
            return guidePage4;
        }

        public void setGuidePage4(String guidePage4) {
            this.guidePage4 = guidePage4;
        }

        public String getGuidePage5() {
            return guidePage5;
        }

        public void setGuidePage5(String guidePage5) {
            this.guidePage5 = guidePage5;
        }
    }
}
