/*
 * Fetches one question's details and hands them to the view. It checks connectivity, shows
 * loading, and runs the Retrofit call through the shared schedulers, bound via bindToLife. On
 * success it hides loading and routes by code and ret. On error it hides loading and shows a toast
 * chosen by the exception type.
 */
package com.example.bg.ui.course_topic_details;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.TitleDetailsBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class CourseTopicDetailsPresenter extends BasePresenter<CourseTopicDetailsContract.View> implements CourseTopicDetailsContract.Presenter {

    public CourseTopicDetailsPresenter(CourseTopicDetailsContract.View view) {
        super(view);
    }

    @Override
    public void getexerpptinfo(String userId, String exerId, String pptId, String qid) {
        // Returning before showLoading means no loading indicator is ever shown, so none needs
        // hiding.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getexerpptinfo(userId, exerId, pptId,  qid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<TitleDetailsBean>() {
                    @Override
                    public void accept(TitleDetailsBean result) {
                        // Loading is hidden first in both callbacks, so the indicator clears
                        // whatever the outcome.
                        mView.hideLoading();
                        // Only code 200 can reach the view; any other code shows the server
                        // message as a toast.
                        if (result.getCode() == 200) {
                            // Within code 200, ret 12 or 14 opens the logout dialog with the
                            // server message instead of delivering data.
                            if (result.getRet() == 12 || result.getRet() == 14) {
                                BaseOldDialog.logOutDialog(result.getMessage());
                            } else {
                                mView.getexerpptinfo(result);
                            }
                        } else
                            BaseUtils.showToast(result.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error message is logged before a toast is chosen.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Connection errors get the failure message and timeouts get the
                            // timeout message; any other throwable falls through to the generic
                            // message.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // This runs only if the toasting above itself throws, as a last
                            // fallback message.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
