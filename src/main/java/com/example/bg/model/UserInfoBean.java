/*
 * Holds a code/ret/message answer wrapping one profile in results. The profile keeps ids, names,
 * picture, mobile, sex and place as text, plus two unread counters as ints. results is null until
 * set, so callers check it before reading any profile field.
 */
package com.example.bg.model;

/**
 * The user's profile; results is also kept as JSON in settings.
 */
public class UserInfoBean {

    private int code;
    private String message;
    private int ret;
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
     * Every field has a setter, so a caller can change one value, such as the nickname, in place,
     * and anyone holding the same object sees the change.
     */
    public static class ResultsBean {

        private String userId;
        private String agencyId;
        private String userName;
        private String nickName;
        private String pic;
        /**
         * The mobile number is text, so a leading zero or plus sign is kept; it is stored and
         * returned as given.
         */
        private String mobile;
        /**
         * Kept as text rather than a number or enum, so whatever value arrives is stored
         * unchecked.
         */
        private String sex;
        private String province;
        private String city;
        /**
         * The unread counters are plain ints: they default to 0, accept any value including
         * negatives, and nothing in this class updates them. A count stays as set until a new
         * profile or a setter call replaces it.
         */
        private int unReadNoticeCount;
        private int unReadQCount;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAgencyId() {
            return agencyId;
        }

        public void setAgencyId(String agencyId) {
            this.agencyId = agencyId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getUnReadNoticeCount() {
            return unReadNoticeCount;
        }

        public void setUnReadNoticeCount(int unReadNoticeCount) {
            this.unReadNoticeCount = unReadNoticeCount;
        }

        public int getUnReadQCount() {
            return unReadQCount;
        }

        public void setUnReadQCount(int unReadQCount) {
            this.unReadQCount = unReadQCount;
        }
    }
}
