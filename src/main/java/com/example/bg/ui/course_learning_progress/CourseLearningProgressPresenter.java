/*
 * Loads learning progress for a user and course and forwards it to the view. learningprogress
 * checks connectivity first, then shows loading and sends the request through RetrofitHelper's
 * server. The request switches threads with RxSchedulers and ties the subscription to the view
 * through bindToLife. Each outcome hides loading before anything else. A code of 200 either opens
 * the logout dialog or hands the bean to the view, other codes toast the server message, and
 * errors toast a message chosen by exception type.
 */
package com.example.bg.ui.course_learning_progress;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.LearningProgressBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class CourseLearningProgressPresenter extends BasePresenter<CourseLearningProgressContract.View> implements CourseLearningProgressContract.Presenter{

    public CourseLearningProgressPresenter(CourseLearningProgressContract.View view) {
        super(view);
    }

    /**
     * 获取学习进度
     */
    @Override
    public void learningprogress(String userId, String courseId) {
        // Offline calls return before showLoading, so no loading indicator is left to hide.
        if(!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().learningprogress(userId, courseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LearningProgressBean>() {
                               @Override
                               public void accept(LearningProgressBean bean) {
                                   mView.hideLoading();
                                   // code is checked before ret, so ret 12 or 14 leads to the
                                   // logout dialog only when code is 200. Any other code shows the
                                   // server message whatever ret is.
                                   if (bean.getCode() == 200) {
                                       // ret 12 / 14：需要重新登录
                                       if (bean.getRet() == 12 || bean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       } else {
                                           mView.learningprogress(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) {
                                   mView.hideLoading();
                                   LogUtils.e("请求出错：" + e.getMessage());
                                   try {
                                       // Connection failures, timeouts and all other errors get
                                       // three different toasts; for example a
                                       // SocketTimeoutException takes the second branch.
                                       if (e instanceof ConnectException
                                               || e instanceof NetworkErrorException) {
                                           BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                       } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                           BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                       } else {
                                           BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                       }
                                   } catch (Exception exception) {
                                       BaseUtils.showToast("网络错误，请检查网络后重试！");
                                   }
                               }
                           }
                );
    }
}
