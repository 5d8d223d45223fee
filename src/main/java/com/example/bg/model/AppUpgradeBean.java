/*
 * Holds the app upgrade response: a code, message and ret envelope with the payload in the nested
 * ResultsBean, which holds version, download, link and user fields. ResultsBean only stores and
 * returns values; it compares no versions and checks no links, so deciding whether and how to
 * upgrade falls to the caller. Each boolean here has a single accessor pair named
 * isIs.../setIs..., unlike AgencyBean.ResultsBean, where several flags have two. No method reads
 * another field, so setters can run in any order.
 */
package com.example.bg.model;

/**
 *app升级获取服务器上app信息
 */
public class AppUpgradeBean {

    /**
     * code : 200
     * message : 服务器正常响应
     * ret : 1
     */

    private int code;
    private String message;
    private int ret;
    /**
     * results is null until setResults runs, so a response without a payload must be checked for
     * before any version field is read.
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
     * A flat payload of the upgrade response. Getters return fields as stored, with no parsing, so
     * numeric-looking values such as version numbers, update mode and integration arrive as
     * Strings.
     */
    public static class ResultsBean {
        /**
         * userId : null
         * nickName : null
         * integration : 3
         * isQa : false
         * isTeacher : 1
         * isCheckInfTask : false
         * isIntegration : false
         * appVNo : 17
         * appVNoIos : 104
         * logo : null
         * sidebarQQ :
         * sidebarQRCode : null
         * ifMsg :
         * verNo : 17
         * verContext : 1.增加朋友圈分享，获得想要的积分
         2.优化界面，体验更好

         * verDate : 1516271552000
         * updateMode : 1
         * iosfile :
         *
         * bkUrl : 根据h5地址拼接 根据mdomain判断域名
         *
         * lastCourseId:  最后观看视频ID
         *
         * androidDownLink 软件下载页面
         *
         * videoRate 视频码率
         *
         *
         * adminMobile ：超级管理员的手机号码
         *
         *
         * bkUrl	买币百度er维码地址
         * mdomain 区分是那个项目
         *
         */

        private String agencyId;
        private String mobile;
        private boolean isQa;
        /**
         * isTeacher is an int, not a boolean; the sample holds 1 and the field reads 0 when never
         * set, so callers test it against a number.
         */
        private int isTeacher;
        private boolean isCheckInfTask;
        private boolean isIntegration;
        private String appVNo;
        private String appVNoIos;
        /**
         * ifMsg is typed Object and is returned as set; the sample shows an empty value, so
         * callers must check its runtime type and emptiness before use.
         */
        private Object ifMsg;
        private String lastUmcId;
        private String verId;
        /**
         * verNo is a String, so compare versions after parsing: as text "9".compareTo("17") is
         * positive, which is the reverse of the numeric order.
         */
        private String verNo;
        private String verContext;
        /**
         * verDate is a String even though the sample holds a long integer, so any arithmetic on it
         * needs Long.parseLong first, which throws NumberFormatException on empty or non-numeric
         * text.
         */
        private String verDate;
        private String apkFile;
        private String shopUrl;
        private String reviewUrl;
        private String bkUrl;
        private String myBkUrl;
        private String myOrder;
        private String orderProUrl;
        /**
         * updateMode is a String, so a mode check must compare text with equals, for example
         * "1".equals(getUpdateMode()), which also returns false rather than throwing when the
         * field was never set.
         */
        private String updateMode;
        /**
         * integration is a String here even though the sample shows a number, so parse it before
         * any arithmetic.
         */
        private String integration;
        private String sidebarQQ;
        private String sidebarQRCode;
        private String iosfile;
        private String iosverNo;
        private String userId;
        private String nickName;
        private String logo;
        private String lastCourseId;
        /**
         * videoRate is a float that reads 0.0f both when never set and when set to zero, so
         * callers cannot tell those two cases apart from this value alone.
         */
        private float videoRate;
        private String androidDownLink;
        private String adminMobile;
        private String mdomain;


        public String getAdminMobile() {
            return adminMobile;
        }

        public void setAdminMobile(String adminMobile) {
            this.adminMobile = adminMobile;
        }

        public String getLastCourseId() {
            return lastCourseId;
        }

        public void setLastCourseId(String lastCourseId) {
            this.lastCourseId = lastCourseId;
        }

        public String getAndroidDownLink() {
            return androidDownLink;
        }

        public void setAndroidDownLink(String androidDownLink) {
            this.androidDownLink = androidDownLink;
        }

        public float getVideoRate() {
            return videoRate;
        }

        public void setVideoRate(float videoRate) {
            this.videoRate = videoRate;
        }

        public String getMdomain() {
            return mdomain;
        }

        public void setMdomain(String mdomain) {
            this.mdomain = mdomain;
        }

        /**
         * The public no-argument constructor leaves every field at its Java default of null,
         * false, 0 or 0.0f, so an instance can be built empty and filled through setters.
         */
        public ResultsBean() {
        }


        public String getAgencyId() {
            return agencyId;
        }

        public void setAgencyId(String agencyId) {
            this.agencyId = agencyId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIntegration() {
            return integration;
        }

        public void setIntegration(String integration) {
            this.integration = integration;
        }

        /**
         * This is the only accessor pair for isQa here; under JavaBeans naming it forms a property
         * called isQa, whereas AgencyBean.ResultsBean also exposes its flag as qa.
         */
        public boolean isIsQa() {
            return isQa;
        }

        public void setIsQa(boolean isQa) {
            this.isQa = isQa;
        }

        /**
         * Returns the raw int; no mapping to true or false is done here.
         */
        public int getIsTeacher() {
            return isTeacher;
        }

        public void setIsTeacher(int isTeacher) {
            this.isTeacher = isTeacher;
        }

        public boolean isIsCheckInfTask() {
            return isCheckInfTask;
        }

        public void setIsCheckInfTask(boolean isCheckInfTask) {
            this.isCheckInfTask = isCheckInfTask;
        }

        public boolean isIsIntegration() {
            return isIntegration;
        }

        public void setIsIntegration(boolean isIntegration) {
            this.isIntegration = isIntegration;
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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSidebarQQ() {
            return sidebarQQ;
        }

        public void setSidebarQQ(String sidebarQQ) {
            this.sidebarQQ = sidebarQQ;
        }

        public String getSidebarQRCode() {
            return sidebarQRCode;
        }

        public void setSidebarQRCode(String sidebarQRCode) {
            this.sidebarQRCode = sidebarQRCode;
        }

        public Object getIfMsg() {
            return ifMsg;
        }

        public void setIfMsg(Object ifMsg) {
            this.ifMsg = ifMsg;
        }

        public String getLastUmcId() {
            return lastUmcId;
        }

        public void setLastUmcId(String lastUmcId) {
            this.lastUmcId = lastUmcId;
        }

        public String getVerId() {
            return verId;
        }

        public void setVerId(String verId) {
            this.verId = verId;
        }

        /**
         * Returns the stored text unchanged, so empty, null or non-numeric values pass through as
         * they are.
         */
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

        public String getVerDate() {
            return verDate;
        }

        public void setVerDate(String verDate) {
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

        public String getOrderProUrl() {
            return orderProUrl;
        }

        public void setOrderProUrl(String orderProUrl) {
            this.orderProUrl = orderProUrl;
        }

        public String getUpdateMode() {
            return updateMode;
        }

        public void setUpdateMode(String updateMode) {
            this.updateMode = updateMode;
        }

        /**
         * iosverNo and verNo are separate fields, and setting one leaves the other unchanged, so
         * each must be set and read on its own.
         */
        public String getIosverNo() {
            return iosverNo;
        }

        public void setIosverNo(String iosverNo) {
            this.iosverNo = iosverNo;
        }

    }
}
