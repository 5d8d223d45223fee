/*
 * Runs the network requests for the course speaking video screen and passes each parsed reply back
 * to the view. Every public method follows the same path: it returns early with a toast when the
 * device is offline, then builds a request through RetrofitHelper, applies the RxSchedulers
 * transformer and bindToLife, and subscribes two consumers. The success consumer checks a status
 * field and either opens the logout dialog, calls the matching view method, or toasts the server
 * message. The error consumer logs the throwable and maps its type to one of three toast texts.
 * Only getcoursechapter and getcatipart call showLoading, so only they pair it with hideLoading.
 */
package com.example.bg.ui.course_speak_video;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.CatiPartBean;
import com.example.bg.model.CourseChapterBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * Presenter for CourseSpeakVideoContract.View. It keeps no state of its own; every reply goes
 * through the mView it inherits from BasePresenter, and each request's lifetime is tied to the
 * presenter by bindToLife.
 */
public class CourseSpeakVideoPresenter extends BasePresenter<CourseSpeakVideoContract.View> implements CourseSpeakVideoContract.Presenter{


    /**
     * Hands the view to BasePresenter, which is where the mView used by every callback below comes
     * from.
     */
    public CourseSpeakVideoPresenter(CourseSpeakVideoContract.View view) {
        super(view);
    }

    /**
     * Loads chapter data for umcId and flag and delivers a CourseChapterBean to
     * mView.getcoursechapter. This is the template the other request methods copy, each with small
     * changes to the success test and the loading calls.
     */
    @Override
    public void getcoursechapter(String umcId, String flag) {
        // When the blankj NetworkUtils check reports no connection, the method only toasts and
        // returns. No request is sent, no loading is shown and the view gets no callback, so
        // callers must not wait for a reply in this case.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only after the connectivity check passes. Each of the two consumers below hides it
        // again, so the indicator clears on success and on error alike.
        mView.showLoading();
        // The server call is built fresh on each invocation. The transformer from RxSchedulers and
        // bindToLife are applied in that order before subscribing, and no Disposable is kept here.
        RetrofitHelper.getInstance().getServer()
                .getcoursechapter(umcId,flag)
                .compose(RxSchedulers.<CourseChapterBean>applySchedulers())
                .as(this.<CourseChapterBean>bindToLife())
                .subscribe(new Consumer<CourseChapterBean>() {
                    @Override
                    public void accept(CourseChapterBean baseBean) throws Exception {
                        // Hidden first, before the status checks, so the indicator also clears
                        // when the reply leads to the logout dialog or an error toast.
                        mView.hideLoading();
                        // Success needs code 200, and then ret decides. For example, code 200 with
                        // ret 14 opens logOutDialog and skips the view, code 200 with ret 0
                        // reaches mView.getcoursechapter, and code 500 falls to the message toast.
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet()==12||baseBean.getRet()==14){
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            }else {
                                mView.getcoursechapter(baseBean);
                            }
                        } else {
                            // The text shown is whatever message the server sent, and the view
                            // callback is not called on this path.
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clears the indicator that was shown before the request, because no
                        // success reply will arrive to clear it.
                        mView.hideLoading();
                        // The raw exception message goes to the log only. The user sees one of the
                        // fixed texts chosen below.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Picks a toast by exception type. A ConnectException or
                            // NetworkErrorException gives the connection-failure text, a
                            // concurrent TimeoutException or SocketTimeoutException gives the
                            // timeout text, and anything else, such as an UnknownHostException,
                            // gives the generic error text.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }



    /**
     * Loads part data for a catalogue entry and delivers a CatiPartBean to mView.getcatipart. Like
     * getcoursechapter, it shows the loading indicator and hides it in both consumers.
     */
    @Override
    public void getcatipart(String umcId, String catId, String courseId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same flow as getcoursechapter. The arguments are forwarded in the order umcId, catId,
        // courseId, the same umcId-first order as getcoursechapter, so callers must not swap
        // them.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getcatipart(umcId,catId,courseId)
                .compose(RxSchedulers.<CatiPartBean>applySchedulers())
                .as(this.<CatiPartBean>bindToLife())
                .subscribe(new Consumer<CatiPartBean>() {
                    @Override
                    public void accept(CatiPartBean baseBean) throws Exception {
                        mView.hideLoading();
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet()==12||baseBean.getRet()==14){
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            }else {
                                // Reached only for code 200 with ret neither 12 nor 14.
                                mView.getcatipart(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        // Error handling is identical to getcoursechapter, including the
                        // hideLoading call just above.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Reports a finish flag for crId, umcId and catId without showing any loading indicator.
     * Unlike the methods that check for 200, success here needs code 1.
     */
    @Override
    public void setpptfinishflag(String crId, String umcId, String catId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .setpptfinishflag(crId,umcId,catId)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Code 1 is the only success value here. A reply with code 200 therefore
                        // goes to the message toast, and mView.setpptfinishflag is not called.
                        if (baseBean.getCode() == 1) {
                            // Within code 1, ret 12 or 14 still opens the logout dialog instead of
                            // reaching the view.
                            if (baseBean.getRet()==12||baseBean.getRet()==14){
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            }else {
                                mView.setpptfinishflag(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No hideLoading here, matching the absence of showLoading in this method.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void setpptfinishflag(String crId, String umcId, String catId, String isStart) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same request as the three-argument overload with isStart passed through as a fourth
        // parameter. Both overloads report to the same mView.setpptfinishflag callback, so the
        // view cannot tell which one answered.
        RetrofitHelper.getInstance().getServer()
                .setpptfinishflag(crId,umcId,catId,isStart)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Uses the same code-1 success rule as the three-argument overload, not
                        // the 200 used elsewhere in this presenter.
                        if (baseBean.getCode() == 1) {
                            if (baseBean.getRet()==12||baseBean.getRet()==14){
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            }else {
                                mView.setpptfinishflag(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Sends umcId and pptId and delivers the reply to mView.addordelmycollectionppt when the code
     * is 200 and ret is neither 12 nor 14.
     */
    @Override
    public void addordelmycollectionppt(String umcId, String pptId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .addordelmycollectionppt(umcId,pptId)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Called before the status checks, so it runs on every reply that reaches
                        // this consumer.
                        mView.hideLoading();
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet()==12||baseBean.getRet()==14){
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            }else {
                                mView.addordelmycollectionppt(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Also runs on every failure, before the error text is chosen.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void setpptIsDown(String isDown, String umcId, String catId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Sends isDown, umcId and catId in that order. No loading indicator is shown, and success
        // needs code 200 with ret other than 12 or 14.
        RetrofitHelper.getInstance().getServer()
                .setpptIsDown(isDown,umcId,catId)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet()==12||baseBean.getRet()==14){
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            }else {
                                // Only this branch reaches the view; the logout and toast branches
                                // end the flow without a callback.
                                mView.setpptIsDown(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same mapping from exception type to toast text as in the other methods,
                        // with no loading calls.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Posts the key-value map as given. The map is not checked here, so an empty or null map is
     * still handed to the server call, and a code-200 reply with ret other than 12 or 14 goes to
     * mView.postCache.
     */
    @Override
    public void postCache(Map<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .postCache(map)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Same code 200 test as getcoursechapter; no loading indicator is involved
                        // in this method.
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet()==12||baseBean.getRet()==14){
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            }else {
                                mView.postCache(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Requests a play token for video_id. Unlike every other method here, it judges the reply by
     * getStatus() rather than getCode(), and it has no ret check, so this reply never opens the
     * logout dialog.
     */
    @Override
    public void getPlayToken(String video_id) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .getPlayToken(video_id)
                .compose(RxSchedulers.<VideoPlayBean>applySchedulers())
                .as(this.<VideoPlayBean>bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean baseBean) throws Exception {
                        // Only status 1 reaches mView.getPlayToken. For example, status 0 or 2
                        // toasts the reply's message and the view gets no token.
                        if (baseBean.getStatus() == 1) {
                            mView.getPlayToken(baseBean);
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No hideLoading call is needed here because this method never shows the
                        // indicator.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // The same exception-type mapping and the fallback catch as the other
                            // requests apply here too.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
