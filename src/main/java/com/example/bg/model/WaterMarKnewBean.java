/*
 * Holds a response made of code, message, ret and a ResultsBean payload of settings, all as plain
 * mutable fields behind getters and setters, with no logic. Most payload fields are typed Object,
 * so they accept any value at all, while a few are String, int or boolean. Nothing validates,
 * converts or relates one field to another. A value goes in through its setter and comes back
 * unchanged from its getter.
 */
package com.example.bg.model;

/**
 * Unlike UserCourseInfoBean, neither this class nor its nested ResultsBean implements
 * Serializable, so Java serialization of any object graph that reaches one throws
 * NotSerializableException.
 */
public class WaterMarKnewBean {

    /**
     * code and ret are primitive ints that read 0 when never set, so an unset value looks the same
     * as an explicit 0.
     */
    private int code;
    private String message;
    private int ret;
    /**
     * Starts as null until setResults is called, so callers must null-check getResults() before
     * reading any setting.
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
     * Static nested and unrelated to UserCourseInfoBean.ResultsBean despite sharing its simple
     * name, so code that imports both must qualify one of them.
     */
    public static class ResultsBean {

        /**
         * Each Object-typed field accepts any value, including null, a Number, a String or a
         * collection. Its getter returns that value as Object, so a caller must check it with
         * instanceof before casting, or the cast throws ClassCastException.
         */
        private Object agencyId;
        /**
         * These four Strings are stored as given. The class neither derives one from another nor
         * checks that all four are set together, so any of them may be null while the others are
         * present.
         */
        private String aliMsgAccessKeyId;
        private String aliMsgAccessSecret;
        private String aliMsgSign;
        private String aliMsgTemplate;
        private String appVNo;
        private String appVNoIos;
        private Object logo;
        private Object sidebarQQ;
        private Object sidebarTel;
        private String sidebarQRCode;
        /**
         * waterMark and waterMarkPosition are independent. The position is an int that defaults to
         * 0 when unset, so a consumer cannot tell a missing position from an explicit 0.
         */
        private String waterMark;
        /**
         * This isReview is an Object, while UserCourseInfoBean.ResultsBean has a boolean field of
         * the same name. The two are separate fields, and copying one into the other needs an
         * explicit conversion.
         */
        private Object isReview;
        private Object isFee;
        private int waterMarkPosition;
        private Object isIntegration;
        private Object buyIntegral;
        private Object shareIntegral;
        private Object deduction;
        private Object lastDeduction;
        private Object inviteIntegral;
        private Object isSelfAnswers;
        private Object status;
        private Object isTrySendCode;
        private String mobile;
        private Object isCustomization;
        private Object parentId;
        private Object isQa;
        private Object isShowQuestion;
        private Object isOpenQuestion;
        private Object isDownloadVideo;
        private Object weChatOfficialAccounts;
        private Object isCheckInfTask;
        /**
         * Because the field itself is named getIntegral, its accessors become getGetIntegral and
         * setGetIntegral, and the JavaBeans property name derived from them is getIntegral.
         */
        private Object getIntegral;
        private Object integralContent;
        /**
         * showBar defaults to false, while barPosition and sidebarQQType stay null until set. The
         * class draws no link between the flag and the two Strings, so a position may be present
         * while the bar flag is false.
         */
        private boolean showBar;
        private String barPosition;
        private String sidebarQQType;
        /**
         * mdomain is declared last, but its accessors come near the top of the class. The order of
         * fields and methods has no effect on behaviour.
         */
        private Object mdomain;

        public boolean isShowBar() {
            return showBar;
        }

        public void setShowBar(boolean showBar) {
            this.showBar = showBar;
        }

        public String getBarPosition() {
            return barPosition;
        }

        public void setBarPosition(String barPosition) {
            this.barPosition = barPosition;
        }

        public String getSidebarQQType() {
            return sidebarQQType;
        }

        public void setSidebarQQType(String sidebarQQType) {
            this.sidebarQQType = sidebarQQType;
        }

        public Object getMdomain() {
            return mdomain;
        }

        public void setMdomain(Object mdomain) {
            this.mdomain = mdomain;
        }

        public Object getAgencyId() {
            return agencyId;
        }

        public void setAgencyId(Object agencyId) {
            this.agencyId = agencyId;
        }

        public Object getIsShowQuestion() {
            return isShowQuestion;
        }

        public void setIsShowQuestion(Object isShowQuestion) {
            this.isShowQuestion = isShowQuestion;
        }

        public Object getIsOpenQuestion() {
            return isOpenQuestion;
        }

        public void setIsOpenQuestion(Object isOpenQuestion) {
            this.isOpenQuestion = isOpenQuestion;
        }

        public Object getIsDownloadVideo() {
            return isDownloadVideo;
        }

        public void setIsDownloadVideo(Object isDownloadVideo) {
            this.isDownloadVideo = isDownloadVideo;
        }

        public Object getWeChatOfficialAccounts() {
            return weChatOfficialAccounts;
        }

        public void setWeChatOfficialAccounts(Object weChatOfficialAccounts) {
            this.weChatOfficialAccounts = weChatOfficialAccounts;
        }

        public Object getIsCheckInfTask() {
            return isCheckInfTask;
        }

        public void setIsCheckInfTask(Object isCheckInfTask) {
            this.isCheckInfTask = isCheckInfTask;
        }

        /**
         * Reads the field named getIntegral. The doubled prefix comes from that field name, not
         * from any extra step.
         */
        public Object getGetIntegral() {
            return getIntegral;
        }

        public void setGetIntegral(Object getIntegral) {
            this.getIntegral = getIntegral;
        }

        public Object getIntegralContent() {
            return integralContent;
        }

        public void setIntegralContent(Object integralContent) {
            this.integralContent = integralContent;
        }

        public String getAliMsgAccessSecret() {
            return aliMsgAccessSecret;
        }

        public void setAliMsgAccessSecret(String aliMsgAccessSecret) {
            this.aliMsgAccessSecret = aliMsgAccessSecret;
        }

        public String getAliMsgSign() {
            return aliMsgSign;
        }

        public void setAliMsgSign(String aliMsgSign) {
            this.aliMsgSign = aliMsgSign;
        }

        public String getAliMsgTemplate() {
            return aliMsgTemplate;
        }

        public void setAliMsgTemplate(String aliMsgTemplate) {
            this.aliMsgTemplate = aliMsgTemplate;
        }

        public Object getIsTrySendCode() {
            return isTrySendCode;
        }

        public void setIsTrySendCode(Object isTrySendCode) {
            this.isTrySendCode = isTrySendCode;
        }

        public String getAliMsgAccessKeyId() {
            return aliMsgAccessKeyId;
        }

        public void setAliMsgAccessKeyId(String aliMsgAccessKeyId) {
            this.aliMsgAccessKeyId = aliMsgAccessKeyId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public Object getIsCustomization() {
            return isCustomization;
        }

        public void setIsCustomization(Object isCustomization) {
            this.isCustomization = isCustomization;
        }

        public Object getParentId() {
            return parentId;
        }

        public void setParentId(Object parentId) {
            this.parentId = parentId;
        }

        public Object getIsQa() {
            return isQa;
        }

        public void setIsQa(Object isQa) {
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

        public Object getSidebarQQ() {
            return sidebarQQ;
        }

        public void setSidebarQQ(Object sidebarQQ) {
            this.sidebarQQ = sidebarQQ;
        }

        public Object getSidebarTel() {
            return sidebarTel;
        }

        public void setSidebarTel(Object sidebarTel) {
            this.sidebarTel = sidebarTel;
        }

        public String getSidebarQRCode() {
            return sidebarQRCode;
        }

        public void setSidebarQRCode(String sidebarQRCode) {
            this.sidebarQRCode = sidebarQRCode;
        }

        public String getWaterMark() {
            return waterMark;
        }

        public void setWaterMark(String waterMark) {
            this.waterMark = waterMark;
        }

        public Object getIsReview() {
            return isReview;
        }

        public void setIsReview(Object isReview) {
            this.isReview = isReview;
        }

        public Object getIsFee() {
            return isFee;
        }

        public void setIsFee(Object isFee) {
            this.isFee = isFee;
        }

        /**
         * Returns the raw int as set, with no range check. Negative or out-of-range positions pass
         * through unchanged.
         */
        public int getWaterMarkPosition() {
            return waterMarkPosition;
        }

        public void setWaterMarkPosition(int waterMarkPosition) {
            this.waterMarkPosition = waterMarkPosition;
        }

        public Object getIsIntegration() {
            return isIntegration;
        }

        public void setIsIntegration(Object isIntegration) {
            this.isIntegration = isIntegration;
        }

        public Object getBuyIntegral() {
            return buyIntegral;
        }

        public void setBuyIntegral(Object buyIntegral) {
            this.buyIntegral = buyIntegral;
        }

        public Object getShareIntegral() {
            return shareIntegral;
        }

        public void setShareIntegral(Object shareIntegral) {
            this.shareIntegral = shareIntegral;
        }

        public Object getDeduction() {
            return deduction;
        }

        public void setDeduction(Object deduction) {
            this.deduction = deduction;
        }

        public Object getLastDeduction() {
            return lastDeduction;
        }

        public void setLastDeduction(Object lastDeduction) {
            this.lastDeduction = lastDeduction;
        }

        public Object getInviteIntegral() {
            return inviteIntegral;
        }

        public void setInviteIntegral(Object inviteIntegral) {
            this.inviteIntegral = inviteIntegral;
        }

        public Object getIsSelfAnswers() {
            return isSelfAnswers;
        }

        public void setIsSelfAnswers(Object isSelfAnswers) {
            this.isSelfAnswers = isSelfAnswers;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }
    }
}
