/*
 * Presenter for the registration screen that issues three requests (slider captcha, verification
 * code and registration) through the server from RetrofitHelper, each only when NetworkUtils
 * reports a connection. Every request shows loading on the view, runs through
 * RxSchedulers.applySchedulers and bindToLife, and hides loading first thing in both its success
 * and error consumers. The registration and send-code results are filtered by code and ret before
 * reaching the view, while the slider result is passed on unchecked. All three error consumers log
 * the failure, report it through MyApplication.abnormalInformation, and choose a toast by
 * exception type.
 */
package com.example.bg.ui.user_register;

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

public class UserRegisterPresenter extends BasePresenter<UserRegisterContract.View> implements UserRegisterContract.Presenter{

    /**
     * The view is handed to BasePresenter and is reached by the handlers below as mView.
     */
    public UserRegisterPresenter(UserRegisterContract.View view) {
        super(view);
    }


    //用户注册
    @Override
    public void userregister(String userName, String nickName, String mobile, String gender, String password, String agencyId, String verifyCode, String regFromTypeId, String productId, String userId, String adminId) {
        // When offline, no request is built and no loading is shown; only the toast in the else
        // branch appears.
        if(NetworkUtils.isConnected()){
            // Loading is shown here and must be hidden by the consumers, which is why both of them
            // call hideLoading before anything else.
            mView.showLoading();
            RetrofitHelper.getInstance().getServer()
                    .userregister(userName, nickName, mobile, gender, password, agencyId, verifyCode, regFromTypeId, productId, userId, adminId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean mainBean) throws Exception {
                            mView.hideLoading();
                            // Only code 200 counts as success here; any other code, for example
                            // 500, shows the server's message as a toast and the view is not
                            // called.
                            if (mainBean.getCode() == 200) {
                                // Even with code 200, ret 12 or 14 opens the logout dialog with
                                // the server's message instead of passing the bean to the view;
                                // for example, code 200 with ret 0 reaches mView.userregister.
                                if (mainBean.getRet() != 12 && mainBean.getRet() != 14) {
                                    mView.userregister(mainBean);
                                }else{
                                    BaseOldDialog.logOutDialog(mainBean.getMessage());
                                }
                            }else {
                                BaseUtils.showToast(mainBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // getClass() runs inside the anonymous consumer, so the reported name
                            // is that consumer's class nested in UserRegisterPresenter, followed
                            // by the exception message.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // ConnectException and NetworkErrorException get the failure
                                // toast, TimeoutException and SocketTimeoutException get the
                                // timeout toast, and anything else gets the generic error toast;
                                // if showing a toast throws, the catch shows a fourth message.
                                if(throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                }else if(throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException){
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                }else{
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            }catch (Exception ex){
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        }else{
            // This offline toast differs from the ConnectException toast only in its last words,
            // so the two cases can be told apart.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    //滑块验证码
    @Override
    public void sliderCaptcha(String mobile) {
        if(NetworkUtils.isConnected()){
            mView.showLoading();
            RetrofitHelper.getInstance().getServer()
                    .sliderCaptcha(mobile)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<SliderBean>() {
                        @Override
                        public void accept(SliderBean sliderBean) throws Exception {
                            mView.hideLoading();
                            // Unlike the other two requests, the slider result is not checked for
                            // code or ret, so the view must handle any server response itself.
                            mView.sliderCaptcha(sliderBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // This uses the same reporting and toast mapping as registration, so a
                            // change to one error consumer usually needs the same change in the
                            // other two.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if(throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                }else if(throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException){
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                }else{
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            }catch (Exception ex){
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        }else{
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    //发送验证码
    @Override
    public void sendverifycode(String userId, String mobile, String sliderId, String coordinate, String agencyId) {
        if(NetworkUtils.isConnected()){
            mView.showLoading();
            RetrofitHelper.getInstance().getServer()
                    .sendverifycode(userId, mobile, sliderId, coordinate, agencyId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<SendVerifyCodeBean>() {
                        @Override
                        public void accept(SendVerifyCodeBean mainBean) throws Exception {
                            mView.hideLoading();
                            // Send-code accepts code 202 as well as 200, unlike registration; for
                            // example, code 202 with ret 0 reaches mView.sendverifycode, while
                            // code 202 with ret 14 opens the logout dialog.
                            if (mainBean.getCode() == 200 || mainBean.getCode() == 202) {
                                if (mainBean.getRet() != 12 && mainBean.getRet() != 14) {
                                    mView.sendverifycode(mainBean);
                                }else{
                                    BaseOldDialog.logOutDialog(mainBean.getMessage());
                                }
                            }else {
                                // Codes other than 200 and 202 only show the server message, so
                                // the view is not told and keeps its current state.
                                BaseUtils.showToast(mainBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if(throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                }else if(throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException){
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                }else{
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            }catch (Exception ex){
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        }else{
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }
}
