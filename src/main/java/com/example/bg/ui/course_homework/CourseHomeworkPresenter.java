/*
 * Carries out the four course homework requests for a CourseHomeworkContract.View. Each method
 * first checks connectivity and shows a toast instead of sending when offline. Otherwise it calls
 * the matching RetrofitHelper server method, applies RxSchedulers and bindToLife, and subscribes
 * with a success consumer and an error consumer. Three of the methods show a loading indicator and
 * check code and ret on the reply; getPlayToken shows none and checks status instead. Replies that
 * pass these checks go to the same-named View method, and everything else ends in a toast or a
 * logout dialog.
 */
package com.example.bg.ui.course_homework;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

/**
 * The view is handed to BasePresenter, and the callbacks reach it as mView.
 */
public class CourseHomeworkPresenter extends BasePresenter<CourseHomeworkContract.View> implements CourseHomeworkContract.Presenter {
    public CourseHomeworkPresenter(CourseHomeworkContract.View mView) {
        super(mView);
    }

    @Override
    public void editmycollectionexer(String umcId, String pexerId) {
        // Returning here means no loading indicator is shown and no View callback fires, so the
        // screen is left as it was.
        if (!NetworkUtils.isConnected()) {//判断网络
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Both consumers below call hideLoading first, so every reply or error clears this
        // indicator. A new exit path must do the same.
        mView.showLoading();

        // The server call returns an observable that is composed with RxSchedulers.applySchedulers
        // and converted with bindToLife before subscribing. The two Consumers receive the reply or
        // the error.
        RetrofitHelper.getInstance().getServer().editmycollectionexer(umcId, pexerId)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean commonBean) throws Exception {
                        mView.hideLoading();
                        // Only code 200 is examined further. Within it, ret 12 or 14 opens the
                        // logout dialog with the server message, and any other ret is passed to
                        // the view.
                        if (commonBean.getCode() == 200) {
                            if (commonBean.getRet() == 12 || commonBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(commonBean.getMessage());
                            } else {
                                // Only this branch reaches the view, so View.editmycollectionexer
                                // is called only for code 200 replies whose ret is neither 12 nor
                                // 14.
                                mView.editmycollectionexer(commonBean);
                            }
                        } else {
                            // The server message is shown as is, and the view gets no callback for
                            // this reply.
                            BaseUtils.showToast(commonBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The failure is logged and reported through
                        // MyApplication.abnormalInformation. It is then mapped to a toast: one
                        // text for ConnectException or NetworkErrorException, one for
                        // TimeoutException, and a generic text for anything else.
                        mView.hideLoading();
                        //防错
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        // Inside the anonymous Consumer, this.getClass() names the generated inner
                        // class, of the form CourseHomeworkPresenter$N, rather than the presenter
                        // itself.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));

                        // If showing one of these toasts throws, the catch falls back to a single
                        // generic toast.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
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
    public void getpptfilepath(String pptId) {
        // Same offline check and toast as editmycollectionexer: no request is sent and no loading
        // indicator appears.
        if (!NetworkUtils.isConnected()) {//判断网络
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();

        // Same code and ret checks as editmycollectionexer; a passing reply goes to
        // View.getpptfilepath.
        RetrofitHelper.getInstance().getServer().getpptfilepath(pptId)
                .compose(RxSchedulers.<PPTFilePathBean>applySchedulers())
                .as(this.<PPTFilePathBean>bindToLife())
                .subscribe(new Consumer<PPTFilePathBean>() {
                    @Override
                    public void accept(PPTFilePathBean commonBean) throws Exception {
                        mView.hideLoading();
                        if (commonBean.getCode() == 200) {
                            if (commonBean.getRet() == 12 || commonBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(commonBean.getMessage());
                            } else {
                                mView.getpptfilepath(commonBean);
                            }
                        } else {
                            BaseUtils.showToast(commonBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same failure handling as editmycollectionexer's error consumer,
                        // including the abnormalInformation report.
                        mView.hideLoading();
                        //防错
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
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

    /**
     * Same flow as editmycollectionexer, with the umc id and category id sent together.
     */
    @Override
    public void getpracallbycatidafterppt(String umcId, String catId) {
        if (!NetworkUtils.isConnected()) {//判断网络
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();

        RetrofitHelper.getInstance().getServer().getpracallbycatidafterppt(umcId , catId)
                .compose(RxSchedulers.<BasePracticeBean>applySchedulers())
                .as(this.<BasePracticeBean>bindToLife())
                .subscribe(new Consumer<BasePracticeBean>() {
                    @Override
                    public void accept(BasePracticeBean commonBean) throws Exception {
                        mView.hideLoading();
                        if (commonBean.getCode() == 200) {
                            if (commonBean.getRet() == 12 || commonBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(commonBean.getMessage());
                            } else {
                                mView.getpracallbycatidafterppt(commonBean);
                            }
                        } else {
                            BaseUtils.showToast(commonBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clears the indicator shown before the request, then logs, reports and
                        // toasts like the other handlers.
                        mView.hideLoading();
                        //防错
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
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
    public void getPlayToken(String videoId) {
        // Unlike the other three methods, this one shows no loading indicator, so neither consumer
        // calls hideLoading.
        if (!NetworkUtils.isConnected()) {//判断网络
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().getPlayToken(videoId)
                .compose(RxSchedulers.<VideoPlayBean>applySchedulers())
                .as(this.<VideoPlayBean>bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean commonBean) throws Exception {
                        // This reply is judged only by status == 1. Code and ret are not checked,
                        // so the logout dialog never opens from here.
                        if (commonBean.getStatus() == 1) {
                            mView.getPlayToken(commonBean);
                        } else {
                            // A status other than 1 only shows the server message, and the view is
                            // not called.
                            BaseUtils.showToast(commonBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are logged and toasted with the same mapping as above, but they are
                    // not sent to MyApplication.abnormalInformation.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //防错
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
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
