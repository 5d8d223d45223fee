/*
 * Holds a code/ret/message answer with a list of Results entries, each pairing a user name with an
 * agency id as text. The list is null until set and may hold any number of entries, so a caller
 * choosing an account must handle zero, one or several.
 */
package com.example.bg.model;

import java.util.List;

/**
 * The accounts registered with a mobile number, one per agency.
 */
public class UserNameByMobileBean {

    private int code;
    private String message;
    private int ret;
    private List<Results> results;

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

    public List<Results> getResults() {
        return results;
    }

    public void setResults(List<Results> results) {
        this.results = results;
    }

    public static class Results {

        private String userName;
        /**
         * Text stored unchecked; equal user names under different agency ids stay separate
         * entries.
         */
        private String agencyId;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAgencyId() {
            return agencyId;
        }

        public void setAgencyId(String agencyId) {
            this.agencyId = agencyId;
        }
    }
}
