/*
 * Fetches course-learning data for CourseLearnContract.View through the shared Retrofit server and
 * hands each result to the view callback of the same name. Each request first returns with a toast
 * when NetworkUtils reports no connection, then runs through the RxSchedulers transformer and
 * bindToLife() and checks the response envelope. Code 200 with ret 12 or 14 opens the logout
 * dialog instead of reaching the view, any other 200 goes to the view, and a non-200 code only
 * toasts the server message. Failures are logged, reported to MyApplication and toasted by
 * exception type, except signing status, which only signals the view.
 */
package com.example.bg.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.LastCacheBean;
import com.example.bg.model.SigningStatusBean;
import com.example.bg.model.UserCourseInfoBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * mView comes from BasePresenter via the constructor; the response handlers below reach the view
 * only through it.
 */
public class CourseLearnPresenter extends BasePresenter<CourseLearnContract.View> implements CourseLearnContract.Presenter {
    public CourseLearnPresenter(CourseLearnContract.View mView) {
        super(mView);
    }

    /**
     * Loads the active major course list; unlike search and course info, its failures are also
     * forwarded to the view through getactivemajorcourseError.
     */
    @Override
    public void getactivemajorcoursenew(String token) {
        // Offline, the method returns here with no view callback at all, so a view waiting for
        // either getactivemajorcoursenew or getactivemajorcourseError hears nothing.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The same chain is used by every method: server call, shared scheduler transformer,
        // bindToLife() converter from BasePresenter, then a success and a failure consumer.
        RetrofitHelper.getInstance().getServer().getactivemajorcoursenew(token)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseListBean>() {
                    @Override
                    public void accept(CourseListBean t) {
                        // The envelope is checked in two steps: code says whether the server
                        // answered normally, ret then chooses between logout and the view.
                        // Example: code 200 with ret 14 calls logOutDialog with the server message
                        // and skips the view; code 200 with ret 0 delivers t; any other code only
                        // toasts t.getMessage().
                        if (t.getCode() == 200) {
                            if (t.getRet()==12||t.getRet()==14){
                                BaseOldDialog.logOutDialog(t.getMessage());
                            }else {
                                mView.getactivemajorcoursenew(t);
                            }
                        } else {
                            //局部的错误提示
                            BaseUtils.showToast(t.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Notified first, so the view learns of the failure even if the logging or
                        // reporting after it throws.
                        mView.getactivemajorcourseError(e.getMessage());
                        LogUtils.e("请求出错：" + e.getMessage());
                        // getClass() inside the anonymous Consumer gives that inner class's name
                        // rather than CourseLearnPresenter's, so the report reads as that name, a
                        // full-width colon, then the message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+e.getMessage()));
                        // The try guards only the toasts; if showing one throws, the catch falls
                        // back to a general network-error toast.
                        try {
                            // instanceof also matches subclasses, so any subtype of these two
                            // exceptions gets the connection-failure toast.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                // Only this handler sends SocketTimeoutException to the timeout
                                // toast; it is not a java.util.concurrent.TimeoutException, so the
                                // other handlers show the generic error toast for it.
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception throwable) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getactivemajorcourseofsearch(String token, String keywords) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getactivemajorcourseofsearch(token, keywords)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseListBean>() {
                    @Override
                    public void accept(CourseListBean t) {
                        if (t.getCode() == 200) {
                            if (t.getRet()==12||t.getRet()==14){
                                BaseOldDialog.logOutDialog(t.getMessage());
                            }else {
                                mView.getactivemajorcourseofsearch(t);
                            }
                        } else {
                            //局部的错误提示
                            BaseUtils.showToast(t.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // A null message is logged as "请求出错：null" because string concatenation
                        // turns null into the text null.
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception throwable) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getusercourseinfo(String token) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getusercourseinfo(token)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserCourseInfoBean>() {
                    @Override
                    public void accept(UserCourseInfoBean t) {
                        if (t.getCode() == 200) {
                            if (t.getRet()==12||t.getRet()==14){
                                BaseOldDialog.logOutDialog(t.getMessage());
                            }else {
                                mView.getusercourseinfo(t);
                            }
                        } else {
                            //局部的错误提示
                            BaseUtils.showToast(t.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception throwable) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getCache(String token, String hours) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getCache(token,hours)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LastCacheBean>() {
                    @Override
                    public void accept(LastCacheBean t) {
                        if (t.getCode() == 200) {
                            if (t.getRet()==12||t.getRet()==14){
                                BaseOldDialog.logOutDialog(t.getMessage());
                            }else {
                                mView.getCache(t);
                            }
                        } else {
                            //局部的错误提示
                            BaseUtils.showToast(t.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception throwable) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getSigningStatus(String token) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getSigningStatus(token)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SigningStatusBean>() {
                    @Override
                    public void accept(SigningStatusBean t) {
                        if (t.getCode() == 200) {
                            // A logout-triggering ret still counts as a response, so
                            // getSigningStatusError is not called in that case.
                            if (t.getRet()==12||t.getRet()==14){
                                BaseOldDialog.logOutDialog(t.getMessage());
                            }else {
                                mView.getSigningStatus(t);
                            }
                        } else {
                            //局部的错误提示
                            BaseUtils.showToast(t.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The throwable is dropped here, so the view gets no detail about why the
                        // request failed.
                        mView.getSigningStatusError();
                    }
                });
    }
}
