/*
 * Fetches a user's points-rules data over Retrofit and routes the outcome to the view. With no
 * network connection it shows a toast and returns before any loading state is shown. Otherwise
 * loading is shown, and each result path hides it first: code 200 with ret 12 or 14 opens the
 * logout dialog, any other 200 goes to the view, and other codes toast the server message. Errors
 * are logged, reported through MyApplication, and turned into a toast chosen by exception type.
 */
package com.example.bg.ui.user_integral;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.IntegrationBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class UserIntegralRulesPresenter extends BasePresenter<UserIntegralRulesContract.View> implements UserIntegralRulesContract.Presenter {

    public UserIntegralRulesPresenter(UserIntegralRulesContract.View mView) {
        super(mView);
    }

    @Override
    public void getUsersIntegrationInfo(String userId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only after the connectivity check passes, so the early return never leaves a
        // spinner that nothing hides.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getUsersIntegrationInfo(userId)
                .compose(RxSchedulers.<IntegrationBean>applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<IntegrationBean>() {
                    @Override
                    public void accept(IntegrationBean integrationBean) {
                        mView.hideLoading();
                        if (integrationBean.getCode() == 200) {
                            // Code 200 alone is not success: ret 12 or 14 sends the message to the
                            // logout dialog and the view never receives data.
                            if (integrationBean.getRet() == 12 || integrationBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(integrationBean.getMessage());
                            } else {
                                mView.getUsersIntegrationInfo(integrationBean);
                            }
                        } else {
                            BaseUtils.showToast(integrationBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Here this is the anonymous Consumer, so the reported name is that inner
                        // class's name, not the presenter's.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        // Connection and timeout errors get their own toasts and anything else
                        // gets the generic one; if showing them throws, a last fallback toast is
                        // shown.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
