/*
 * Defines the login screen's contract. The Presenter takes credentials, an agency code or a phone
 * number and sends a request. Each successful response bean comes back through the View callback
 * with the same name.
 */
package com.example.bg.ui.user_login;

import com.example.bg.base.BaseContract;
import com.example.bg.model.AgencyBean;
import com.example.bg.model.LoginBean;
import com.example.bg.model.UserNameByMobileBean;

public interface UserLoginContract {

    interface View extends BaseContract.IView{

        void login(LoginBean bean);

        void getAgency(AgencyBean bean);

        void getUserNameByMobile(UserNameByMobileBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View>{

        /**
         * The result arrives later through View.login, not as a return value.
         */
        void login(String userName, String password, String deviceId, String platForm, String agencyId, String type, String loginInfo);

        /**
         * Same as the seven-argument login, but also sends mobileUserName and mobileAgencyId.
         */
        void login(String userName, String password, String deviceId, String platForm, String agencyId, String mobileUserName, String mobileAgencyId, String type, String loginInfo);

        /**
         * The response is delivered later through View.getAgency.
         */
        void getAgency(String agency_code);

        void getUserNameByMobile(String tel, String agency_code);
    }

}
