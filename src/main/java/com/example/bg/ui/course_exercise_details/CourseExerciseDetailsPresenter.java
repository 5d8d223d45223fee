/*
 * Implements CourseExerciseDetailsContract.Presenter by turning each call into a server request
 * through RetrofitHelper and handing the parsed bean to the matching View callback. Every method
 * first checks connectivity; when offline it shows a toast and returns without a request or any
 * view call. The first three methods wrap the request in showLoading/hideLoading. They pass beans
 * with code 200 to the view unless ret is 12 or 14, which open BaseOldDialog.logOutDialog instead,
 * and they toast the server message for any other code. getPlayToken uses a different success test
 * and no loading indicator. All four map request errors to one of three toasts by exception type.
 */
package com.example.bg.ui.course_exercise_details;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * The constructor hands the view to BasePresenter, which exposes it here as mView. The class keeps
 * no other state, so nothing ties one request to another and each reports on its own.
 */
public class CourseExerciseDetailsPresenter extends BasePresenter<CourseExerciseDetailsContract.View> implements CourseExerciseDetailsContract.Presenter {
    public CourseExerciseDetailsPresenter(CourseExerciseDetailsContract.View view) {
        super(view);
    }

    @Override
    public void newsavechapterpracrec(Map<String, String> map) {
        // The offline check runs before showLoading. An offline call therefore leaves no loading
        // indicator to dismiss, and the view gets no callback at all.
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The map goes straight into the server call; this class adds no keys to it.
        RetrofitHelper.getInstance()
                .getServer()
                .newsavechapterpracrec(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        // hideLoading runs first in both consumers, so the indicator opened by
                        // showLoading is dismissed on every outcome: success, server error or
                        // thrown error.
                        mView.hideLoading();
                        // The check has two levels: the code must be 200, and then ret is
                        // examined. For example, code 200 with ret 14 calls
                        // BaseOldDialog.logOutDialog with the bean's message and skips
                        // mView.newsavechapterpracrec, while code 500 only toasts the message.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.newsavechapterpracrec(bean);
                            }
                        } else {
                            // Responses with a code other than 200 reach the user only through
                            // this toast. The view never receives them, so View implementations
                            // can rely on a code of 200.
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // If getMessage() returns null, string concatenation logs the text "null"
                        // rather than failing.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // If showing one of these toasts throws an Exception, the catch shows one
                        // fallback toast instead, so that Exception does not escape the error
                        // consumer.
                        try {
                            // Connection failures (ConnectException, NetworkErrorException) and
                            // timeouts (TimeoutException, SocketTimeoutException) each get their
                            // own toast; any other Throwable gets the general error toast.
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

    /**
     * Follows the same flow as newsavechapterpracrec, except that the two IDs are sent as separate
     * request arguments and the result goes to mView.editmycollectionexer.
     */
    @Override
    public void editmycollectionexer(String umcId, String exerId) {
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .editmycollectionexer(umcId, exerId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.editmycollectionexer(bean);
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

    /**
     * Follows the same flow with a PPTFilePathBean response. The code and ret checks below rely on
     * PPTFilePathBean exposing getCode and getRet just as BaseBean does.
     */
    @Override
    public void getpptfilepath(String pptId) {
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .getpptfilepath(pptId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<PPTFilePathBean>() {
                    @Override
                    public void accept(PPTFilePathBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getpptfilepath(bean);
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
    @Override
    public void getPlayToken(String videoid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .getPlayToken(videoid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                               @Override
                               public void accept(VideoPlayBean bean) {
                                   // Only status 1 reaches mView.getPlayToken; status 0 or any
                                   // other value only toasts the bean's message. A ret of 12 or 14
                                   // gets no special handling here.
                                   if (bean.getStatus() == 1) {
                                       mView.getPlayToken(bean);
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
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
    }
}
