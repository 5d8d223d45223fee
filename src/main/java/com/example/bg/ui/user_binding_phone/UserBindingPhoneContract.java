/*
 * Pairs each phone-binding presenter request with a view callback of the same name, one to one:
 * sliderCaptcha, sendverifycode, verifyMobile and saveMobile each take strings on the request side
 * and receive the parsed reply bean on the callback side.
 */
package com.example.bg.ui.user_binding_phone;

import com.example.bg.base.BaseContract;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;

/**
 * 绑定手机号contract
 */
public interface UserBindingPhoneContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void sliderCaptcha(String phone);

        void sendverifycode(String userId, String phone, String sliderId, String lXPos, String agencyId);

        void verifyMobile(String mobile, String code);

        void saveMobile(String phone, String verifyCode, String userId);
    }

    interface View extends BaseContract.IView {
        void sliderCaptcha(SliderBean entity);

        void sendverifycode(SendVerifyCodeBean entity);

        void verifyMobile(BaseBean entity);

        void saveMobile(BaseBean entity);
    }
}
