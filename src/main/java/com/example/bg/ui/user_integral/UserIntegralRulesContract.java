/*
 * Pairs the points-rules screen and its presenter: the presenter takes a user id and the view
 * receives the resulting IntegrationBean.
 */
package com.example.bg.ui.user_integral;

import com.example.bg.base.BaseContract;
import com.example.bg.model.IntegrationBean;

public interface UserIntegralRulesContract {
    interface View extends BaseContract.IView{
        void getUsersIntegrationInfo(IntegrationBean userIntegralBean);
    }
    interface Presenter extends BaseContract.IPresenter<UserIntegralRulesContract.View> {
        void getUsersIntegrationInfo(String userId);
    }
}
