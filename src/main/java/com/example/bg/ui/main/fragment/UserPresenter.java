/*
 * Fetches the user-page data for a view (storage domain and key, the "mine" summary and header,
 * user info, system info) and handles uploading and saving a profile picture, passing each result
 * to the matching callback on the view. Each public method starts one request from the shared
 * RetrofitHelper server, runs it through the shared scheduler transformer and the base presenter's
 * bindToLife() converter, and subscribes two handlers. The success handler checks the response
 * code and ret fields before calling the view. The error handler logs the failure, reports it
 * through MyApplication and shows a toast chosen by exception type. The methods share no state
 * beyond mView; each call is independent, so callers may invoke them in any order.
 */
package com.example.bg.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.MineBean;
import com.example.bg.model.MineHeadBean;
import com.example.bg.model.SystemInfoBean;
import com.example.bg.model.UserInfoBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MultipartBody;

/**
 * Presenter half of UserContract; mView, inherited from BasePresenter, is the view passed to the
 * constructor and is the only target of results and loading calls.
 */
public class UserPresenter extends BasePresenter<UserContract.View> implements UserContract.Presenter {
    /**
     * Hands the view to BasePresenter, which makes it available as mView to every handler below.
     */
    public UserPresenter(UserContract.View view) {
        super(view);
    }

    /**
     * Requests the storage domain without showing a loading indicator, so the view gets no
     * hideLoading call from any path of this method.
     */
    @Override
    public void obsDomain() {
        // Stops before any request when NetworkUtils reports no connection, showing a toast
        // instead, so neither handler runs and the view receives no callback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean obsDomainBean) {
                        // A code of 200 alone does not mean success: ret is checked next and can
                        // still divert the response away from the view.
                        if (obsDomainBean.getCode() == 200) {
                            // A ret of 12 or 14 opens the logout dialog with the server message
                            // instead of delivering data; for example code 200 with ret 14 never
                            // reaches mView.obsDomain.
                            if (obsDomainBean.getRet() == 12 || obsDomainBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(obsDomainBean.getMessage());
                            } else {
                                mView.obsDomain(obsDomainBean);
                            }
                        } else {
                            // Any code other than 200 (for example 500) only shows the server's
                            // message as a toast; the view gets no callback for it.
                            BaseUtils.showToast(obsDomainBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The message of a Throwable can be null, in which case the concatenation
                        // logs the text "null" rather than failing.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // getClass() here runs inside the anonymous Consumer, so the reported name
                        // is that of the anonymous class (for example UserPresenter$2), not
                        // UserPresenter itself.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

                        try {
                            // Picks the toast by exception type: ConnectException or
                            // NetworkErrorException give the connection message, TimeoutException
                            // the timeout message, and any other type the general error message.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // If showing the chosen toast throws, this fallback toast is shown
                            // instead, so an exception from the toast call does not escape the
                            // error handler.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }


    /**
     * Requests the storage key; unlike the other requests that check ret, this one hands every
     * code-200 response to the view without checking ret for 12 or 14.
     */
    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean obsKeyBean) {
                        // Only code 200 reaches mView.obsKey; any other code becomes a toast of
                        // the server message.
                        if (obsKeyBean.getCode() == 200) {
                            mView.obsKey(obsKeyBean);
                        } else {
                            BaseUtils.showToast(obsKeyBean.getMessage());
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


    /**
     * Loads the "mine" data for the given agencyId and, unlike obsDomain, shows a loading
     * indicator while the request runs.
     */
    @Override
    public void getMine(String agencyId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // showLoading is called only after the connectivity check passes, so the early return
        // above never leaves a loading indicator on screen.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getMine(agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<MineBean>() {
                    @Override
                    public void accept(MineBean mineBean) {
                        // hideLoading runs before any branch, so the indicator is cleared for
                        // success, logout and error-code responses alike.
                        mView.hideLoading();
                        if (mineBean.getCode() == 200) {
                            if (mineBean.getRet() == 12 || mineBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(mineBean.getMessage());
                            } else {
                                mView.getMine(mineBean);
                            }
                        } else {
                            BaseUtils.showToast(mineBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path also clears the loading indicator first, then calls
                        // getMineError so the view can react to the failure separately from the
                        // toast.
                        mView.hideLoading();
                        mView.getMineError();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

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


    /**
     * Same flow as getMine but for the header data, with getMineHead and getMineHeadError as the
     * view callbacks.
     */
    @Override
    public void getMineHead(String agencyId) {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getMineHead(agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<MineHeadBean>() {
                    @Override
                    public void accept(MineHeadBean mineHeadBean) {

                        // Clearing the indicator before branching keeps it from staying visible
                        // when ret 12 or 14 opens the logout dialog.
                        mView.hideLoading();
                        if (mineHeadBean.getCode() == 200) {
                            if (mineHeadBean.getRet() == 12 || mineHeadBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(mineHeadBean.getMessage());
                            } else {
                                mView.getMineHead(mineHeadBean);
                            }
                        } else {
                            BaseUtils.showToast(mineHeadBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {


                        // Here the view's error callback is called before hideLoading, the reverse
                        // of the order used in getMine; anything getMineHeadError does therefore
                        // happens while the indicator is still shown.
                        mView.getMineHeadError();
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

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


    /**
     * Fetches user info for userId and has no connectivity check, so when offline the request is
     * still started and the failure arrives through the error handler as a typed toast.
     */
    @Override
    public void userinfo(String userId) {
        // Loading is shown unconditionally; both handlers call hideLoading, so it is cleared
        // whichever way the request ends.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .userinfo(userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) {
                        mView.hideLoading();
                        if (userInfoBean.getCode() == 200) {
                            if (userInfoBean.getRet() == 12 || userInfoBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(userInfoBean.getMessage());
                            } else {
                                // Only code 200 with a ret other than 12 or 14 reaches
                                // mView.userinfo; no separate error callback exists for this
                                // request.
                                mView.userinfo(userInfoBean);
                            }
                        } else {
                            BaseUtils.showToast(userInfoBean.getMessage());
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


    /**
     * Saves fileName as the profile picture of userId; like userinfo it skips the connectivity
     * check and relies on the error handler when offline.
     */
    @Override
    public void saveuserheaderpic(String fileName, String userId) {
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .saveuserheaderpic(fileName, userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {

                        // The indicator is cleared before the code check, matching the other
                        // loading requests.
                        mView.hideLoading();
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                // The BaseBean itself is forwarded, so the view receives the
                                // message and codes of a successful save rather than any extracted
                                // field.
                                mView.saveuserheaderpic(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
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


    /**
     * Fetches system info for agencyId without a loading indicator, following the same code and
     * ret checks as obsDomain.
     */
    @Override
    public void getsysteminfo(String agencyId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .getsysteminfo(agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SystemInfoBean>() {
                    @Override
                    public void accept(SystemInfoBean systemInfoBean) {
                        if (systemInfoBean.getCode() == 200) {
                            if (systemInfoBean.getRet() == 12 || systemInfoBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(systemInfoBean.getMessage());
                            } else {
                                // Reached only when code is 200 and ret is neither 12 nor 14;
                                // every other response is handled by the logout dialog or a toast.
                                mView.getsysteminfo(systemInfoBean);
                            }
                        } else {
                            BaseUtils.showToast(systemInfoBean.getMessage());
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


    /**
     * Uploads one multipart image part; it is meant to run before saveuserheaderpic, whose
     * fileName is expected to come from the result delivered to the view here.
     */
    @Override
    public void uploadImg(MultipartBody.Part part) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The second argument is passed as the literal string "false" on every upload.
        RetrofitHelper.getInstance().getServer()
                .uploadImg(part, "false")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean uploadImageBean) {
                        // Every successful response is forwarded as is: no code or ret check is
                        // made, so the view must inspect the UploadImageBean itself, including for
                        // codes other than 200.
                        mView.uploadImg(uploadImageBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures follow the same log, report and toast path as the other
                        // requests, and the view gets no callback for a failed upload.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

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
