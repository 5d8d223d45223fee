/*
 * Presenter for batch video download. It fetches play tokens for a string of ids and an end time
 * for a gid, passing the results to the view. Each method shows a toast and returns when offline;
 * otherwise it subscribes through the shared server, RxSchedulers.applySchedulers() and
 * bindToLife(). Neither method shows or hides a loading indicator. Failures are logged, reported
 * through MyApplication.abnormalInformation and mapped by exception type to a toast.
 */
package com.example.bg.ui.video_download;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.VideoPlayBathBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeoutException;

public class VideoBatchDownloadPresenter extends BasePresenter<VideoBatchDownloadContract.View> implements VideoBatchDownloadContract.Presenter {
    public VideoBatchDownloadPresenter(VideoBatchDownloadContract.View view) {
        super(view);
    }

    @Override
    public void getPlayTokenBatch(String ids) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The ids string is passed through as given; how several ids are joined into it is left to
        // the caller.
        RetrofitHelper.getInstance().getServer().getPlayTokenBatch(ids)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBathBean>() {
                    @Override
                    public void accept(VideoPlayBathBean baseBean) throws Exception {
                        // Success here means status 1, not code 200 as in getUmcEndTime; for any
                        // other status only the message is shown, and the view gets no callback.
                        if (baseBean.getStatus() == 1) {
                            mView.getPlayTokenBatch(baseBean);
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The report body pairs the tag "API" with getClass().getName() and the
                        // throwable message. Inside this anonymous Consumer, getClass().getName()
                        // yields the anonymous class name, of the form
                        // VideoBatchDownloadPresenter$N, not the presenter's.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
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
    public void getUmcEndTime(String gid) {
        // The offline path returns without calling getUmcEndTimeError, although both failure paths
        // below do call it.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getUmcEndTime(gid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if (baseBean.getCode() == 200) {
                            mView.getUmcEndTime(baseBean);
                        } else {
                            // For any code other than 200, the view is told of the failure before
                            // the server message is shown.
                            mView.getUmcEndTimeError();
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Called first, so the view also learns of transport errors before the
                        // logging, reporting and toast steps run.
                        mView.getUmcEndTimeError();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        // Same exception-to-toast mapping as in getPlayTokenBatch, with a fallback
                        // toast if showing one throws.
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
