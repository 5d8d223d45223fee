package com.example.bg.ui.user_modify_password;

import com.example.bg.base.BaseContract;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;

/**
 * Describe: 修改密码 界面 契约
 */
public interface UserModifyPassWordContract {

    /**
     * View 接口
     */
    interface View extends BaseContract.IView {

        /**
         * 短信验证码 发送回调
         * @param bean 发送结果
         */
        void sendverifycode(SendVerifyCodeBean bean);

        /**
         * 密码修改 回调
         * @param bean 修改结果
         */
        void modifypassword(BaseBean bean);

        /**
         * 发送短信验证码滑动效验回调
         * @param bean 滑块信息
         */
        void sliderCaptcha(SliderBean bean);

    }

    /**
     * Presenter 接口
     */
    interface Presenter extends BaseContract.IPresenter<UserModifyPassWordContract.View> {

        /**
         * 短信验证码 发送
         * @param userId 用户 id
         * @param mobile 加密后的手机号
         * @param sliderId 滑块 id
         * @param offsetX 滑块 X 偏移值
         * @param agencyId 机构 id
         */
        void sendverifycode(String userId, String mobile, String sliderId, String offsetX, String agencyId);

        /**
         * 密码修改
         * @param userId 用户 id
         * @param type 类型
         * @param newPassword 新密码（MD5）
         * @param verifyCode 短信验证码
         */
        void modifypassword(String userId, String type, String newPassword, String verifyCode);

        /**
         * 发送短信验证码滑动效验
         * @param mobile 手机号
         */
        void sliderCaptcha(String mobile);
    }
}
