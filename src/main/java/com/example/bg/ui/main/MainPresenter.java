/*
 * Presenter for the main screen that wraps each backend request the view needs in one method: it
 * checks connectivity, calls the shared Retrofit service, and passes the parsed bean to the
 * matching MainContract.View callback. Most responses must pass two gates first: code 200, then a
 * ret value other than 12 or 14, since those two open the logout dialog instead of reaching the
 * view. Thrown errors are logged and reported through MyApplication, and in all but getLatestSign
 * they are also turned into a toast chosen by exception type. The only state is the inherited
 * mView, set once in the constructor, so the methods may be called in any order and each request
 * stands alone.
 */
package com.example.bg.ui.main;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.AgencyBean;
import com.example.bg.model.AppUpgradeBean;
import com.example.bg.model.FootMenuDateBean;
import com.example.bg.model.UserCourseBean;
import com.example.bg.model.UserInfoBean;
import com.example.bg.model.WaterMarKnewBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Description: < Presenter >
 */
public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * The view is handed to BasePresenter and read back as mView in every callback below; this
     * class declares no fields of its own.
     */
    public MainPresenter(MainContract.View view) {
        super(view);
    }

    /**
     * 获取OBS域名数据
     */
    @Override
    public void obsDomain() {
        // When offline, the method stops here with a toast and never reaches Retrofit, so the view
        // gets no obsDomain callback at all; callers must not wait for one.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // as() hands the stream to the converter returned by the inherited bindToLife(), and
        // subscribe is called on whatever that converter returns, so any new operator must be
        // added before as(), next to the compose step.
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean bean) throws Exception {
                        // Code is tested before ret is read. Example: code 200 with ret 12 opens
                        // the logout dialog with the server message; code 200 with ret 3 reaches
                        // mView.obsDomain; code 500 only toasts the message, whatever ret holds.
                        if (bean.getCode() == 200) {
                            // Ret 12 and 14 are handled the same way, and the view callback is
                            // skipped for both, so any screen waiting for this data stays as it
                            // was.
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.obsDomain(bean);
                            }
                        } else {
                            // A non-200 code shows the server's message as a toast and nothing
                            // reaches the view, so the view cannot tell this case apart from a
                            // request that never returned.
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The error consumer reports each failure twice: once as a log line and
                        // once through MyApplication with the tag "API".
                        LogUtils.e("请求出错：" + e.getMessage());
                        // Unqualified getClass() here runs on the anonymous Consumer, so the
                        // reported name has the form MainPresenter$N, not MainPresenter; the
                        // exception message follows a full-width colon and reads "null" when the
                        // Throwable has none.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        // The toast choice sits in its own try, so if picking or showing a toast
                        // throws, the catch shows the broader retry toast instead of letting the
                        // exception escape the error consumer.
                        try {
                            // ConnectException and NetworkErrorException share the request-failed
                            // toast. This method also maps SocketTimeoutException to the timeout
                            // toast; that class does not extend
                            // java.util.concurrent.TimeoutException, so methods that test only
                            // TimeoutException show the generic toast for a socket timeout.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                // Any other Throwable gets the generic request-error toast.
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception eg) {
                            // This runs only when the toast code inside the try throws.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * obsKey tests only the code: any 200 response goes to mView.obsKey, even one with ret 12 or
     * 14, so no logout dialog can come from this request.
     */
    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean bean) throws Exception {
                        if (bean.getCode() == 200) {
                            mView.obsKey(bean);
                        } else {
                            // As in obsDomain, a non-200 code ends in a toast of the server
                            // message and nothing reaches the view.
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            // The same mapping as obsDomain but without SocketTimeoutException, so
                            // a socket read timeout here falls through to the generic error toast.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception eg) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }


    /**
     * Unlike the other methods, the offline case here only writes a log line and shows no toast,
     * so the user sees nothing when there is no network.
     */
    @Override
    public void getLatestSign(String userId) {
        if (!NetworkUtils.isConnected()) {
            LogUtils.e("请检查您的网络状态！");
            return;
        }
        // userId is sent as given; a null or empty value is not checked here.
        RetrofitHelper.getInstance().getServer().getLatestSign(userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if (bean.getCode() == 200) {
                            // The usual ret 12/14 logout gate; any other ret passes the whole
                            // BaseBean to mView.getLatestSign.
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getLatestSign(bean);
                            }
                        } else {
                            // The only way this request shows the user anything is a non-200 code
                            // with a server message.
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // There is no toast mapping here, so a thrown error is logged and reported
                        // but never shown to the user.
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                    }
                });
    }




    /**
     * All six arguments go to the service in this order, unchanged and unchecked, and the response
     * is read as an AppUpgradeBean; the caller is responsible for the token and sign values.
     */
    @Override
    public void isuserexpired(String userId, String packageName, String version, String deviceId, String token, String sign) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().isuserexpired(userId, packageName, version, deviceId, token, sign)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<AppUpgradeBean>() {
                    @Override
                    public void accept(AppUpgradeBean bean) throws Exception {
                        // A 200 response with ret 12 or 14 logs the user out through the dialog;
                        // any other ret reaches mView.isuserexpired.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.isuserexpired(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            // Only TimeoutException counts as a timeout here;
                            // SocketTimeoutException falls to the generic toast.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception eg) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * agId is passed to getAgency unchanged, and the response is read as an AgencyBean.
     */
    @Override
    public void getAgency(String agId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().getAgency(agId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<AgencyBean>() {
                    @Override
                    public void accept(AgencyBean bean) throws Exception {
                        // The same code-then-ret gate as obsDomain; only code 200 with a ret other
                        // than 12 or 14 reaches mView.getAgency.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getAgency(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        // The same reporting as above; the class name sent is that of this
                        // anonymous error consumer.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception eg) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * 获取课程列表
     */
    @Override
    public void getusercourse(String userId) {

        // When offline, the method returns before the request, so mView.getusercourse is never
        // called and the view keeps whatever list it already shows.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // userId is sent unchanged, and the response is read as a UserCourseBean.
        RetrofitHelper.getInstance().getServer().getusercourse(userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserCourseBean>() {
                    @Override
                    public void accept(UserCourseBean bean) throws Exception {
                        // A UserCourseBean reaches the view only with code 200 and a ret other
                        // than 12 or 14. Example: code 200, ret 14 shows the logout dialog with
                        // the server message and no list is delivered.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getusercourse(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            // The same three-way toast mapping by exception type, with the
                            // fallback toast in the catch.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception eg) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });

    }

    @Override
    public void updateusercourse(String ucId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // ucId goes out as a single string as given. Empty or null values are not checked
        // here.
        RetrofitHelper.getInstance().getServer().updateusercourse(ucId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        // Success delivers only a BaseBean, so the view learns the outcome from
                        // its code, ret and message, not from updated course data.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                // Reached only when code is 200 and ret is neither 12 nor 14.
                                mView.updateusercourse(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception eg) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * 更新用户历史的学习记录
     */
    @Override
    public void updateusercourseAll(String ucId, String userId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The arguments go out as ucId then userId; both are Strings, so swapping them would still
        // compile, and this order must match the service method's parameter order.
        RetrofitHelper.getInstance().getServer().updateusercourseAll(ucId, userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                // The view is told of a successful update through the same gate
                                // the other BaseBean calls use.
                                mView.updateusercourseAll(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception eg) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * This is the only method that also reports the offline case to the view: getFootMenuDateError
     * is called before the toast, so the view can leave its waiting state.
     */
    @Override
    public void getFootMenuDate(String agencyId) {
        if (!NetworkUtils.isConnected()) {
            mView.getFootMenuDateError();
            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
            return;
        }
        // showLoading runs only after the connectivity check passes, so the offline path above
        // never needs a matching hideLoading.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getFootMenuDate(agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<FootMenuDateBean>() {
                    @Override
                    public void accept(FootMenuDateBean bean) throws Exception {
                        // hideLoading comes first in both the success and the error consumer, so
                        // the loading state is cleared on every outcome that reaches a callback.
                        mView.hideLoading();
                        // This endpoint treats status 1 as success instead of code 200, and has no
                        // ret 12/14 logout check. Example: status 1 goes to mView.getFootMenuDate;
                        // status 0 calls getFootMenuDateError and then toasts the server message.
                        if (bean.getStatus() == 1) {
                            mView.getFootMenuDate(bean);
                        } else {
                            mView.getFootMenuDateError();
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        // The view is signalled before logging and reporting, so it is updated
                        // even if the reporting below throws.
                        mView.getFootMenuDateError();
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception eg) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }


    @Override
    public void userinfo(String userId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // userId is sent unchanged, and the response is read as a UserInfoBean.
        RetrofitHelper.getInstance().getServer().userinfo(userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean bean) throws Exception {
                        // The same code-then-ret gate: code 200 with ret 12 or 14 opens the logout
                        // dialog, any other ret reaches mView.userinfo, and a non-200 code toasts
                        // the message.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.userinfo(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            // Only ConnectException and NetworkErrorException get the
                            // request-failed toast; any other connection problem falls to the
                            // generic toast.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception eg) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }


    /**
     * 获取水印内容
     */
    @Override
    public void getwatermarknew(String agencyId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The agencyId is passed through unchanged.
        RetrofitHelper.getInstance().getServer().getwatermarknew(agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<WaterMarKnewBean>() {
                    @Override
                    public void accept(WaterMarKnewBean bean) throws Exception {
                        // A WaterMarKnewBean reaches mView.getwatermarknew only with code 200 and
                        // a ret other than 12 or 14; ret 12 or 14 shows the logout dialog instead.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getwatermarknew(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        // Reporting happens before the toast is chosen, so a failure is reported
                        // even when showing the toast goes to the catch below.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception eg) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }



}
