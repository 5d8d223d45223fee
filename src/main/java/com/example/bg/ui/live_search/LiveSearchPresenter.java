/*
 * Presenter for the live-search screen that sends five server requests through RetrofitHelper and
 * hands each parsed response to the view method of the same name. Every request first checks
 * NetworkUtils.isConnected(), then runs through RxSchedulers.applySchedulers() and BasePresenter's
 * bindToLife() before subscribing. The search call and the two record calls accept a response only
 * when code is 200 and ret is not 12 or 14. The live-sign and playback-token calls accept a
 * response only when status is 1, and they read the user's details from JSON cached under the
 * "userInfoBean" key. All five share one error handler that logs the failure, reports it through
 * MyApplication.abnormalInformation and picks a toast by exception type.
 */
package com.example.bg.ui.live_search;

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
import com.example.bg.model.UserLiveInfoSearchBean;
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
 * Its state is only the view inherited from BasePresenter, so calls may run in any order and
 * several requests can be in flight at once.
 */
public class LiveSearchPresenter extends BasePresenter<LiveSearchContract.View> implements LiveSearchContract.Presenter {

    /**
     * Passes the view to BasePresenter; the callbacks below reach it through the inherited mView.
     */
    public LiveSearchPresenter(LiveSearchContract.View mView) {
        super(mView);
    }

    @Override
    public void getUserliveinfoSearch(String userId, String searchType, String keywords) {
        // The connection check runs before showLoading, so returning early leaves no loading
        // indicator on screen; the view gets no callback in this case.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();
        // applySchedulers is composed before as(bindToLife()), so the lifecycle binding wraps the
        // chain after thread switching. The three arguments are passed in the same order they
        // arrive.
        RetrofitHelper.getInstance().getServer().getUserliveinfoSearch(userId,searchType,keywords)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserLiveInfoSearchBean>() {
                               @Override
                               public void accept(UserLiveInfoSearchBean bean) {
                                   // hideLoading runs before any branch, so success, error message
                                   // and re-login all clear the indicator that was shown before
                                   // the request.
                                   mView.hideLoading();
                                   // ret is checked only inside code 200. For example, code 200
                                   // with ret 14 opens the logout dialog and skips the view, code
                                   // 200 with ret 0 reaches the view, and code 500 shows the
                                   // message toast whatever ret holds.
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet() == 12 || bean.getRet() == 14) {
                                           //重新登录
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       } else {
                                           // The whole bean is passed on, and the view reads the
                                           // fields it needs.
                                           mView.getUserliveinfoSearch(bean);
                                       }
                                   } else {
                                       // Any code other than 200 ends here, and the view gets no
                                       // callback.
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The error path clears the loading indicator too, so a failed
                                // request does not leave it spinning.
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // getClass() is evaluated inside the anonymous Consumer, so the
                                // reported name is that inner class's name, not
                                // LiveSearchPresenter's.
                                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    // ConnectException and NetworkErrorException are tested before
                                    // the timeout types. An exception that matches none of the
                                    // four, including one wrapped inside another, gets the generic
                                    // error toast.
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    // This catch handles only an exception thrown while the toast
                                    // above is being shown. It falls back to one more toast.
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        });

    }

    @Override
    public void AddUserLiveRecord(String channelId, String umcId, String liveId) {
        // This request shows no loading indicator, so neither callback below calls hideLoading.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The record is sent with channelId, umcId and liveId, in the order the method receives
        // them.
        RetrofitHelper.getInstance().getServer().AddUserLiveRecord(channelId,umcId,liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean bean) {
                                   // This uses the same code-200 then ret-12/14 ordering as the
                                   // search response. A re-login result never reaches the view.
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet() == 12 || bean.getRet() == 14) {
                                           //重新登录
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       } else {
                                           // The view gets the bare BaseBean, because this call
                                           // returns no data beyond the status fields.
                                           mView.AddUserLiveRecord(bean);
                                       }
                                   } else {
                                       // A rejected record surfaces only as a toast of the server
                                       // message.
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // This error path has no hideLoading because nothing was shown.
                                // Otherwise it logs, reports and picks a toast exactly as the
                                // search handler does.
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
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
     * This has the same flow as AddUserLiveRecord with userId and platForm sent instead of umcId,
     * and it also shows no loading indicator.
     */
    @Override
    public void AddUserBackLiveRecord(String userId, String channelId, String platForm,String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // userId comes before channelId here, unlike the parameter order of AddUserLiveRecord.
        RetrofitHelper.getInstance().getServer().AddUserBackLiveRecord(userId,channelId,platForm,liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean bean) {
                                   if (bean.getCode() == 200) {
                                       // A re-login result opens the dialog and never reaches
                                       // mView.AddUserBackLiveRecord.
                                       if (bean.getRet() == 12 || bean.getRet() == 14) {
                                           //重新登录
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       } else {
                                           mView.AddUserBackLiveRecord(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The failure is reported under the same "API" tag, with the inner
                                // handler's class name.
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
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

    @Override
    public void getViewLiveSign(String liveId) {
        // Unlike the search call, the loader is shown before the connection check, so the offline
        // branch below must call hideLoading itself.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The cached user JSON is parsed again on every call, and its fields are used without a
        // null check. Callers therefore rely on "userInfoBean" having been stored before this
        // method runs.
        UserInfoBean.ResultsBean mUserInfoBean = GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"), UserInfoBean.ResultsBean.class);
        // This sends five values: liveId, the cached userId, the desensitized user name, the
        // avatar URL, and agencyId. The avatar goes through getImageUrlHead only when pic is
        // non-empty; an empty pic sends an empty string instead.
        RetrofitHelper.getInstance().getServer().getViewLiveSign(
                liveId,
                mUserInfoBean.getUserId(),
                BaseUtils.getDesensitizationUserName(mUserInfoBean),//脱敏后的用户名
                StringUtils.isEmpty(mUserInfoBean.getPic()) ? "" : BaseImageUtils.getImageUrlHead(mUserInfoBean.getPic()),//用户头像
                mUserInfoBean.getAgencyId())
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LiveSignBean>() {
                               @Override
                               public void accept(LiveSignBean bean) {
                                   mView.hideLoading();
                                   // This response is judged by status == 1, not by code and ret,
                                   // so it has no logout-dialog branch. Any other status shows the
                                   // server message.
                                   if (bean.getStatus() == 1) {
                                       mView.getViewLiveSign(bean);
                                   } else
                                       BaseUtils.showToast(bean.getMessage());
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The error handler hides the loader shown at the top of the
                                // method before reporting the failure.
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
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

    @Override
    public void getLivePlaybackToken(String liveId) {
        // The loader is shown before the connection check, which is why the offline branch calls
        // hideLoading before its toast.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Only agencyId is taken from the cached user here, but the whole object is still parsed,
        // so the same stored-entry precondition applies.
        UserInfoBean.ResultsBean mUserInfoBean = GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"), UserInfoBean.ResultsBean.class);
        RetrofitHelper.getInstance().getServer().getLivePlaybackToken(
                liveId,
                mUserInfoBean.getAgencyId())
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LivePlayBean>() {
                               @Override
                               public void accept(LivePlayBean bean) {
                                   mView.hideLoading();
                                   // As with the live sign, status 1 hands the bean to the view,
                                   // and anything else becomes a toast of its message.
                                   if (bean.getStatus() == 1) {
                                       mView.getLivePlaybackToken(bean);
                                   } else
                                       BaseUtils.showToast(bean.getMessage());
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The loader is cleared first, so it closes even if logging or
                                // reporting the failure throws.
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    // The exception classification is the same as in the other
                                    // four requests, so all five show the same toast for the same
                                    // failure.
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
}
