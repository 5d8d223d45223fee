/*
 * Fetches agency type data and agency label data for an agency id from the server and passes
 * successful results to the attached view. Both request methods follow the same path: a
 * connectivity check, the view's loading indicator, a Retrofit call with its threads switched by
 * RxSchedulers and bound through bindToLife(), then one success handler and one error handler. The
 * success handler sorts replies by their status field. The error handler reports the failure
 * through MyApplication and picks a toast by exception type. The mView reference inherited from
 * BasePresenter is the state both methods share.
 */
package com.example.bg.ui.main.home_inner.course_sorts;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.AgencyLableBean;
import com.example.bg.model.AgencyTypeBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class CourseSortsPresenter extends BasePresenter<CourseSortsContract.View> implements CourseSortsContract.Presenter {

    public CourseSortsPresenter(CourseSortsContract.View view) {
        super(view);
    }

    /**
     * Requests the agency types for userAgencyId; the view only hears about the result, through
     * getAgencyType, when the server answers with status 1.
     */
    @Override
    public void getAgencyType(String userAgencyId) {
        //先进行网络的判断，如果没有网络，就不用进行网络请求了
        if (!NetworkUtils.isConnected()) {
            // With no connection the method returns before showLoading, so no indicator appears
            // and no request is sent; only this toast is shown.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getAgencyType(userAgencyId)
                .compose(RxSchedulers.applySchedulers())    //切换线程
                .as(bindToLife())
                .subscribe(new Consumer<AgencyTypeBean>() {
                    @Override
                    public void accept(AgencyTypeBean agencyTypeBean) throws Exception {
                        // Hiding the indicator first clears it on every reply, including the
                        // null-status path that returns early and any status the switch below does
                        // not match.
                        mView.hideLoading();
                        //进行判断是不是正常数据
                        if (agencyTypeBean.getStatus() == null) {
                            // A reply without a status is handed to BaseOldDialog.logOutDialog
                            // with the server message, and nothing reaches the view.
                            BaseOldDialog.logOutDialog(agencyTypeBean.getMessage());
                            return;
                        }
                        // Unboxing is only reached after the null check above, because getStatus()
                        // can return null. A status other than 0 or 1 matches no case and is
                        // silently dropped.
                        int status = agencyTypeBean.getStatus();
                        switch (status) {
                            case 0://失败
                                BaseUtils.showToast(agencyTypeBean.getMessage());
                                break;
                            case 1://成功
                                mView.getAgencyType(agencyTypeBean);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The indicator is cleared on failure too, so it does not stay on screen
                        // after an error.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //异常信息上报
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // Connection failures are tested first. Either timeout type falls to
                            // the second branch, and any other throwable gets the generic message.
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
     * Same flow as getAgencyType, with type sent alongside userAgencyId; only a status-1 reply is
     * passed to the view's getAgencyLable.
     */
    @Override
    public void getAgencyLable(String userAgencyId, String type) {
        //先进行网络的判断，如果没有网络，就不用进行网络请求了
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getAgencyLable(userAgencyId, type)
                .compose(RxSchedulers.applySchedulers())    //切换线程
                .as(bindToLife())
                .subscribe(new Consumer<AgencyLableBean>() {
                    @Override
                    public void accept(AgencyLableBean agencyLableBean) throws Exception {
                        mView.hideLoading();
                        //进行判断是不是正常数据
                        if (agencyLableBean.getStatus() == null) {
                            // Same null-status rule as in getAgencyType: the logout dialog shows
                            // the message and the view gets nothing.
                            BaseOldDialog.logOutDialog(agencyLableBean.getMessage());
                            return;
                        }
                        int status = agencyLableBean.getStatus();
                        switch (status) {
                            case 0://失败
                                BaseUtils.showToast(agencyLableBean.getMessage());
                                break;
                            case 1://成功
                                mView.getAgencyLable(agencyLableBean);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //异常信息上报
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
