package com.example.bg.ui.user_register;

import com.example.bg.base.BaseContract;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;

public interface UserRegisterContract {
    interface View extends BaseContract.IView {
        /**
         * 发送手机验证码
         *
         * @param sendVerifyCodeBean
         */
        void sendverifycode(SendVerifyCodeBean sendVerifyCodeBean);

        /**
         *  用户注册
         *
         * @param userregisterBean
         */
        void userregister(BaseBean userregisterBean);

        /**
         * 图形滑块验证获取
         *
         * @param sliderCaptchaBean
         */
        void sliderCaptcha(SliderBean sliderCaptchaBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * 发送手机验证码
         *
         * @param userId
         * @param phoneNo
         * @param sliderId
         * @param imgCode
         * @param agencyId
         */
        void sendverifycode(String userId, String phoneNo, String sliderId, String imgCode, String agencyId);

        /**
         * 用户注册
         *
         * @param userName
         * @param nickName
         * @param mobile
         * @param gender
         * @param password
         * @param agencyId
         * @param verifyCode
         * @param regFromTypeId
         * @param productId
         * @param userId
         * @param adminId
         */
        void userregister(String userName, String nickName, String mobile, String gender, String password, String agencyId, String verifyCode, String regFromTypeId, String productId, String userId, String adminId);

        /**
         * 图形滑块验证获取
         *
         * @param mMobile
         */
        void sliderCaptcha(String mMobile);
    }
}
