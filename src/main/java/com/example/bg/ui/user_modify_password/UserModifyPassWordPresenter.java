/*
 * Carries the three network calls of the change-password screen and hands their results back to
 * the view: fetching a slider captcha, sending the SMS code once the slide is done, and submitting
 * the new password. Each call first checks connectivity, shows the loading state, runs the request
 * through the shared scheduler transformer bound with bindToLife, and hides loading on both
 * success and error. The captcha result goes to the view as is, while the other two first check
 * the response code and a ret value that ends the session.
 */
package com.example.bg.ui.user_modify_password;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Describe: 修改密码 界面
 */
public class UserModifyPassWordPresenter extends BasePresenter<UserModifyPassWordContract.View> implements UserModifyPassWordContract.Presenter {

    /**
     * The view passed here is the mView used below for loading and result callbacks.
     */
    public UserModifyPassWordPresenter(UserModifyPassWordContract.View view) {
        super(view);
    }

    /**
     * 发送短信验证码滑动效验
     * @param mobile 手机号
     */
    @Override
    public void sliderCaptcha(String mobile) {
        // When offline, only a toast is shown and the method returns before showLoading, so there
        // is no loading state to hide.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();

        // Both the success handler and the error handler hide loading before doing anything else,
        // so the indicator closes whichever way the request ends.
        RetrofitHelper
                .getInstance().getServer()
                .sliderCaptcha(mobile)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(bean -> {
                            // The slider bean reaches the view with no code check; the view reads
                            // its images and id directly.
                            mView.hideLoading();
                            mView.sliderCaptcha(bean);
                        },
                        throwable -> {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // Errors are sorted by type: ConnectException or
                                // NetworkErrorException gives a connection message,
                                // TimeoutException or SocketTimeoutException a timeout message,
                                // and anything else a generic one; the catch shows a last fallback
                                // message if this branch throws.
                                if (throwable instanceof ConnectException ||
                                        throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        });
    }

    /**
     * 短信验证码 发送
     * @param userId 用户 id
     * @param mobile 加密后的手机号
     * @param sliderId 滑块 id
     * @param offsetX 滑块 X 偏移值
     * @param agencyId 机构 id
     */
    @Override
    public void sendverifycode(String userId, String mobile, String sliderId, String offsetX, String agencyId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();

        RetrofitHelper
                .getInstance().getServer()
                .sendverifycode(userId, mobile, sliderId, offsetX, agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(bean -> {
                            mView.hideLoading();
                            // Both 200 and 202 count as success here; within them, ret 12 or 14
                            // opens the logout dialog with the server message instead of calling
                            // the view.
                            if (bean.getCode() == 200 || bean.getCode() == 202) {
                                //网络请求成功
                                if (bean.getRet() == 12 || bean.getRet() == 14) {
                                    //需要重新登录
                                    BaseOldDialog.logOutDialog(bean.getMessage());
                                } else {
                                    //短信验证码发送 回调
                                    mView.sendverifycode(bean);
                                }
                            } else {
                                // Any other code only shows the server message, so the captcha
                                // popup opened by the view is not dismissed on this path.
                                BaseUtils.showToast(bean.getMessage());
                            }
                        },
                        throwable -> {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException ||
                                        throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        });
    }

    /**
     * 密码修改
     * @param userId 用户 id
     * @param type 类型
     * @param newPassword 新密码（MD5）
     * @param verifyCode 短信验证码
     */
    @Override
    public void modifypassword(String userId, String type, String newPassword, String verifyCode) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();

        RetrofitHelper
                .getInstance().getServer()
                .modifypassword(userId, type, newPassword, verifyCode)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(bean -> {
                            mView.hideLoading();
                            // Unlike sendverifycode, only code 200 is accepted here, so a 202 ends
                            // in the toast branch below.
                            if (bean.getCode() == 200) {
                                //网络请求成功
                                if (bean.getRet() == 12 || bean.getRet() == 14) {
                                    //需要重新登录
                                    BaseOldDialog.logOutDialog(bean.getMessage());
                                } else {
                                    //密码修改 回调
                                    mView.modifypassword(bean);
                                }
                            } else {
                                // The view's modifypassword callback does not run on this path, so
                                // its switch on results is reached only for code 200 with ret
                                // other than 12 or 14.
                                BaseUtils.showToast(bean.getMessage());
                            }
                        },
                        throwable -> {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException ||
                                        throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        });
    }
}
