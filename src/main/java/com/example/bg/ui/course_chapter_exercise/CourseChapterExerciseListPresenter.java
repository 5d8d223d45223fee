/*
 * Fetches course-chapter data and practise statistics from the server and hands them to the bound
 * view. Both requests follow one pattern: check connectivity, build the Retrofit call, apply the
 * shared schedulers, tie the subscription to the view through bindToLife, then split the response
 * three ways by code and ret. Network failures are sorted by exception type into one of three
 * toasts. Only getcoursechapter drives the loading indicator, so each showLoading there is paired
 * with a hideLoading on every exit.
 */
package com.example.bg.ui.course_chapter_exercise;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.CourseChapterBean;
import com.example.bg.model.PractiseBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Presenter side of the chapter-exercise list contract; mView, used below, is inherited from
 * BasePresenter.
 */
public class CourseChapterExerciseListPresenter extends BasePresenter<CourseChapterExerciseListContract.View>
        implements CourseChapterExerciseListContract.Presenter {

    /**
     * Passes the view up to BasePresenter; no request is made until one of the two methods below
     * is called.
     */
    public CourseChapterExerciseListPresenter(CourseChapterExerciseListContract.View view) {
        super(view);
    }

    /**
     * Loads the chapter list for umcId and flag and delivers a successful result to
     * mView.getcoursechapter.
     */
    @Override
    public void getcoursechapter(String umcId, String flag) {
        // Shown before the connectivity check, which is why the offline branch must hide it as
        // well.
        mView.showLoading();
        if (NetworkUtils.isConnected()) {
            // compose applies the project's scheduler setup, and as(bindToLife()) ties the
            // subscription to the view through BasePresenter.
            RetrofitHelper.getInstance().getServer().getcoursechapter(umcId, flag)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<CourseChapterBean>() {
                        @Override
                        public void accept(CourseChapterBean courseChapterBean) {
                            // Hidden first so that every response path, including error codes,
                            // clears the indicator.
                            mView.hideLoading();
                            // Three outcomes: code 200 with ret 12 or 14 opens the log-out dialog,
                            // code 200 with any other ret goes to the view, and any other code
                            // only toasts the server message; for example code 200 with ret 0
                            // reaches mView.getcoursechapter, while code 500 does not.
                            if (courseChapterBean.getCode() == 200) {
                                if (courseChapterBean.getRet() == 12 || courseChapterBean.getRet() == 14) {
                                    BaseOldDialog.logOutDialog(courseChapterBean.getMessage());
                                } else
                                    mView.getcoursechapter(courseChapterBean);
                            } else
                                BaseUtils.showToast(courseChapterBean.getMessage());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The error path also clears the indicator before it classifies the
                            // failure.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            //这里要进行服务器连接异常判断来回调ui层方法展示
                            try {
                                // Connection failures are checked before timeouts; anything
                                // matching neither check gets the generic request-error toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // Fallback toast, used if showing one of the messages above
                                // throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        } else {
            // Offline: no request is built, so the indicator shown above is cleared here and a
            // network-settings toast is shown instead.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Loads practise statistics for umcId and type and delivers them to mView.getPractise; unlike
     * getcoursechapter, it never shows or hides the loading indicator.
     */
    @Override
    public void getPractise(String umcId, String type) {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().getPractise(umcId, type)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<PractiseBean>() {
                        @Override
                        public void accept(PractiseBean practiseBean) {
                            // Same split as getcoursechapter: code 200 with ret 12 or 14 triggers
                            // the log-out dialog, other code-200 results go to the view, and
                            // non-200 codes toast the message.
                            if (practiseBean.getCode() == 200) {
                                if (practiseBean.getRet() == 12 || practiseBean.getRet() == 14) {
                                    BaseOldDialog.logOutDialog(practiseBean.getMessage());
                                } else
                                    mView.getPractise(practiseBean);
                            } else
                                BaseUtils.showToast(practiseBean.getMessage());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Same logging and exception-type toasts as getcoursechapter, without
                            // hiding a loading indicator.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            //这里要进行服务器连接异常判断来回调ui层方法展示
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
        } else
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
    }

}
