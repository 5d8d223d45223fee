/*
 * Pairs the settings screen with its presenter. Each of the four Presenter requests is matched by
 * name with a View callback that takes a result bean. The activity chains isuserexpired into
 * getsysteminfo to build its About popup and uses getactivemajorcoursenew to decide whether
 * unsubscribing may proceed.
 */
package com.example.bg.ui.user_setting;

import com.example.bg.base.BaseContract;
import com.example.bg.model.AppUpgradeBean;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.FeedBackBean;
import com.example.bg.model.SystemInfoBean;

import java.util.Map;

public interface UserSettingContract {

    //V层
    interface View extends BaseContract.IView{
        void postfeedback(FeedBackBean bean); //意见反馈

        void getsysteminfo(SystemInfoBean bean); //联系我们

        void isuserexpired(AppUpgradeBean bean); //更新判断是否弹框

        void getactivemajorcoursenew(CourseListBean bean);//判断账号是否可注销


    }
    //P层
    interface Presenter extends BaseContract.IPresenter<View> {
        void postfeedback(String userId, String content, Map<String, String> map);  //意见反馈

        void getsysteminfo(String agencyId);  //联系我们

        /**
         * The settings activity passes the password already MD5-hashed and lower-cased, with
         * appType "1".
         */
        void isuserexpired(String userName,String password,String appType,String userType,String mobileAgencyId,String agencyId); //更新判断是否弹框

        void getactivemajorcoursenew(String userId);

    }
}
