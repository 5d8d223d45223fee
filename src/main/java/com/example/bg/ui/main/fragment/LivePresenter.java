/*
 * Presenter for the live-stream screen. Each public method checks connectivity, fires one Retrofit
 * call through the shared server instance, and sends the reply to a same-named callback on mView,
 * or to a toast or logout dialog. Every call has the same shape: thread scheduling is composed
 * first, then bindToLife is applied, then it subscribes with a success consumer and an error
 * consumer. Two reply conventions appear: getUserlivelist and the two record calls read code plus
 * ret, while the new list, sign and playback calls read status. The sign and playback calls also
 * fill request fields from the user profile JSON saved in shared preferences.
 */
package com.example.bg.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.UserInfoBean;
import com.example.bg.model.UserLiveListBean;
import com.example.bg.model.UserLiveNewListBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Holds no state of its own beyond what BasePresenter supplies (mView, bindToLife). Each method is
 * independent and may be called repeatedly, and every call opens its own subscription.
 */
public class LivePresenter extends BasePresenter<LiveContract.View> implements LiveContract.Presenter {
    public LivePresenter(LiveContract.View view) {
        super(view);
    }

    @Override
    public void getUserlivelist(String userId, String startTime, String endTime) {
        // The offline check runs before showLoading, so an early return never leaves a loading
        // indicator on screen.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Both consumers below call hideLoading, so the indicator is dismissed whether the request
        // succeeds or fails.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getUserlivelist( userId, startTime, endTime)
                //设置线程调度
                .compose(RxSchedulers.applySchedulers())
                //设置生命周期
                .as(bindToLife())
                //订阅
                .subscribe(new Consumer<UserLiveListBean>() {
                    @Override
                    public void accept(UserLiveListBean results) {
                        mView.hideLoading();
                        // Success needs code 200, and then ret is checked; ret 12 or 14 opens the
                        // logout dialog with the server message instead of passing data on.
                        // Example: code 200 with ret 14 gives the dialog, code 200 with ret 0
                        // sends the list to the view, and code 500 toasts the message.
                        if (results.getCode() == 200) {
                            if (results.getRet() == 12 || results.getRet() == 14) {
                                BaseOldDialog.logOutDialog(results.getMessage());
                            } else {
                                mView.getUserlivelist(results);
                            }
                        } else {
                            BaseUtils.showToast(results.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // Each failure is logged and also reported through
                        // MyApplication.abnormalInformation under the "API" tag. Because
                        // getClass() runs inside the anonymous Consumer, the reported name is the
                        // inner class, of the form LivePresenter$N, not LivePresenter itself.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // The branch picks the toast by exception type. Connect and network errors
                        // get the "request failed, check network status" text, socket and
                        // java.util.concurrent timeouts get the timeout text, and anything else
                        // gets the general error text.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Fallback toast, used only if showing one of the typed messages
                            // throws.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Paged, filtered list request. All nine arguments, page and the flag filters included, go to
     * the server as strings exactly as given.
     */
    @Override
    public void getUserlivenewlist(String userId, String page, String isOpen, String isTry, String keywords, String liveStatus, String chargeStatus, String startTime, String endTime) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getUserlivenewlist(userId, page, isOpen, isTry, keywords,liveStatus, chargeStatus, startTime, endTime)
                //设置线程调度
                .compose(RxSchedulers.applySchedulers())
                //设置生命周期
                .as(bindToLife())
                //订阅
                .subscribe(new Consumer<UserLiveNewListBean>() {
                    @Override
                    public void accept(UserLiveNewListBean results) {
                        mView.hideLoading();
                        // This reply marks a dropped session by leaving status null, which opens
                        // the logout dialog. The null check must come before the switch, because
                        // unboxing a null Integer in the switch would throw NullPointerException.
                        if (results.getStatus()==null){
                            BaseOldDialog.logOutDialog(results.getMessage());
                        }else {
                            // Status 1 delivers the list and 0 toasts the server message. Any
                            // other value does nothing beyond the hideLoading already done.
                            switch (results.getStatus()) {
                                case 1:
                                    mView.getUserlivenewlist(results);
                                    break;
                                case 0:
                                    BaseUtils.showToast(results.getMessage());
                                    break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Same reporting and toast mapping as the getUserlivelist error consumer.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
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
     * Records a live view without a loading indicator, so neither consumer calls hideLoading. The
     * reply follows the same code 200 and ret 12 or 14 rules as getUserlivelist.
     */
    @Override
    public void AddUserLiveRecord(String channelId, String umcId, String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().AddUserLiveRecord( channelId, umcId, liveId)
                //设置线程调度
                .compose(RxSchedulers.applySchedulers())
                //设置生命周期
                .as(bindToLife())
                //订阅
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean results) {
                        if (results.getCode() == 200) {
                            if (results.getRet() == 12 || results.getRet() == 14) {
                                BaseOldDialog.logOutDialog(results.getMessage());
                            } else {
                                // The plain BaseBean reply is passed on unchanged for the view to
                                // handle.
                                mView.AddUserLiveRecord(results);
                            }
                        } else {
                            BaseUtils.showToast(results.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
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
     * Playback counterpart of AddUserLiveRecord, which also sends userId and platForm. It likewise
     * shows no loading indicator.
     */
    @Override
    public void AddUserBackLiveRecord(String userId, String channelId, String platForm, String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().AddUserBackLiveRecord( userId, channelId, platForm, liveId)
                //设置线程调度
                .compose(RxSchedulers.applySchedulers())
                //设置生命周期
                .as(bindToLife())
                //订阅
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean results) {
                        if (results.getCode() == 200) {
                            if (results.getRet() == 12 || results.getRet() == 14) {
                                BaseOldDialog.logOutDialog(results.getMessage());
                            } else {
                                mView.AddUserBackLiveRecord(results);
                            }
                        } else {
                            BaseUtils.showToast(results.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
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
     * Unlike the list calls, showLoading runs before the connectivity check, so the offline branch
     * must hide it again before returning.
     */
    @Override
    public void getViewLiveSign(String liveId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The profile is parsed fresh on every call from the JSON stored under the userInfoBean
        // preference key. Its userId, masked name, picture and agencyId become request fields.
        UserInfoBean.ResultsBean userInfoBean= GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"), UserInfoBean.ResultsBean.class);
        // The user name passes through BaseUtils.getDesensitizationUserName before sending. An
        // empty pic is sent as an empty string; otherwise BaseImageUtils.getImageUrlHead turns the
        // stored path into a full URL.
        RetrofitHelper.getInstance().getServer().getViewLiveSign(liveId, userInfoBean.getUserId(),
                BaseUtils.getDesensitizationUserName(userInfoBean), StringUtils.isEmpty(userInfoBean.getPic()) ? "" : BaseImageUtils.getImageUrlHead(userInfoBean.getPic()),  userInfoBean.getAgencyId())
                //设置线程调度
                .compose(RxSchedulers.applySchedulers())
                //设置生命周期
                .as(bindToLife())
                //订阅
                .subscribe(new Consumer<LiveSignBean>() {
                    @Override
                    public void accept(LiveSignBean results) {
                        mView.hideLoading();
                        // Only status 1 counts as success here. Every other status, 0 included,
                        // toasts the message, and this reply has no logout path.
                        if (results.getStatus()==1){
                            mView.getViewLiveSign(results);
                        }else {
                            BaseUtils.showToast(results.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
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
     * Same order as getViewLiveSign: show loading, check the network, then parse the stored
     * profile. Only its agencyId is sent, together with liveId.
     */
    @Override
    public void getLivePlaybackToken(String liveId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        UserInfoBean.ResultsBean userInfoBean= GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"), UserInfoBean.ResultsBean.class);
        RetrofitHelper.getInstance().getServer().getLivePlaybackToken(liveId, userInfoBean.getAgencyId())
                //设置线程调度
                .compose(RxSchedulers.applySchedulers())
                //设置生命周期
                .as(bindToLife())
                //订阅
                .subscribe(new Consumer<LivePlayBean>() {
                    @Override
                    public void accept(LivePlayBean results) {
                        mView.hideLoading();
                        // Status 1 passes the token reply to the view; any other status shows the
                        // server message.
                        if (results.getStatus()==1){
                            mView.getLivePlaybackToken(results);
                        }else {
                            BaseUtils.showToast(results.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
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
