package com.example.bg.ui.user_login;

import com.example.bg.base.BaseContract;
import com.example.bg.model.AgencyBean;
import com.example.bg.model.LoginBean;
import com.example.bg.model.UserNameByMobileBean;

/**
 * The presenter calls these View methods only for a 200 response whose ret is neither 12 nor 14.
 */
public interface UserLoginContract {

    interface View extends BaseContract.IView{

        void login(LoginBean bean);

        void getAgency(AgencyBean bean);

        void getUserNameByMobile(UserNameByMobileBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View>{

        void login(String agency_code, String version_id, String account_name, String pass_word, String flag, String close_pass, String yzm);

        /**
         * Same as the seven-argument login, but also sends pid and tel.
         */
        void login(String agency_code, String version_id, String account_name, String pass_word, String flag, String close_pass, String yzm, String pid, String tel);

        void getAgency(String agency_code);

        void getUserNameByMobile(String tel, String agency_code);
    }

}
