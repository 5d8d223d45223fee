/*
 * Holds a mutable record with a status part (code, message, ret) and one nested ResultsBean that
 * carries account, version, link and token values. Neither class has any logic: every getter
 * returns its field as stored and every setter overwrites it, so nothing is validated, copied or
 * derived. Until set, int fields read 0, booleans read false and references read null, so callers
 * must check results and its strings before use. Neither class implements Serializable.
 */
package com.example.bg.model;

public class LoginBean {

    private int code;
    private String message;
    private int ret;
    /**
     * A single nested object, not a list. It stays null until setResults is called, so a chain
     * such as getResults().getToken() on an unset instance throws NullPointerException.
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
     * Static nested, so an instance holds no reference to a LoginBean and can be created or passed
     * around on its own.
     */
    public static class ResultsBean {

        private String agencyId;
        private String appVNo;
        private String appVNoIos;
        private String apkFile;
        private String iosfile;
        private String updateMode;
        /**
         * Typed Object, as are logo and verDate below, so any value can be stored. Readers must
         * check the runtime type with instanceof before casting, unlike with the String version
         * fields beside it.
         */
        private Object iosverNo;
        /**
         * A primitive boolean, so an unset value reads false and cannot be told apart from an
         * explicit false.
         */
        private boolean ifMsg;
        private String bkUrl;
        private String myBkUrl;
        private String myOrder;
        private String shopUrl;
        private String reviewUrl;
        private Object logo;
        private String userId;
        /**
         * Stored and returned as the same reference with no trimming or check, so an empty or null
         * token passes through unchanged.
         */
        private String token;
        /**
         * An int rather than a boolean, so any value is stored as given, and an unset bean reads
         * 0.
         */
        private int isTeacher;
        private String mdomain;
        private String mobile;
        private String verId;
        private String verNo;
        private String verContext;
        private Object verDate;
        /**
         * Reached through two accessor pairs, isQa/setQa and isIsQa/setIsQa. Both pairs read and
         * write this one field, so a write through either is seen by both getters.
         */
        private boolean isQa;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public boolean isQa() {
            return isQa;
        }

        public void setQa(boolean qa) {
            isQa = qa;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMdomain() {
            return mdomain;
        }

        public void setMdomain(String mdomain) {
            this.mdomain = mdomain;
        }

        public int getIsTeacher() {
            return isTeacher;
        }

        public void setIsTeacher(int isTeacher) {
            this.isTeacher = isTeacher;
        }

        public String getVerId() {
            return verId;
        }

        public void setVerId(String verId) {
            this.verId = verId;
        }

        public String getVerNo() {
            return verNo;
        }

        public void setVerNo(String verNo) {
            this.verNo = verNo;
        }

        public String getVerContext() {
            return verContext;
        }

        public void setVerContext(String verContext) {
            this.verContext = verContext;
        }

        public Object getVerDate() {
            return verDate;
        }

        public void setVerDate(Object verDate) {
            this.verDate = verDate;
        }

        public String getApkFile() {
            return apkFile;
        }

        public void setApkFile(String apkFile) {
            this.apkFile = apkFile;
        }

        public String getShopUrl() {
            return shopUrl;
        }

        public void setShopUrl(String shopUrl) {
            this.shopUrl = shopUrl;
        }

        public String getReviewUrl() {
            return reviewUrl;
        }

        public void setReviewUrl(String reviewUrl) {
            this.reviewUrl = reviewUrl;
        }

        public String getBkUrl() {
            return bkUrl;
        }

        public void setBkUrl(String bkUrl) {
            this.bkUrl = bkUrl;
        }

        public String getMyBkUrl() {
            return myBkUrl;
        }

        public void setMyBkUrl(String myBkUrl) {
            this.myBkUrl = myBkUrl;
        }

        public String getMyOrder() {
            return myOrder;
        }

        public void setMyOrder(String myOrder) {
            this.myOrder = myOrder;
        }

        public String getIosfile() {
            return iosfile;
        }

        public void setIosfile(String iosfile) {
            this.iosfile = iosfile;
        }

        public String getUpdateMode() {
            return updateMode;
        }

        public void setUpdateMode(String updateMode) {
            this.updateMode = updateMode;
        }

        public Object getIosverNo() {
            return iosverNo;
        }

        public void setIosverNo(Object iosverNo) {
            this.iosverNo = iosverNo;
        }

        public boolean isIfMsg() {
            return ifMsg;
        }

        public void setIfMsg(boolean ifMsg) {
            this.ifMsg = ifMsg;
        }

        public String getAgencyId() {
            return agencyId;
        }

        public void setAgencyId(String agencyId) {
            this.agencyId = agencyId;
        }

        /**
         * A second getter on the same isQa field; it returns exactly what isQa() returns.
         */
        public boolean isIsQa() {
            return isQa;
        }

        /**
         * Has the same effect as setQa, and the last call of either wins.
         */
        public void setIsQa(boolean isQa) {
            this.isQa = isQa;
        }

        public String getAppVNo() {
            return appVNo;
        }

        public void setAppVNo(String appVNo) {
            this.appVNo = appVNo;
        }

        public String getAppVNoIos() {
            return appVNoIos;
        }

        public void setAppVNoIos(String appVNoIos) {
            this.appVNoIos = appVNoIos;
        }

        public Object getLogo() {
            return logo;
        }

        public void setLogo(Object logo) {
            this.logo = logo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
