/*
 * Defines the contract between the main screen and its presenter: the view calls a Presenter
 * method with an id or other request strings, and the presenter answers through the View callback
 * of the same name, carrying the parsed result bean. Presenter extends BaseContract.IPresenter
 * typed on this View, so an implementation is bound to this callback set. Every request has one
 * matching callback, and getFootMenuDate also has a separate error callback.
 */
package com.example.bg.ui.main;

import com.example.bg.base.BaseContract;
import com.example.bg.model.AgencyBean;
import com.example.bg.model.AppUpgradeBean;
import com.example.bg.model.FootMenuDateBean;
import com.example.bg.model.UserCourseBean;
import com.example.bg.model.UserInfoBean;
import com.example.bg.model.WaterMarKnewBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;

public interface MainContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void userinfo(String userId);
        void obsDomain();
        void obsKey();
        void getFootMenuDate(String agencyId);
        void getLatestSign(String userId);
        void getwatermarknew(String agencyId);
        void isuserexpired( String appId, String appVersion, String psUserBg, String token, String userAgent,String os);
        void updateusercourse(String ucId);
        void getusercourse(String userId);
        void updateusercourseAll(String ucId, String userId);
        void getAgency(String agencyId);
    }

    interface View extends BaseContract.IView {
        void userinfo(UserInfoBean result);//用户信息
        void obsDomain(ObsDomainBean data);
        void obsKey(ObsKeyBean data);
        void getFootMenuDate(FootMenuDateBean data);
        void getLatestSign(BaseBean data);
        /**
         * Answers isuserexpired with an AppUpgradeBean rather than a plain BaseBean.
         */
        void isuserexpired(AppUpgradeBean data);
        void getFootMenuDateError();
        void getwatermarknew(WaterMarKnewBean data);
        void updateusercourse(BaseBean data);
        void getusercourse(UserCourseBean data);
        void updateusercourseAll(BaseBean baseBean);
        void getAgency(AgencyBean data);
    }

}
