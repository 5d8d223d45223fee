/*
 * Pairs each presenter request with a view callback of the same name: sliderCaptcha fetches a
 * slider puzzle for a mobile, sendverifycode submits a solved puzzle to request an SMS code, and
 * logout submits the deletion form.
 */
package com.example.bg.ui.user_unsubscribe;

import com.example.bg.base.BaseContract;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;

import java.util.Map;

public interface UserUnsubscribeContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void sliderCaptcha(String mobile);
        /**
         * The coordinate argument carries the slider's x position as a string.
         */
        void sendverifycode(String userId,String mobile,String sliderId,String coordinate,String agencyId);
        void logout(Map<String, String> map);

    }

    interface View extends BaseContract.IView {
        void sliderCaptcha(SliderBean beans);
        void sendverifycode(SendVerifyCodeBean beans);
        void logout(BaseBean beans);
    }
}
