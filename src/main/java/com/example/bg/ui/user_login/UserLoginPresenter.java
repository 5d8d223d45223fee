/*
 * Implements the login presenter: each public method checks connectivity, sends one request
 * through the Retrofit server from RetrofitHelper, and answers through the inherited mView. All
 * four methods filter responses the same way. A code of 200 with ret 12 or 14 opens a logout
 * dialog, other code-200 responses go to the matching View callback, and any other code shows the
 * server's message as a toast. Failures are logged, reported through
 * MyApplication.abnormalInformation and turned into a toast chosen by exception type.
 */
package com.example.bg.ui.user_login;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.AgencyBean;
import com.example.bg.model.LoginBean;
import com.example.bg.model.UserNameByMobileBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class UserLoginPresenter extends BasePresenter<UserLoginContract.View> implements UserLoginContract.Presenter {
    /**
     * The view is handed to BasePresenter; the callbacks below reach a view through the inherited
     * mView.
     */
    public UserLoginPresenter(UserLoginContract.View view) {
        super(view);
    }

    @Override
    public void login(String userName, String password, String deviceId, String platForm, String agencyId, String type,String loginInfo) {
        // With no connection the method shows a toast and returns before showLoading, so no
        // request is sent and the view gets no callback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown before the request; the success and error consumers both call hideLoading, so any
        // finished request clears it.
        mView.showLoading();
        // Passes the seven arguments unchanged to the server's login call, then applies the
        // project's scheduler transformer and bindToLife from the base presenter.
        RetrofitHelper.getInstance().getServer().login(userName, password, deviceId, platForm, agencyId, type,loginInfo)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean bean) {
                        mView.hideLoading();
                        // Only code 200 counts as success; any other code shows bean.getMessage()
                        // as a toast and mView.login is not called.
                        if (bean.getCode() == 200){
                            // Within code 200, a ret of 12 or 14 opens BaseOldDialog.logOutDialog
                            // with the server message instead of calling mView.login; for example
                            // code 200 with ret 0 reaches the view.
                            if(bean.getRet() == 12||bean.getRet() == 14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.login(bean);
                            }
                        }else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        // getClass() runs inside the anonymous Consumer, so the reported text is
                        // the enclosing class name with a $ suffix, then the exception message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + e.getMessage()));
                        try {
                            // The toast depends on the exception type. ConnectException or
                            // NetworkErrorException gives the connection-failure text, and
                            // TimeoutException or SocketTimeoutException gives the timeout text.
                            // Anything else gets a generic error text, so a SocketTimeoutException
                            // from a slow server shows the timeout message.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e2){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Same flow and result handling as the seven-argument login, with mobileUserName and mobileAgencyId also sent.
     */
    @Override
    public void login(String userName, String password, String deviceId, String platForm, String agencyId, String mobileUserName,String mobileAgencyId,String type,String loginInfo) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Only this overload forwards mobileUserName and mobileAgencyId, placed between agencyId
        // and type in the server call, so argument order must match the server method.
        RetrofitHelper.getInstance().getServer().login(userName, password, deviceId, platForm, agencyId, mobileUserName,mobileAgencyId,type,loginInfo)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean bean) {
                        mView.hideLoading();
                        // The code and ret filter matches the seven-argument login: ret 12 or 14
                        // under code 200 opens the logout dialog, and other code-200 results go to
                        // mView.login.
                        if (bean.getCode() == 200){
                            if(bean.getRet() == 12||bean.getRet() == 14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.login(bean);
                            }
                        }else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The loading indicator must be cleared here too, or a failed request
                        // would leave it on screen.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e2){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getAgency(String agency_code) {
        // getAgency never shows a loading indicator, and neither consumer below calls hideLoading.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Looks up the agency by agency_code; a code-200 response with ret other than 12 or 14 is
        // passed whole to mView.getAgency.
        RetrofitHelper.getInstance().getServer().getAgency(agency_code)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<AgencyBean>() {
                    @Override
                    public void accept(AgencyBean bean) {
                        // Non-200 codes toast the server message and skip the view callback.
                        if (bean.getCode() == 200){
                            if(bean.getRet() == 12||bean.getRet() == 14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.getAgency(bean);
                            }
                        }else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The error path logs and reports like the login methods but skips
                        // hideLoading, since none was shown.
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e2){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getUserNameByMobile(String tel, String agency_code) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Unlike getAgency, this lookup shows loading, and both consumers below hide it.
        mView.showLoading();
        // Sends the phone number and agency code together; a matching result arrives through
        // mView.getUserNameByMobile.
        RetrofitHelper.getInstance().getServer().getUserNameByMobile(tel,agency_code)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserNameByMobileBean>() {
                    @Override
                    public void accept(UserNameByMobileBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200){
                            // A ret of 12 or 14 under code 200 opens the logout dialog instead of
                            // the view callback.
                            if(bean.getRet() == 12||bean.getRet() == 14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.getUserNameByMobile(bean);
                            }
                        }else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + e.getMessage()));
                        // Same exception-to-toast mapping as the other methods, with the same
                        // fallback toast if the first one throws.
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e2){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

}
