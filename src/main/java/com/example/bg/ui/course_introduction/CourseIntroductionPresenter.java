/*
 * Fetches course details for the introduction screen over Retrofit and RxJava and routes the
 * result to the view, a logout dialog or a toast. It checks connectivity first, shows loading,
 * then subscribes with separate success and error consumers, and each of them hides the loading
 * indicator before doing anything else.
 */
package com.example.bg.ui.course_introduction;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.CourseDetailBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class CourseIntroductionPresenter extends BasePresenter<CourseIntroductionContract.View> implements CourseIntroductionContract.Presenter {

    public CourseIntroductionPresenter(CourseIntroductionContract.View view) {
        super(view);
    }

    @Override
    public void getusercoursepresentation(String courseId, String userId) {
        // Without a connection, no request is made and showLoading is never called, so the view
        // gets no callback at all.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The call is wrapped with the RxSchedulers and BasePresenter helpers before subscribing.
        RetrofitHelper.getInstance().getServer().getusercoursepresentation(courseId, userId)
                .compose(RxSchedulers.<CourseDetailBean>applySchedulers())
                .as(this.<CourseDetailBean>bindToLife())
                .subscribe(new Consumer<CourseDetailBean>() {
                               @Override
                               public void accept(CourseDetailBean bean) {

                                   mView.hideLoading();
                                   // A code of 200 with ret 12 or 14 opens the logout dialog with
                                   // the server message instead of calling the view. Any other ret
                                   // with code 200 is delivered, and any non-200 code only shows
                                   // its message in a toast. For example, code 200 with ret 14
                                   // shows the dialog, and the view is not updated.
                                   if (bean.getCode() == 200) {
                                       if ((bean.getRet() == 12) || (bean.getRet() == 14)) {
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       } else {
                                           mView.getusercoursepresentation(bean);
                                       }
                                       return;
                                   }
                                   BaseUtils.showToast(bean.getMessage());
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                try {
                                    // The toast is chosen by exception type: connection failures,
                                    // then timeouts, then everything else, with the catch block as
                                    // a last generic fallback.
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception ex) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        });
    }
}
