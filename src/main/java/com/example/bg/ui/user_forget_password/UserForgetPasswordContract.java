/*
 * Pairs the requests and results of the password-reset screen: each Presenter method starts one
 * request, and the View method with the same name receives its response bean.
 */
package com.example.bg.ui.user_forget_password;

import com.example.bg.base.BaseContract;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.UserNameByMobileBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;

/**
 * 用户中心-忘记密码页面
 */
public interface UserForgetPasswordContract {

    interface View extends BaseContract.IView {

        void sliderCaptcha(SliderBean bean);

        void sendverifycode(SendVerifyCodeBean bean);

        void resetpassword(BaseBean bean);

        void getUserNameByMobile(UserNameByMobileBean mUserNameByMobileBean);
    }

    interface Presenter extends BaseContract.IPresenter<UserForgetPasswordContract.View> {

        void sliderCaptcha(String mobile);

        /**
         * Every argument is a string; the screen passes the slider offset as text and -1 when no
         * user id is stored.
         */
        void sendverifycode(String userId, String mobile, String sliderId, String offsetX, String agencyId);

        void resetpassword(String mobile, String password, String verifycode, String userName, String agencyId);

        void getUserNameByMobile(String mobile, String agencyId);
        
    }
}
