/*
 * Presenter for the unsubscribe screen. It sends three kinds of server request: a logout with a
 * parameter map, a slider captcha for a mobile number, and a verify-code send. Each response is
 * routed back to the contract's view. Every method first checks connectivity and, when offline,
 * shows a toast and returns before any loading state is shown. Each request goes through the
 * shared RetrofitHelper server, RxSchedulers.applySchedulers() and bindToLife(). It then splits
 * into a success consumer, which inspects the response bean, and an error consumer, which maps the
 * exception type to a toast.
 */
package com.example.bg.ui.user_unsubscribe;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeoutException;

public class UserUnsubscribePresenter extends BasePresenter<UserUnsubscribeContract.View> implements UserUnsubscribeContract.Presenter {
    public UserUnsubscribePresenter(UserUnsubscribeContract.View view) {
        super(view);
    }

    @Override
    public void logout(Map<String, String> params) {
        // The offline check returns before showLoading, so no loading indicator is left open and
        // the view gets no callback at all in this case.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Each of the two consumers below calls hideLoading first, so the indicator shown here is
        // cleared on every response or error path.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().logout(params)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        mView.hideLoading();
                        // Only code 200 counts as success; any other code shows the server's
                        // message, and the view's logout is not called.
                        if (baseBean.getCode() == 200) {
                            // A ret of 12 or 14 overrides an otherwise successful response: the
                            // global logout dialog is shown with the server message instead of
                            // notifying the view.
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                //被迫下线或者被禁用
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.logout(baseBean);
                            }

                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        // The raw throwable message is logged before the user sees only a generic
                        // toast, so the log is the one place the real cause is kept.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The try block guards the toasts themselves; if showing one throws, a
                        // generic network-error toast is tried instead.
                        try {
                            // ConnectException and NetworkErrorException get the
                            // connection-failure message; any throwable not matched by this or the
                            // timeout branch falls to the general request-error message.
                            if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof java.net.SocketTimeoutException) {
                                // Reached for java.util.concurrent.TimeoutException or
                                // SocketTimeoutException; the latter is an IOException subtype
                                // rather than a TimeoutException, which is why both checks are
                                // needed.
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }


    @Override
    public void sliderCaptcha(String mobile) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().sliderCaptcha(mobile)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SliderBean>() {
                    @Override
                    public void accept(SliderBean baseBean) throws Exception {
                        mView.hideLoading();
                            // Every successful response reaches the view here with no check of
                            // code or ret, unlike the other two methods.
                            mView.sliderCaptcha(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof java.net.SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }


    @Override
    public void sendverifycode(String userId,String mobile, String sliderId,String coordinate,String agencyId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The five arguments go to the server call unchanged and in this order; the presenter adds
        // nothing, so the caller supplies the slider id and coordinate itself.
        RetrofitHelper.getInstance().getServer().sendverifycode(userId,mobile, sliderId, coordinate,agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SendVerifyCodeBean>() {
                    @Override
                    public void accept(SendVerifyCodeBean baseBean) throws Exception {
                        mView.hideLoading();
                        // Both 200 and 202 count as success here, so a 202 response still reaches
                        // mView.sendverifycode unless ret is 12 or 14.
                        if (baseBean.getCode() == 200||baseBean.getCode() == 202) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                //被迫下线或者被禁用
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.sendverifycode(baseBean);
                            }

                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof java.net.SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

}
