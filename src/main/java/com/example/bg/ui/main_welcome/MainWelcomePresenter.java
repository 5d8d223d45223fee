/*
 * Fetches the splash image for the agency id stored under "agencyId" and passes the result to the
 * view. With no connection, or with a status other than 1, the view receives an empty NewBaseBean
 * so the splash still moves on. Request errors are logged and reported through
 * MyApplication.abnormalInformation. Errors other than timeouts are also broadcast as UiMessage
 * -1, which makes MainWelcomeActivity switch hosts.
 */
package com.example.bg.ui.main_welcome;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.base.NewBaseBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

public class MainWelcomePresenter extends BasePresenter<MainWelcomeContract.View> implements MainWelcomeContract.Presenter {
    /**
     * The view is handed to BasePresenter, which provides the mView used in the callbacks below.
     */
    public MainWelcomePresenter(MainWelcomeContract.View mView) {
        super(mView);
    }

    @Override
    public void getStartoverPic() {
        // Without a connection, a toast appears and the welcome screen moves on with its bundled
        // image; no other host is tried.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            // An empty bean gives the view no image address, so it falls back to its bundled image
            // and proceeds after its usual delay.
            mView.getStartoverPic(new NewBaseBean());
            return;
        }
        RetrofitHelper.getInstance().getServer().getStartoverPic(SPStaticUtils.getString("agencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<NewBaseBean>() {
                    @Override
                    public void accept(NewBaseBean newBaseBean) throws Exception {
                        // Any other status shows the server's message, and the welcome screen
                        // moves on with its bundled image.
                        if (newBaseBean.getStatus() == 1) {
                            mView.getStartoverPic(newBaseBean);
                        } else {
                            BaseUtils.showToast(newBaseBean.getMessage());
                            mView.getStartoverPic(new NewBaseBean());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The report is tagged "API" and carries this class name plus the error
                        // message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // If sending the message or showing a toast throws here, the generic toast
                        // in the catch is shown instead.
                        try {
                            // Timeout errors only show a toast and keep the current host. All
                            // other errors send message -1, which makes the welcome screen
                            // switch to the next host.
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                // Sending -1 makes the activity store the next host and call
                                // getStartoverPic again. The connect branch and the final branch
                                // differ only in their toast text.
                                UiMessageUtils.getInstance().send(-1);
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                //当访问出现网络异常时，重新判断轮询服务地址
                                UiMessageUtils.getInstance().send(-1);
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });

    }
}
