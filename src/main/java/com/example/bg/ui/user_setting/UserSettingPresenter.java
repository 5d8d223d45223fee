/*
 * Sends four server requests for the user-settings screen and routes each answer to the matching
 * method on the view. Every public method takes the same path. It checks connectivity, may show a
 * loading indicator, and fires a Retrofit call through the shared scheduler transformer and
 * lifecycle binding. On success it opens a logout dialog, forwards the bean to the view, or toasts
 * the server message. On failure it logs the error, reports it through MyApplication and picks a
 * toast by exception type. The only state the callbacks share is the view reference mView from
 * BasePresenter.
 */
package com.example.bg.ui.user_setting;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.AppUpgradeBean;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.FeedBackBean;
import com.example.bg.model.SystemInfoBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class UserSettingPresenter extends BasePresenter<UserSettingContract.View> implements UserSettingContract.Presenter {
    /**
     * The view goes to BasePresenter, which exposes it to the callbacks below as mView.
     */
    public UserSettingPresenter(UserSettingContract.View view) {
        super(view);
    }

    @Override
    public void getsysteminfo(String agencyId) {
        // When offline, no request is made and the view is not called, so the screen gets no
        // callback at all for this attempt, only the toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Nothing is shown while this request runs, so unlike the other three methods neither
            // callback touches the loading indicator.
            RetrofitHelper.getInstance().getServer().getsysteminfo(agencyId)
                    .compose(RxSchedulers.<SystemInfoBean>applySchedulers())
                    .as(this.<SystemInfoBean>bindToLife())
                    .subscribe(new Consumer<SystemInfoBean>() {
                        @Override
                        public void accept(SystemInfoBean bean) throws Exception {
                            // Only code 200 can reach the view; any other code, for example 500,
                            // skips straight to a toast of the server's own message.
                            if (bean.getCode() == 200) {
                                // Even with code 200, ret 12 or 14 diverts to the logout dialog
                                // carrying the server message and the bean is not delivered; every
                                // other ret value is forwarded to the view.
                                if (bean.getRet() == 12 || bean.getRet() == 14) {
                                    BaseOldDialog.logOutDialog(bean.getMessage());
                                } else {
                                    mView.getsysteminfo(bean);
                                }
                            } else {
                                BaseUtils.showToast(bean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // If the throwable has no message, the logged text ends in the literal
                            // "null" from string concatenation.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // getClass() here belongs to the anonymous Consumer, so the recorded
                            // name is a nested class name such as UserSettingPresenter$2 rather
                            // than the presenter's own name.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            // The try guards only the toast calls; if one of them throws, a
                            // generic fallback toast is attempted instead.
                            try {
                                // Checks run in order: connection failures first, then timeouts,
                                // and anything else, such as an HTTP error response, falls through
                                // to the generic message.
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
        }
    }

    /**
     * The user id, feedback text and extra fields in map are handed to the endpoint unchanged; no
     * field is checked here, so empty content still goes out.
     */
    @Override
    public void postfeedback(String userId, String content, Map<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // The indicator appears only after the connectivity check passes, and each callback
            // below hides it before doing anything else, so it is cleared whichever branch runs.
            mView.showLoading();
            RetrofitHelper.getInstance().getServer().postfeedback(userId, content, map)
                    .compose(RxSchedulers.<FeedBackBean>applySchedulers())
                    .as(this.<FeedBackBean>bindToLife())
                    .subscribe(new Consumer<FeedBackBean>() {
                        @Override
                        public void accept(FeedBackBean bean) throws Exception {
                            mView.hideLoading();
                            if (bean.getCode() == 200) {
                                if (bean.getRet() == 12 || bean.getRet() == 14) {
                                    BaseOldDialog.logOutDialog(bean.getMessage());
                                } else {
                                    mView.postfeedback(bean);
                                }
                            } else {
                                BaseUtils.showToast(bean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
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
        }
    }

    /**
     * The token and the five further fields are forwarded in this order with no checks, and the
     * reply arrives as an AppUpgradeBean.
     */
    @Override
    public void isuserexpired(String token, String first, String second, String third, String fourth, String fifth) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            mView.showLoading();
            RetrofitHelper.getInstance().getServer().isuserexpired(token, first, second, third, fourth, fifth)
                    .compose(RxSchedulers.<AppUpgradeBean>applySchedulers())
                    .as(this.<AppUpgradeBean>bindToLife())
                    .subscribe(new Consumer<AppUpgradeBean>() {
                        @Override
                        public void accept(AppUpgradeBean bean) throws Exception {
                            // Hiding first means a logout dialog or toast never appears on top of
                            // a still-visible loading indicator.
                            mView.hideLoading();
                            if (bean.getCode() == 200) {
                                if (bean.getRet() == 12 || bean.getRet() == 14) {
                                    BaseOldDialog.logOutDialog(bean.getMessage());
                                } else {
                                    mView.isuserexpired(bean);
                                }
                            } else {
                                BaseUtils.showToast(bean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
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
        }
    }

    /**
     * Handling matches postfeedback step for step; only the request, the bean type and the view
     * method differ.
     */
    @Override
    public void getactivemajorcoursenew(String token) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            mView.showLoading();
            RetrofitHelper.getInstance().getServer().getactivemajorcoursenew(token)
                    .compose(RxSchedulers.<CourseListBean>applySchedulers())
                    .as(this.<CourseListBean>bindToLife())
                    .subscribe(new Consumer<CourseListBean>() {
                        @Override
                        public void accept(CourseListBean bean) throws Exception {
                            mView.hideLoading();
                            if (bean.getCode() == 200) {
                                if (bean.getRet() == 12 || bean.getRet() == 14) {
                                    BaseOldDialog.logOutDialog(bean.getMessage());
                                } else {
                                    // The whole CourseListBean is handed over, so the view decides
                                    // what to render from it.
                                    mView.getactivemajorcoursenew(bean);
                                }
                            } else {
                                BaseUtils.showToast(bean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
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
        }
    }
}
