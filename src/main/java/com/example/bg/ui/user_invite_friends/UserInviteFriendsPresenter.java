/*
 * Requests an invite QR code over Retrofit and routes the reply by its status field. With no
 * network connection it only shows a toast and returns, never showing loading. A null status opens
 * the logout dialog, 0 toasts the server message, 1 passes the bean to the view, and any other
 * value is dropped after loading is hidden. Errors are logged and turned into a toast chosen by
 * exception type.
 */
package com.example.bg.ui.user_invite_friends;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.QrCodeBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class UserInviteFriendsPresenter extends BasePresenter<UserInviteFriendsContract.View> implements UserInviteFriendsContract.Presenter {

    public UserInviteFriendsPresenter(UserInviteFriendsContract.View mView) {
        super(mView);
    }

    @Override
    public void createQrCodeBufferedImage(String user_id, String account_id, String width, String height) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().createQrCodeBufferedImage(user_id, account_id, width, height)
                .compose(RxSchedulers.<QrCodeBean>applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<QrCodeBean>() {
                    @Override
                    public void accept(QrCodeBean qrCodeBean) {
                        mView.hideLoading();
                        // The null comparison shows getStatus returns a reference type, so this
                        // check has to come before the unboxing to int below.
                        if (qrCodeBean.getStatus() == null) {
                            BaseOldDialog.logOutDialog(qrCodeBean.getMessage());
                        } else {
                            int status = qrCodeBean.getStatus();
                            // A status other than 0 or 1 falls through the switch with no toast
                            // and no view update; the user only sees the spinner disappear.
                            switch (status) {
                                case 0:
                                    BaseUtils.showToast(qrCodeBean.getMessage());
                                    break;
                                case 1:
                                    mView.createQrCodeBufferedImage(qrCodeBean);
                                    break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Unlike the points-rules presenter, failures here are only logged and not
                        // reported through MyApplication; the toast text depends on whether the
                        // error is a connection, timeout or other failure.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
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
