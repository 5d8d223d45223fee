/*
 * Runs four server requests for the course mock exam screen (OBS domain, OBS key, face recognition
 * and image upload) and hands each parsed response to the CourseMockExamContract view held in
 * mView. Every method first checks connectivity and, when offline, shows a toast and returns
 * without touching the server or the view. Each request is obtained from RetrofitHelper's server,
 * composed with RxSchedulers.applySchedulers, bound with bindToLife and then subscribed with one
 * success consumer and one error consumer. The methods keep no state of their own beyond the
 * inherited mView, so the view may call them in any order.
 */
package com.example.bg.ui.course_mock_exam.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.FaceRecognitionBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.MultipartBody;

public class CourseMockExamPresenter extends BasePresenter<CourseMockExamContract.View> implements CourseMockExamContract.Presenter {
    /**
     * The view goes to BasePresenter; the callbacks below reach it again through the inherited
     * mView.
     */
    public CourseMockExamPresenter(CourseMockExamContract.View view) {
        super(view);
    }

    @Override
    public void obsDomain() {
        // Offline guard: the toast replaces the request, so the view gets no callback at all in
        // this case.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean model) {
                        // Only a code of 200 counts as success; any other code shows the server's
                        // own message and the view is not called.
                        if (model.getCode() == 200) {
                            // Even with code 200, a ret of 12 or 14 opens the log-out dialog with
                            // the server message instead of forwarding the model to the view.
                            if (model.getRet() == 12 || model.getRet() == 14) {
                                BaseOldDialog.logOutDialog(model.getMessage());
                                return;
                            } else {
                                mView.obsDomain(model);
                            }
                        } else {
                            BaseUtils.showToast(model.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The same error handling is repeated in every request: log the message,
                        // then choose one of three toasts by exception type.
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            // Connection failures are matched first, then timeouts; anything else,
                            // such as an HTTP or parsing error, falls to the generic error toast.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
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

    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean model) {
                        // Unlike obsDomain, a 200 code here is forwarded straight to the view with
                        // no ret check.
                        if (model.getCode() == 200) {
                            mView.obsKey(model);
                        } else {
                            BaseUtils.showToast(model.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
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

    @Override
    public void faceRecognition(String imageUrl, String imageUrlUpload) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The loading indicator is shown only after the offline guard passes, so an offline call
        // never leaves it on screen.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().faceRecognition(imageUrl, imageUrlUpload)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<FaceRecognitionBean>() {
                    @Override
                    public void accept(FaceRecognitionBean model) {
                        // The indicator is hidden before any code check, so it is cleared on every
                        // success outcome, including the log-out dialog and the toast paths.
                        mView.hideLoading();
                        if (model.getCode() == 200) {
                            if (model.getRet() == 12 || model.getRet() == 14) {
                                BaseOldDialog.logOutDialog(model.getMessage());
                                return;
                            } else {
                                mView.faceRecognition(model);
                            }
                        } else {
                            BaseUtils.showToast(model.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The error path also hides the indicator, pairing the showLoading above
                        // on failure.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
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

    @Override
    public void uploadImg(MultipartBody.Part file) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The part is sent with the fixed string "false" as the second argument to the server
        // call.
        RetrofitHelper.getInstance().getServer().uploadImg(file, "false")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean model) {
                        // Every upload response is forwarded as received; no code or ret check is
                        // made here, so the view must inspect the result itself.
                        mView.uploadImg(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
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
