/*
 * Sends the home screen's network requests and routes each response to a HomeContract.View
 * callback or to a toast. Every public method first checks connectivity, then builds a Retrofit
 * call from RetrofitHelper's server, applies RxSchedulers.applySchedulers and bindToLife, and
 * subscribes with a success consumer and an error consumer. Two methods fill request fields from
 * the user profile cached in SPStaticUtils under "userInfoBean". Every error consumer logs the
 * message, reports it through MyApplication.abnormalInformation and picks a toast by exception
 * type. Methods that call showLoading also call hideLoading in both consumers, while the two
 * record methods never show it.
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
import com.example.bg.model.HomePageDataBean;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.UserInfoBean;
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
 * mView, used throughout, is inherited from BasePresenter rather than declared here.
 */
public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter{

    public HomePresenter(HomeContract.View view) {
        super(view);
    }

    @Override
    public void getHomePageData(String agencyId,String userId) {
        // The offline check returns before any loading indicator or request, so the view gets no
        // callback at all, only a toast.
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getHomePageData(agencyId,userId)
                .compose(RxSchedulers.<HomePageDataBean>applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<HomePageDataBean>() {
                    @Override
                    public void accept(HomePageDataBean bean) {
                        mView.hideLoading();
                        // A null status is handled apart from a failing one. It opens the logout
                        // dialog and skips getHomePageDataError, so the view keeps whatever it
                        // showed before.
                        if(bean.getStatus()==null){//异常数据，弹出退出登录对话框
                            BaseOldDialog.logOutDialog(bean.getMessage());
                            return;
                        }
                        // This runs after the null test, so unboxing the status cannot fail. Any
                        // status other than 1, for example 0, goes both to the view's error
                        // callback and to a toast with the server message.
                        if(bean.getStatus()!=1){
                            mView.getHomePageDataError(bean.getMessage());
                            BaseUtils.showToast(bean.getMessage());
                            return;
                        }
                        mView.getHomePageData(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        // Only this method's error path also notifies the view, passing the
                        // throwable's message, which may be null.
                        mView.getHomePageDataError(e.getMessage());
                        LogUtils.e("请求出错：" + e.getMessage());
                        // getClass() here is the anonymous Consumer, so the report is tagged with
                        // a name like HomePresenter$2 rather than HomePresenter.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+e.getMessage()));
                        try {
                            // The exception type picks the toast: connection failures first, then
                            // timeouts (here including SocketTimeoutException), then anything
                            // else. The catch only guards the toast calls themselves.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception exception){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void AddUserLiveRecord(String channelId, String umcId, String liveId) {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().AddUserLiveRecord(channelId,umcId,liveId)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        // Success first needs code 200. Within it, ret 12 or 14 goes to the logout
                        // dialog instead of the view callback. Any other code, for example 500,
                        // only toasts the message.
                        if(bean.getCode()==200){
                            if(bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                                return;
                            }
                            mView.AddUserLiveRecord(bean);
                        }else{
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // No loading indicator was shown for this call, so the error path only
                        // logs, reports and toasts, and the view is not told.
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception exception){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Same flow as AddUserLiveRecord, with userId and platForm sent instead of umcId.
     */
    @Override
    public void AddUserBackLiveRecord(String userId, String channelId, String platForm,String liveId) {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().AddUserBackLiveRecord(userId,channelId,platForm,liveId)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        if(bean.getCode()==200){
                            if(bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                                return;
                            }
                            // The view receives the whole BaseBean only when code is 200 and ret
                            // is neither 12 nor 14.
                            mView.AddUserBackLiveRecord(bean);
                        }else{
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception exception){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getViewLiveSign(String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The loading indicator is shown before the cached profile is parsed, so it is already
        // visible while the request fields are built.
        mView.showLoading();
        // The profile is read from storage on every call, so a profile updated in SPStaticUtils is
        // picked up on the next request. It supplies the user id, masked name, avatar URL and
        // agency id.
        UserInfoBean.ResultsBean resultsBean = GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"), UserInfoBean.ResultsBean.class);
        RetrofitHelper.getInstance().getServer().getViewLiveSign(
                liveId,
                resultsBean.getUserId(),
                BaseUtils.getDesensitizationUserName(resultsBean),
                StringUtils.isEmpty(resultsBean.getPic()) ? "" : BaseImageUtils.getImageUrlHead(resultsBean.getPic()),
                resultsBean.getAgencyId())
                .compose(RxSchedulers.<LiveSignBean>applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<LiveSignBean>() {
                    @Override
                    public void accept(LiveSignBean bean) {
                        mView.hideLoading();
                        // Only status 1 reaches the view. Any other status just toasts the server
                        // message, and unlike getHomePageData there is no logout-dialog branch
                        // here.
                        if (bean.getStatus() == 1) {
                            mView.getViewLiveSign(bean);
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getLivePlaybackToken(String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Only the agency id is taken from the cached profile for this request, while liveId comes
        // from the caller.
        UserInfoBean.ResultsBean resultsBean = GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"), UserInfoBean.ResultsBean.class);
        RetrofitHelper.getInstance().getServer().getLivePlaybackToken(liveId, resultsBean.getAgencyId())
                .compose(RxSchedulers.<LivePlayBean>applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<LivePlayBean>() {
                    @Override
                    public void accept(LivePlayBean bean) {
                        mView.hideLoading();
                        // As in getViewLiveSign, a status other than 1 never reaches the view and
                        // only shows the server message.
                        if (bean.getStatus() == 1) {
                            mView.getLivePlaybackToken(bean);
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
