/*
 * Runs the network steps of a forgot-password screen: fetching a slider captcha for a mobile
 * number, requesting a verification code, resetting the password and looking up a user name by
 * mobile. Each of the four public methods follows the same path: check connectivity, show loading,
 * send the Retrofit request, then hide loading and either pass the result bean to the matching
 * View method or show a toast. Responses are screened first by code and then by ret, where ret 12
 * or 14 opens a logout dialog instead of reaching the view. Request failures are mapped by
 * exception type to one of three toast messages.
 */
package com.example.bg.ui.user_forget_password;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.UserNameByMobileBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * The request methods share one template; only the request, the success filter and the View
 * callback differ between them.
 */
public class UserForgetPasswordPresenter extends BasePresenter<UserForgetPasswordContract.View> implements UserForgetPasswordContract.Presenter {


    /**
     * 构造函数
     *
     * @param view View层接口
     */
    public UserForgetPasswordPresenter(UserForgetPasswordContract.View view) {
        // Nothing is stored here; mView, which every callback below uses, is declared in
        // BasePresenter rather than in this class.
        super(view);
    }

    /**
     * 获取滑动验证码
     *
     * @param mobile
     */
    @Override
    public void sliderCaptcha(String mobile) {
        // When offline, no request is made and showLoading is never called, so the else branch
        // needs only a toast and no hideLoading.
        if (NetworkUtils.isConnected()) {
            mView.showLoading();
            // The first consumer passed to subscribe receives the parsed SliderBean and the second
            // receives any error raised by the request.
            RetrofitHelper.getInstance().getServer().sliderCaptcha(mobile).compose(RxSchedulers.applySchedulers())
                    .as(bindToLife()).subscribe(new Consumer<SliderBean>() {
                @Override
                public void accept(SliderBean sliderBean) {
                    mView.hideLoading();
                    // Unlike the other three methods, the slider bean is forwarded without
                    // checking code or ret, so the view itself must handle a bean that carries a
                    // server error.
                    mView.sliderCaptcha(sliderBean);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    mView.hideLoading();
                    // The raw message is only logged; the user sees a fixed message chosen by
                    // exception type below.
                    LogUtils.e("请求出错：" + throwable.getMessage());
                    try {
                        // Connection and network errors share one message. Only these two types
                        // and the timeout types get specific wording; every other throwable gets
                        // the generic one.
                        if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                        } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                        } else {
                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        }
                    } catch (Exception e) {
                        // Reached only if showing one of the three toasts above throws; this last
                        // message is shown in its place.
                        BaseUtils.showToast("网络错误，请检查网络后重试！");
                    }
                }
            });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * 发送验证码
     *
     * @param mobile
     */
    @Override
    public void sendverifycode(String userId, String mobile, String sliderId, String offsetX, String agencyId) {
        if (NetworkUtils.isConnected()) {
            mView.showLoading();
            // sliderId and offsetX are passed to the server as strings exactly as received; this
            // method does not check them.
            RetrofitHelper.getInstance().getServer().sendverifycode(userId, mobile, sliderId, offsetX, agencyId).compose(RxSchedulers.applySchedulers())
                    .as(bindToLife()).subscribe(new Consumer<SendVerifyCodeBean>() {
                @Override
                public void accept(SendVerifyCodeBean bean) {
                    mView.hideLoading();
                    // Both 200 and 202 count as success here, while resetpassword and
                    // getUserNameByMobile accept only 200. Example: code 202 with ret 0 reaches
                    // mView.sendverifycode, but the same response in resetpassword would show the
                    // message as a toast.
                    if (bean.getCode() == 200 || bean.getCode() == 202) {
                        // Even with a success code, ret 12 or 14 diverts to
                        // BaseOldDialog.logOutDialog with the server message, and the view
                        // callback is skipped.
                        if (bean.getRet() == 12 || bean.getRet() == 14) {
                            BaseOldDialog.logOutDialog(bean.getMessage());
                        } else {
                            mView.sendverifycode(bean);
                        }
                    } else {
                        // Any other code shows the server-provided message as a toast; the view
                        // gets no callback in this case.
                        BaseUtils.showToast(bean.getMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // hideLoading runs first on both the success and error paths, so the indicator
                    // from showLoading is cleared before any toast or dialog appears.
                    mView.hideLoading();
                    LogUtils.e("请求出错：" + throwable.getMessage());
                    try {
                        if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                        } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                        } else {
                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        }
                    } catch (Exception e) {
                        BaseUtils.showToast("网络错误，请检查网络后重试！");
                    }
                }
            });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * 重置密码
     *
     * @param mobile
     * @param password
     * @param verifycode
     * @param userName
     */
    @Override
    public void resetpassword(String mobile, String password, String verifycode, String userName, String agencyId) {
        if (NetworkUtils.isConnected()) {
            mView.showLoading();
            RetrofitHelper.getInstance().getServer().resetpassword(mobile, password, verifycode, userName, agencyId).compose(RxSchedulers.applySchedulers())
                    .as(bindToLife()).subscribe(new Consumer<BaseBean>() {
                @Override
                public void accept(BaseBean resetPasswordBean) {
                    mView.hideLoading();
                    // Only code 200 passes here; for example, code 202 with an ordinary ret falls
                    // through to the toast branch.
                    if (resetPasswordBean.getCode() == 200) {
                        if (resetPasswordBean.getRet() == 12 || resetPasswordBean.getRet() == 14) {
                            BaseOldDialog.logOutDialog(resetPasswordBean.getMessage());
                        } else {
                            mView.resetpassword(resetPasswordBean);
                        }
                    } else {
                        BaseUtils.showToast(resetPasswordBean.getMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    mView.hideLoading();
                    LogUtils.e("请求出错：" + throwable.getMessage());
                    try {
                        if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                        } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                        } else {
                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        }
                    } catch (Exception e) {
                        BaseUtils.showToast("网络错误，请检查网络后重试！");
                    }
                }
            });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * 通过手机号查找用户名
     *
     * @param mobile
     * @param agencyId
     */
    @Override
    public void getUserNameByMobile(String mobile, String agencyId) {
        if (NetworkUtils.isConnected()) {
            mView.showLoading();
            RetrofitHelper.getInstance().getServer().getUserNameByMobile(mobile, agencyId).compose(RxSchedulers.applySchedulers())
                    .as(bindToLife()).subscribe(new Consumer<UserNameByMobileBean>() {
                @Override
                public void accept(UserNameByMobileBean userNameByMobileBean) {
                    mView.hideLoading();
                    // Same filter as resetpassword: code 200, then a ret other than 12 or 14,
                    // before mView.getUserNameByMobile is called.
                    if (userNameByMobileBean.getCode() == 200) {
                        if (userNameByMobileBean.getRet() == 12 || userNameByMobileBean.getRet() == 14) {
                            BaseOldDialog.logOutDialog(userNameByMobileBean.getMessage());
                        } else {
                            // The mobile and agencyId given here are not kept by the presenter, so
                            // the caller must pass them again to a later resetpassword call.
                            mView.getUserNameByMobile(userNameByMobileBean);
                        }
                    } else {
                        BaseUtils.showToast(userNameByMobileBean.getMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    mView.hideLoading();
                    LogUtils.e("请求出错：" + throwable.getMessage());
                    try {
                        if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                        } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                        } else {
                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        }
                    } catch (Exception e) {
                        BaseUtils.showToast("网络错误，请检查网络后重试！");
                    }
                }
            });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }
}
