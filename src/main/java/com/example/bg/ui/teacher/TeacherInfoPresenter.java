/*
 * Loads one teacher's info from the server and sends the reply to the view, to a logout dialog or
 * to a toast. getteacherinfo first checks connectivity, then shows loading and sends the request
 * through the shared Retrofit server. Both outcomes hide loading before doing anything else. The
 * success consumer branches on the reply's code and ret, while the error consumer logs the
 * exception, reports it and maps its type to a toast.
 */
package com.example.bg.ui.teacher;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.TeacherInfoBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class TeacherInfoPresenter extends BasePresenter<TeacherInfoContract.View> implements TeacherInfoContract.Presenter{

    public TeacherInfoPresenter(TeacherInfoContract.View mView) {
        super(mView);
    }

    @Override
    public void getteacherinfo(String teacherId) {
        //网络判断
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            // Returning before showLoading means no loading indicator is left open when the device
            // is offline.
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getteacherinfo(teacherId)
                .compose(RxSchedulers.<TeacherInfoBean>applySchedulers())
                .as(this.<TeacherInfoBean>bindToLife())
                .subscribe(new Consumer<TeacherInfoBean>() {
                    @Override
                    public void accept(TeacherInfoBean datasBeans) {
                        mView.hideLoading();
                        // Only code 200 counts as a reply the view may receive; ret 12 or 14
                        // inside it opens the logout dialog with the server message instead of
                        // passing the data on.
                        if (datasBeans.getCode() == 200) {
                            if (datasBeans.getRet() == 12 || datasBeans.getRet() == 14) {
                                BaseOldDialog.logOutDialog(datasBeans.getMessage());
                            } else {
                                mView.getteacherinfo(datasBeans);
                            }
                        } else {
                            BaseUtils.showToast(datasBeans.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // getClass() here is the anonymous error consumer, so the reported name is
                        // a class nested in this presenter, not the presenter itself.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        //由于网络问题返回的错误
                        try {
                            // ConnectException and NetworkErrorException map to the failure toast,
                            // the two timeout types map to the timeout toast, and anything else
                            // gets the generic one; if showing a toast throws, the catch shows a
                            // fallback message.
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
