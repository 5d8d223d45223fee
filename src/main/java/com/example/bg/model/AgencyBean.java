/*
 * Holds an agency configuration response: a status envelope of code, message and ret, with the
 * payload in the nested ResultsBean. ResultsBean is a flat set of flags, ids, text and loosely
 * typed Object values with plain getters and setters and no logic, so nothing checks ranges or
 * ties fields together. Several boolean fields have two accessor pairs, one named after the
 * field's stem and one with an extra Is, and both pairs read and write the same field. No method
 * reads another field, so setters can run in any order.
 */
package com.example.bg.model;

public class AgencyBean {

    /**
     * code : 500
     * message : 服务器内部错误
     * ret : 1
     */
    private int code;
    private String message;
    private int ret;
    /**
     * results stays null until setResults runs, so callers reading the payload must check
     * getResults() for null before using it.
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
     * A flat payload with no logic. Each getter returns its field as stored, with no copy, default
     * or conversion, so a reference that was never set reads null, a boolean reads false and an
     * int reads 0. Most fields match keys in the sample comment below, but agencyId, mobile,
     * parentId, logo and mdomain have no sample entry.
     */
    public static class ResultsBean {
        /**
         * lastDeduction : null
         * appVNo : 110
         * appVNoIos : 101
         * waterMark : null
         * sidebarQQ : null
         * sidebarQRCode : null
         * isQa : false
         * sidebarTel : null
         * status : true
         * isAllowRegister : true
         * isAllowTrail : true
         * isSelfAnswers : false
         * isOpenQuestion : true
         * isDownloadVideo : true
         * isCustomization : true
         * isCheckInfTask : false
         * isReview : false
         * isFee : false
         * isTrySendCode : true
         * aliMsgAccessKeyId : null
         * aliMsgAccessSecret : null
         * aliMsgSign : null
         * aliMsgTemplate : null
         * weChatOfficialAccounts : null
         * isShowQuestion : true
         * isShowAnswer : true
         * isIntegration : false
         * integralContent :  绘制导图
         * getIntegral : 1 学习1个视频的积分
         * buyIntegral 购买年卡、长卡的积分
         * shareIntegral 分享的积分
         * deduction    扣除积分配置
         * lastDeduction 剩余的积分扣款
         * <p>
         * waterMarkPosition 水印位置
         * sidebarQQType  qq侧边栏类型
         * barPosition  手机版侧边栏状态
         * isCheckInfTask  是否要审核
         * inviteIntegral  邀请学员成功
         * hiddenPolicy 隐藏侧边栏的部分
         * updateTime
         */
        private String agencyId;
        private String mobile;
        private String parentId;
        /**
         * Fields typed Object, such as this one, the sidebar contact values, the integral values,
         * deduction and inviteIntegral, have no fixed type here. They hold whatever value was set,
         * including null, and callers must check instanceof before casting.
         */
        private Object lastDeduction;
        /**
         * Version numbers are Strings, so compare them only after parsing: as text
         * "110".compareTo("99") is negative, which is the reverse of the numeric order.
         */
        private String appVNo;
        private String appVNoIos;
        private String logo;
        private String waterMark;
        private Object sidebarQQ;
        private String sidebarQRCode;
        /**
         * Several boolean fields carry the is prefix in their own names, and for some of them the
         * class offers two accessor pairs, described at isIsShowQuestion below.
         */
        private boolean isQa;
        private Object sidebarTel;
        private boolean status;
        private boolean isAllowRegister;
        private boolean isAllowTrail;
        private boolean isSelfAnswers;
        private boolean isOpenQuestion;
        private boolean isDownloadVideo;
        private boolean isCustomization;
        private boolean isCheckInfTask;
        private boolean isReview;
        private boolean isFee;
        private boolean isTrySendCode;
        private String aliMsgAccessKeyId;
        private String aliMsgAccessSecret;
        private String aliMsgSign;
        private String aliMsgTemplate;
        private boolean isShowQuestion;
        private boolean isShowAnswer;
        private boolean isIntegration;
        private Object integralContent;
        private Object getIntegral;
        private Object shareIntegral;
        private Object buyIntegral;
        /**
         * A plain int with no range check; whatever value is set comes back unchanged, and it
         * reads 0 when never set.
         */
        private int waterMarkPosition;
        private String sidebarQQType;
        private Object weChatOfficialAccounts;
        private boolean showBar;
        private int barPosition;
        private Object inviteIntegral;
        private String mdomain;
        private Object deduction;
        private String hiddenPolicy;
        private String updateTime;

        public boolean isShowBar() {
            return showBar;
        }

        public void setShowBar(boolean showBar) {
        }

        public int getBarPosition() {
            return barPosition;
        }

        public void setBarPosition(int barPosition) {
            this.barPosition = barPosition;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getHiddenPolicy() {
            return hiddenPolicy;
        }

        public void setHiddenPolicy(String hiddenPolicy) {
            this.hiddenPolicy = hiddenPolicy;
        }

        /**
         * isAllowRegister has only this one pair, while isAllowTrail and several other flags also
         * get an isIs... alias pair further down.
         */
        public boolean isAllowRegister() {
            return isAllowRegister;
        }

        public void setAllowRegister(boolean allowRegister) {
            isAllowRegister = allowRegister;
        }

        public boolean isSelfAnswers() {
            return isSelfAnswers;
        }

        public void setSelfAnswers(boolean selfAnswers) {
            isSelfAnswers = selfAnswers;
        }

        /**
         * Uses the same field as isIsShowQuestion()/setIsShowQuestion below, so a write through
         * either setter is seen by both getters.
         */
        public boolean isShowQuestion() {
            return isShowQuestion;
        }

        public void setShowQuestion(boolean showQuestion) {
            isShowQuestion = showQuestion;
        }

        /**
         * Shares the isOpenQuestion field with the isIsOpenQuestion pair below.
         */
        public boolean isOpenQuestion() {
            return isOpenQuestion;
        }

        public void setOpenQuestion(boolean openQuestion) {
            isOpenQuestion = openQuestion;
        }

        /**
         * Shares the isDownloadVideo field with the isIsDownloadVideo pair below.
         */
        public boolean isDownloadVideo() {
            return isDownloadVideo;
        }

        public void setDownloadVideo(boolean downloadVideo) {
            isDownloadVideo = downloadVideo;
        }

        /**
         * Shares the isCustomization field with the isIsCustomization pair below.
         */
        public boolean isCustomization() {
            return isCustomization;
        }

        public void setCustomization(boolean customization) {
            isCustomization = customization;
        }

        /**
         * This flag is also read, boxed, through getIsCheckInfTask(), and it has no second setter.
         */
        public boolean isCheckInfTask() {
            return isCheckInfTask;
        }

        public void setCheckInfTask(boolean checkInfTask) {
            isCheckInfTask = checkInfTask;
        }

        public boolean isReview() {
            return isReview;
        }

        public void setReview(boolean review) {
            isReview = review;
        }

        public boolean isFee() {
            return isFee;
        }

        public void setFee(boolean fee) {
            isFee = fee;
        }

        /**
         * Shares the isTrySendCode field with the isIsTrySendCode pair below.
         */
        public boolean isTrySendCode() {
            return isTrySendCode;
        }

        public void setTrySendCode(boolean trySendCode) {
            isTrySendCode = trySendCode;
        }

        /**
         * Shares the isAllowTrail field with the isIsAllowTrail pair below.
         */
        public boolean isAllowTrail() {
            return isAllowTrail;
        }

        public void setAllowTrail(boolean allowTrail) {
            isAllowTrail = allowTrail;
        }

        /**
         * Shares the isShowAnswer field with the isIsShowAnswer pair below.
         */
        public boolean isShowAnswer() {
            return isShowAnswer;
        }

        public void setShowAnswer(boolean showAnswer) {
            isShowAnswer = showAnswer;
        }

        /**
         * Shares the isQa field with the isIsQa/setIsQa pair below.
         */
        public boolean isQa() {
            return isQa;
        }

        public void setQa(boolean qa) {
            isQa = qa;
        }

        /**
         * isIntegration has only this pair and no isIs... alias.
         */
        public boolean isIntegration() {
            return isIntegration;
        }

        public void setIntegration(boolean integration) {
            isIntegration = integration;
        }

        public String getMdomain() {
            return mdomain;
        }

        public void setMdomain(String mdomain) {
            this.mdomain = mdomain;
        }

        /**
         * An alias pair for isShowQuestion. Under JavaBeans naming this pair forms a property
         * called isShowQuestion, while isShowQuestion()/setShowQuestion form one called
         * showQuestion. A tool that lists bean properties therefore sees two entries backed by one
         * value, and setting one to false and then the other to true leaves true.
         */
        public boolean isIsShowQuestion() {
            return isShowQuestion;
        }

        public void setIsShowQuestion(boolean isShowQuestion) {
            this.isShowQuestion = isShowQuestion;
        }

        /**
         * An alias of isOpenQuestion()/setOpenQuestion that reads and writes the same field.
         */
        public boolean isIsOpenQuestion() {
            return isOpenQuestion;
        }

        public void setIsOpenQuestion(boolean isOpenQuestion) {
            this.isOpenQuestion = isOpenQuestion;
        }

        /**
         * An alias of isDownloadVideo()/setDownloadVideo that reads and writes the same field.
         */
        public boolean isIsDownloadVideo() {
            return isDownloadVideo;
        }

        public void setIsDownloadVideo(boolean isDownloadVideo) {
            this.isDownloadVideo = isDownloadVideo;
        }

        public String getAliMsgAccessKeyId() {
            return aliMsgAccessKeyId;
        }

        public void setAliMsgAccessKeyId(String aliMsgAccessKeyId) {
            this.aliMsgAccessKeyId = aliMsgAccessKeyId;
        }

        /**
         * An alias of isCustomization()/setCustomization that reads and writes the same field.
         */
        public boolean isIsCustomization() {
            return isCustomization;
        }

        public void setIsCustomization(boolean isCustomization) {
            this.isCustomization = isCustomization;
        }

        /**
         * Returns the isCheckInfTask flag autoboxed to a Boolean but typed Object, so callers must
         * cast before reading it. It never returns null because the field is a primitive.
         */
        public Object getIsCheckInfTask() {
            return isCheckInfTask;
        }

        public String getAliMsgAccessSecret() {
            return aliMsgAccessSecret;
        }

        public void setAliMsgAccessSecret(String aliMsgAccessSecret) {
            this.aliMsgAccessSecret = aliMsgAccessSecret;
        }

        public String getAliMsgTemplate() {
            return aliMsgTemplate;
        }

        public void setAliMsgTemplate(String aliMsgTemplate) {
            this.aliMsgTemplate = aliMsgTemplate;
        }

        public Object getWeChatOfficialAccounts() {
            return weChatOfficialAccounts;
        }

        public void setWeChatOfficialAccounts(Object weChatOfficialAccounts) {
            this.weChatOfficialAccounts = weChatOfficialAccounts;
        }

        public Object getIntegralContent() {
            return integralContent;
        }

        public void setIntegralContent(Object integralContent) {
            this.integralContent = integralContent;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        /**
         * The field itself is named getIntegral, so its getter reads getGetIntegral and its setter
         * setGetIntegral.
         */
        public Object getGetIntegral() {
            return getIntegral;
        }

        public void setGetIntegral(Object getIntegral) {
            this.getIntegral = getIntegral;
        }

        public String getWaterMark() {
            return waterMark;
        }

        public void setWaterMark(String waterMark) {
            this.waterMark = waterMark;
        }

        public Object getSidebarTel() {
            return sidebarTel;
        }

        public void setSidebarTel(Object sidebarTel) {
            this.sidebarTel = sidebarTel;
        }

        public String getAliMsgSign() {
            return aliMsgSign;
        }

        public void setAliMsgSign(String aliMsgSign) {
            this.aliMsgSign = aliMsgSign;
        }

        public String getSidebarQQType() {
            return sidebarQQType;
        }

        public void setSidebarQQType(String sidebarQQType) {
            this.sidebarQQType = sidebarQQType;
        }

        /**
         * An alias of isTrySendCode()/setTrySendCode that reads and writes the same field.
         */
        public boolean isIsTrySendCode() {
            return isTrySendCode;
        }

        public void setIsTrySendCode(boolean isTrySendCode) {
            this.isTrySendCode = isTrySendCode;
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

        /**
         * The sample shows null for lastDeduction, so callers must expect null here as well as any
         * value that was set.
         */
        public Object getLastDeduction() {
            return lastDeduction;
        }

        public void setLastDeduction(Object lastDeduction) {
            this.lastDeduction = lastDeduction;
        }

        /**
         * An alias of isAllowTrail()/setAllowTrail that reads and writes the same field.
         */
        public boolean isIsAllowTrail() {
            return isAllowTrail;
        }

        public void setIsAllowTrail(boolean isAllowTrail) {
            this.isAllowTrail = isAllowTrail;
        }

        /**
         * An alias of isShowAnswer()/setShowAnswer that reads and writes the same field.
         */
        public boolean isIsShowAnswer() {
            return isShowAnswer;
        }

        public void setIsShowAnswer(boolean isShowAnswer) {
            this.isShowAnswer = isShowAnswer;
        }

        public String getAgencyId() {
            return agencyId;
        }

        public void setAgencyId(String agencyId) {
            this.agencyId = agencyId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        /**
         * An alias of isQa()/setQa, so setQa and setIsQa overwrite each other's value.
         */
        public boolean isIsQa() {
            return isQa;
        }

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public Object getSidebarQQ() {
            return sidebarQQ;
        }

        public void setSidebarQQ(Object sidebarQQ) {
            this.sidebarQQ = sidebarQQ;
        }

        public String getSidebarQRCode() {
            return sidebarQRCode;
        }

        public void setSidebarQRCode(String sidebarQRCode) {
            this.sidebarQRCode = sidebarQRCode;
        }

        public int getWaterMarkPosition() {
            return waterMarkPosition;
        }

        public void setWaterMarkPosition(int waterMarkPosition) {
            this.waterMarkPosition = waterMarkPosition;
        }

        /**
         * The last of the Object-typed integral values; like the others, it is returned exactly as
         * set.
         */
        public Object getInviteIntegral() {
            return inviteIntegral;
        }

        public void setInviteIntegral(Object inviteIntegral) {
            this.inviteIntegral = inviteIntegral;
        }
    }
}
