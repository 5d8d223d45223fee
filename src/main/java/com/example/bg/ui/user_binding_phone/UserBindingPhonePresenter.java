/*
 * Runs the network calls of the phone-binding screen. Each of its four presenter methods checks
 * connectivity, shows loading on the view, sends one request through RetrofitHelper's server and
 * sends the result back to the matching view callback. Every response and every error hides
 * loading before anything else happens. In three methods, a non-success code becomes a toast with
 * the server message, and ret 12 or 14 opens a logout dialog in place of the view callback. Errors
 * are logged, reported through MyApplication.abnormalInformation and turned into one of three
 * toasts by exception type. The class holds no state of its own, and it does not force any order
 * between the calls.
 */
package com.example.bg.ui.user_binding_phone;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.SliderBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Presenter side of UserBindingPhoneContract. The methods reach the view as mView, a member
 * inherited from BasePresenter that this class never declares.
 */
public class UserBindingPhonePresenter extends BasePresenter<UserBindingPhoneContract.View> implements UserBindingPhoneContract.Presenter {

    public UserBindingPhonePresenter(UserBindingPhoneContract.View view) {
        super(view);
    }

    /**
     * Requests the slider captcha for the given phone and hands the result straight to the view.
     */
    @Override
    public void sliderCaptcha(String phone) {
        // The offline check runs before showLoading here, so no spinner ever appears when offline.
        // The other three methods show loading first and must hide it again on this path.
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().sliderCaptcha(phone)
                .compose(RxSchedulers.<SliderBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SliderBean>() {
                    @Override
                    public void accept(SliderBean bean) {
                        // The bean goes to the view with none of the code or ret checks the other
                        // methods apply, so the view must deal with a failed captcha response
                        // itself.
                        mView.hideLoading();
                        mView.sliderCaptcha(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // getClass() is called inside the anonymous Consumer, so the reported name
                        // is that of the inner class, with a $ suffix, and not the presenter's own
                        // name.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() +
                                "：" + throwable.getMessage()));
                        try {
                            // ConnectException or NetworkErrorException gives the failure toast,
                            // either timeout type gives the timeout toast, and any other throwable
                            // gives the generic one.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Reached only if one of the toasts above throws. It shows a fallback
                            // message so the exception does not escape the error consumer.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Asks the server to send a verification code to the phone number, passing the user id,
     * slider id, slider offset and agency id along.
     */
    @Override
    public void sendverifycode(String userId,
                               String phone,
                               String sliderId,
                               String lXPos,
                               String agencyId) {
        mView.showLoading();
        // Loading is already showing at this point, so the offline branch hides it before
        // returning or the spinner would stay up.
        if (!NetworkUtils.isConnected()){
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().sendverifycode(userId,
                phone,
                sliderId,
                lXPos,
                agencyId)
                .compose(RxSchedulers.<SendVerifyCodeBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SendVerifyCodeBean>() {
                    @Override
                    public void accept(SendVerifyCodeBean bean) {
                        mView.hideLoading();
                        // Codes 200 and 202 both count as success for this call, while
                        // verifyMobile and saveMobile accept only 200. A 202 response therefore
                        // can reach the view here.
                        if (bean.getCode() == 200 || bean.getCode() == 202) {
                            // Inside a success code, ret 12 or 14 swaps the view callback for a
                            // logout dialog with the server message, and view.sendverifycode is
                            // not called.
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.sendverifycode(bean);
                            }
                        } else {
                            // Any other code only shows the server message. For example, code 500
                            // toasts bean.getMessage() and leaves the view untouched.
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Error handling matches sliderCaptcha's: hide loading, log, report, then
                        // a toast chosen by exception type.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() +
                                "：" + throwable.getMessage()));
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

    /**
     * Sends the phone and the code the user entered for checking. Code 200 with a ret other than
     * 12 or 14 passes the bean to view.verifyMobile. Other outcomes give a logout dialog or a
     * message toast.
     */
    @Override
    public void verifyMobile(String phone, String verifyCode) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()){
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().verifyMobile(phone, verifyCode)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        // Only 200 counts as success here, so a 202 that sendverifycode would
                        // accept falls through to the toast branch.
                        if (bean.getCode() == 200){
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.verifyMobile(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Loading is hidden first, so the spinner clears even if the report call
                        // below throws before any toast is shown.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() +
                                "：" + throwable.getMessage()));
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

    /**
     * Saves the phone number with its verification code and user id, following the same success and
     * logout rules as verifyMobile.
     */
    @Override
    public void saveMobile(String phone, String verifyCode, String userId) {
        // As in verifyMobile, loading shows before the connectivity check, so an offline call
        // flashes the spinner and hides it at once.
        mView.showLoading();
        if (!NetworkUtils.isConnected()){
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().saveMobile(phone, verifyCode, userId)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        // Worked cases: code 200 with ret 0 reaches view.saveMobile, code 200 with
                        // ret 14 opens the logout dialog, and code 400 toasts the server message.
                        if (bean.getCode() == 200){
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.saveMobile(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The view learns of a failure only through hideLoading, since no view
                        // callback gets the error. Any retry has to start again from the view.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() +
                                "：" + throwable.getMessage()));
                        // The try covers only the choice and display of the toast. The log and
                        // report calls above sit outside it.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Final fallback when showing a toast throws. The error consumer then
                            // finishes without passing the exception on.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
