/*
 * Fetches notice lists and notice details for a View through the shared Retrofit server and passes
 * successful results back. Both methods follow one path: return with a toast when offline, show
 * loading, send the request with the shared schedulers and bindToLife, then hide loading in both
 * result handlers. A response with code 200 either opens the logout dialog for ret 12 or 14 or
 * goes to the view, while any other code shows the server message. Errors become a toast chosen by
 * exception type.
 */
package com.example.bg.ui.user_notice;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.NoticeDetailsBean;
import com.example.bg.model.NoticeListBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

public class UserNoticeListPresenter extends BasePresenter<UserNoticeListContract.View>
        implements UserNoticeListContract.Presenter {

    public UserNoticeListPresenter(UserNoticeListContract.View view) {
        super(view);
    }

    @Override
    public void getnotifylist(String id) {
        // Offline returns before showLoading, so no loading indicator is left to hide.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getnotifylist(id)
                .compose(RxSchedulers.<NoticeListBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<NoticeListBean>() {
                    @Override
                    public void accept(NoticeListBean bean) {
                        // Hidden first, so every outcome below, the logout dialog included, ends
                        // the loading state.
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            // For ret 12 or 14 the logout dialog shows the server message and the
                            // view gets nothing, even though code is 200.
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getnotifylist(bean);
                            }
                        } else {
                            // Non-200 codes never reach the view; only the message is shown.
                            BaseUtils.showToast(bean.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // ConnectException and NetworkErrorException share one message,
                            // TimeoutException has its own, and every other error gets the generic
                            // one.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Reached only if showing one of the toasts above throws.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Same flow as getnotifylist, with the notice id, unId and userId as request parameters and
     * getnotifyshow as the callback.
     */
    @Override
    public void getnotifyshow(String id, String unId, String userId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getnotifyshow(id,unId,userId)
                .compose(RxSchedulers.<NoticeDetailsBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<NoticeDetailsBean>() {
                    @Override
                    public void accept(NoticeDetailsBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getnotifyshow(bean);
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
                            } else if (throwable instanceof TimeoutException) {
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
