/*
 * Presenter for the user question screen: it turns ten view requests into server calls and sends
 * each response back to the matching view callback. Every public method first checks connectivity
 * with NetworkUtils and returns after a toast when offline. Except in getPlayToken, it then shows
 * the loading indicator, builds the request through RetrofitHelper's server, applies RxSchedulers
 * and bindToLife, and subscribes two Consumers. The success Consumer hides loading and branches on
 * code 200 and then on ret 12 or 14. The error Consumer hides loading, logs, and picks a toast by
 * exception type. The class keeps no fields of its own, and nothing in it orders the calls.
 */
package com.example.bg.ui.user_question;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionBean;
import com.example.bg.model.QuestionDetailBean;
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
 * The view type parameter lets each callback below call the contract's View methods, such as
 * getmyquestion with a QuestionBean, directly on mView.
 */
public class UserQuestionPresenter extends BasePresenter<UserQuestionContract.View>
        implements UserQuestionContract.Presenter {

    /**
     * The view is handed to BasePresenter, and every callback below reaches it as mView.
     */
    public UserQuestionPresenter(UserQuestionContract.View view) {
        super(view);
    }

    /**
     * Loads one page of the user's own questions. page is passed to the server as a string
     * without any check here.
     */
    @Override
    public void getmyquestion(String userId, String page) {
        // The offline check runs before showLoading, so an offline call returns without showing
        // the indicator and needs no matching hideLoading.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The indicator is shown here and hidden as the first step of both Consumers, so it clears
        // on success, on a non-200 code and on a thrown failure alike.
        mView.showLoading();
        // userId and page go straight into the server call, and the QuestionBean it emits is what
        // the success Consumer receives.
        RetrofitHelper.getInstance().getServer().getmyquestion(userId,page)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionBean>() {
                    @Override
                    public void accept(QuestionBean bean) throws Exception {
                        // Loading is hidden before the code check, so none of the three branches
                        // below can leave the indicator showing.
                        mView.hideLoading();
                        // This is a two-level check: code decides whether the response counts as a
                        // success, then ret can still divert a successful response to logout. For
                        // example, code 200 with ret 12 opens the logout dialog and the view never
                        // sees the bean. Code 200 with ret 0 reaches mView.getmyquestion. Code 500
                        // toasts the server message, and ret is not looked at.
                        if (bean.getCode() == 200) {//请求成功
                            if (bean.getRet()==12||bean.getRet()==14){
                                // The server message becomes the dialog text, and the bean is
                                // dropped here.
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.getmyquestion(bean);
                            }
                        } else {
                            // Any code other than 200 ends here, whatever ret holds.
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        // The log line runs first, so it is written whatever abnormalInformation
                        // does next.
                        LogUtils.e( "请求出错：" + throwable.getMessage());
                        // Reports the failure with the tag API and a text made of a class name
                        // plus the throwable message. getClass() runs inside the anonymous
                        // Consumer, so the name is that of the inner class, of the form
                        // UserQuestionPresenter$N, not the presenter itself. A throwable with no
                        // message adds the text null.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        // Only the choice and display of the toast sit inside this try; a throw
                        // from the report call above is not caught here.
                        try {
                            // None of the four exception types tested here extends another, so at
                            // most one branch matches and the order of the tests does not change
                            // the outcome.
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Loads a question's detail with the given page and isTeacher. All four strings are
     * forwarded unchanged.
     */
    @Override
    public void getquestiondetail(String userId, String qid, String page, String isTeacher) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The four strings are passed by position, so swapping qid and page here would send the
        // wrong values without any error, since all are String.
        RetrofitHelper.getInstance().getServer().getquestiondetail(userId,qid,page,isTeacher)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionDetailBean>() {
                    @Override
                    public void accept(QuestionDetailBean bean) throws Exception {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {//请求成功
                            if (bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                // Only a code 200 response whose ret is neither 12 nor 14 reaches
                                // the view.
                                mView.getquestiondetail(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e( "请求出错：" + throwable.getMessage());
                        // As in getmyquestion, this failure is also reported through MyApplication
                        // with the inner class name.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Posts a comment with three picture URL slots. All twelve strings are forwarded in signature
     * order, and empty or null values are not checked here. On success the BaseBean goes to
     * mView.saveusercomment, so the view decides how to refresh.
     */
    @Override
    public void saveusercomment(String qId, String userId, String umcId, String pId, String pName, String fromPosition, String pic1Url, String pic2Url, String pic3Url, String content, String type,String teacherType) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // There are twelve positional String arguments, with pic1Url, pic2Url, pic3Url and content
        // side by side. Type checks cannot catch a misordering, so the order must stay aligned
        // with the server method.
        RetrofitHelper.getInstance().getServer().saveusercomment(qId,userId,umcId,pId,pName,fromPosition,pic1Url,pic2Url,pic3Url,content,type,teacherType)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        mView.hideLoading();
                        // The BaseBean carries no payload of its own here, so code and ret are the
                        // only signals of the outcome.
                        if (bean.getCode() == 200) {//请求成功
                            if (bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.saveusercomment(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e( "请求出错：" + throwable.getMessage());
                        // This failure is reported through MyApplication, as in the two loading
                        // calls above.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Sends qId and userId to saveusergoodnum and shows the loading indicator for
     * the round trip.
     */
    @Override
    public void saveusergoodnum(String qId, String userId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The indicator also covers this short request; a rapid second tap while it is showing
        // still starts another request, since nothing here blocks it.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().saveusergoodnum(qId,userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {//请求成功
                            if (bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                // The bean is passed on untouched, and any change to a displayed
                                // count is left to the view.
                                mView.saveusergoodnum(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No abnormalInformation report here, unlike getmyquestion; only the log
                        // line records the failure.
                        mView.hideLoading();
                        LogUtils.e( "请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Same flow as saveusergoodnum, keyed by commentId instead of qId. Errors are logged
     * but not reported through MyApplication.
     */
    @Override
    public void savecommentgoodnum(String commentId, String userId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // commentId, not a question id, goes first, and userId is second.
        RetrofitHelper.getInstance().getServer().savecommentgoodnum(commentId,userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {//请求成功
                            if (bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                // On success the view receives only the generic BaseBean, so it
                                // must already know which comment it asked about.
                                mView.savecommentgoodnum(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Loading is hidden before the toast branch, which mirrors the success
                        // path.
                        mView.hideLoading();
                        LogUtils.e( "请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Only questionId is sent here. This is the one call without userId, yet it still
     * applies the ret 12/14 logout check.
     */
    @Override
    public void delmyquestion(String questionId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The server call takes only questionId; no user identity is passed from here.
        RetrofitHelper.getInstance().getServer().delmyquestion(questionId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {//请求成功
                            // The same logout check applies even though no userId was sent.
                            if (bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                // The presenter does not remove the question from any list itself;
                                // the view gets the bean and acts on it.
                                mView.delmyquestion(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed delete is only logged and toasted, and the view is not told, so
                        // it keeps showing the item.
                        mView.hideLoading();
                        LogUtils.e( "请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Deletes by commentId together with userId. On success the whole BaseBean goes to
     * mView.delmycomment, so the view decides what to remove.
     */
    @Override
    public void delmycomment(String commentId, String userId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // commentId and userId are passed in that order, with the same shape as
        // savecommentgoodnum.
        RetrofitHelper.getInstance().getServer().delmycomment(commentId,userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {//请求成功
                            if (bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.delmycomment(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // As with delmyquestion, the view is not called on failure, so any
                        // optimistic removal it made would stay.
                        mView.hideLoading();
                        LogUtils.e( "请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Fetches the file path for pptId. Failures are logged but not reported through
     * MyApplication.
     */
    @Override
    public void getpptfilepath(String pptId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // pptId is the only argument, and the response type is PPTFilePathBean.
        RetrofitHelper.getInstance().getServer().getpptfilepath(pptId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<PPTFilePathBean>() {
                    @Override
                    public void accept(PPTFilePathBean bean) throws Exception {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {//请求成功
                            if (bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                // The whole PPTFilePathBean goes to the view, and reading the path
                                // out of it is left to the view.
                                mView.getpptfilepath(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path hides loading but records nothing through MyApplication.
                        mView.hideLoading();
                        LogUtils.e( "请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * This call differs from the others: it shows no loading indicator, treats status 1 rather
     * than code 200 as success, has no ret 12 or 14 logout check, and does not report failures
     * through MyApplication.
     */
    @Override
    public void getPlayToken(String video_id) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // No showLoading before the request, so neither Consumer calls hideLoading.
        RetrofitHelper.getInstance().getServer().getPlayToken(video_id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean bean) throws Exception {
                        // Any status other than 1, such as 0 or a negative value, toasts the
                        // bean's message, and the view is not called.
                        if (bean.getStatus() == 1) {//请求成功
                            mView.getPlayToken(bean);
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the log line and a toast follow a failure; the view receives
                        // nothing.
                        LogUtils.e( "请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * The map is sent as the caller built it. Keys and values are not inspected here, and an empty
     * map is still sent.
     */
    @Override
    public void saveUserQuestion(Map<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The map becomes the request body or parameters according to how the server method
        // declares it; this presenter adds no entries.
        RetrofitHelper.getInstance().getServer().saveUserQuestion(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {//请求成功
                            if (bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                // The view gets the BaseBean only after both the code and ret
                                // checks pass.
                                mView.saveUserQuestion(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e( "请求出错：" + throwable.getMessage());
                        // This failure is reported through MyApplication, as in the first three
                        // calls.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // This is the same fallback as in every other call when showing the
                            // chosen toast throws.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
