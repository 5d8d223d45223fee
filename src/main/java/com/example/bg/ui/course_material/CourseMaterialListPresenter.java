/*
 * Fetches the course-material list for one user and course and hands it to the view, reporting
 * every failure as a toast. The request starts only when NetworkUtils reports a connection. The
 * reply passes through the shared RxSchedulers transformer and is bound to the view's lifecycle
 * through bindToLife. A code-200 reply with ret 12 or 14 opens the log-out dialog, and any other
 * code-200 reply goes to the view. Any other code shows the server message, and thrown errors are
 * logged, reported through MyApplication and mapped to one of three toasts.
 */
package com.example.bg.ui.course_material;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.CourseDataListBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 课程资料列表的 P层
 */
public class CourseMaterialListPresenter extends BasePresenter<CourseMaterialListContract.View> implements CourseMaterialListContract.Presenter {


    public CourseMaterialListPresenter(CourseMaterialListContract.View mView) {
        super(mView);
    }


    @Override
    public void getusercoursedata(String userId, String courseId) {
        // When offline the method returns at once, so the view gets no callback for this call.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getusercoursedata(userId, courseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseDataListBean>() {
                    @Override
                    public void accept(CourseDataListBean courseMaterialListBean) throws Exception {
                        // Only code 200 can reach mView; any other code shows the message and the
                        // view is not updated.
                        if (courseMaterialListBean.getCode() == 200) {
                            if (courseMaterialListBean.getRet() == 12 || courseMaterialListBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(courseMaterialListBean.getMessage());
                            } else {
                                mView.getusercoursedata(courseMaterialListBean);
                            }
                        } else {
                            BaseUtils.showToast(courseMaterialListBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Here this is the anonymous Consumer, so the reported name is that inner
                        // class's name, not the presenter's.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // Connection failures, timeouts and every other throwable each get
                            // their own toast text.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // This branch runs only if showing one of the toasts above itself
                            // throws.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
