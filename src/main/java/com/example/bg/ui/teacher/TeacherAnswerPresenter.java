/*
 * Turns the teacher-answer screen's requests into server calls and hands the parsed replies back
 * to the view. Each public method first checks connectivity and, when offline, shows a toast and
 * returns. Otherwise it builds a call through RetrofitHelper, applies RxSchedulers and bindToLife,
 * and subscribes with a success consumer and an error consumer. Most success consumers accept a
 * reply only when its code is 200: ret 12 or 14 opens the log-out dialog, any other ret passes the
 * bean to the view method of the same name, and a non-200 code shows the server message. Every
 * error consumer logs the failure, reports it through MyApplication, and picks a toast by
 * throwable type.
 */
package com.example.bg.ui.teacher;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionBean;
import com.example.bg.model.TeacherCommentListBean;
import com.example.bg.model.VideoPlayBean;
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
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import okhttp3.MultipartBody;

/**
 * Declares no fields of its own, so the only shared state is the inherited mView. The loading
 * indicator is shown only by the methods that also hide it in both of their consumers;
 * getPlayToken, uploadImgList, obsDomain and obsKey neither show nor hide it.
 */
public class TeacherAnswerPresenter extends BasePresenter<TeacherAnswerContract.View>
        implements TeacherAnswerContract.Presenter
{
    /**
     * Hands the view to BasePresenter; every callback below reaches the view only through the
     * inherited mView.
     */
    public TeacherAnswerPresenter(TeacherAnswerContract.View pView)
    {
        super(pView);
    }

    /**
     * Requests question data for one exercise, forwarding userId, exerId and rowNum unchanged. Its
     * error consumer is the only one here that also matches one fixed unresolved-host message
     * before falling back to the generic toast.
     */
    @Override
    public void getexerquestions(String userId, String exerId, String rowNum)
    {
        // The check runs before showLoading, so an offline call sends nothing and shows no
        // indicator. The view gets no callback at all, only the toast.
        if (!NetworkUtils.isConnected())
        {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown here and hidden as the first step of both consumers, so whichever consumer runs
        // leaves the indicator cleared.
        mView.showLoading();
        // compose applies the shared scheduler transformer and as(bindToLife()) passes the stream
        // through the presenter's binding before subscribe. The QuestionBean type witness is
        // repeated in both steps so the chain keeps its element type.
        RetrofitHelper.getInstance().getServer().getexerquestions(userId, exerId, rowNum)
                .compose(RxSchedulers.<QuestionBean>applySchedulers())
                .as(this.<QuestionBean>bindToLife())
                .subscribe(new Consumer<QuestionBean>()
                {
                    @Override
                    public void accept(QuestionBean userBean) throws Exception
                    {
                        // Hidden before any branch, so the view, dialog and toast outcomes below
                        // all leave the indicator cleared.
                        mView.hideLoading();
                        // Code 200 only means the server answered; ret is checked next. For
                        // example, code 200 with ret 12 opens the log-out dialog, code 200 with
                        // ret 3 reaches the view, and code 500 shows the message as a toast.
                        if (userBean.getCode() == 200)
                        {
                            if (userBean.getRet() == 12 || userBean.getRet() == 14)
                            {
                                // mView.getexerquestions is skipped on this path; the dialog
                                // receives the server's message text instead.
                                BaseOldDialog.logOutDialog(userBean.getMessage());
                            }
                            else
                                mView.getexerquestions(userBean);
                        }
                        else
                        {
                            // Shows the server message as given; no non-200 code ever reaches the
                            // view method.
                            BaseUtils.showToast(userBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // The error path also hides the indicator first, mirroring the success
                        // path.
                        mView.hideLoading();
                        // Logs the raw message before any classification, so the failure is
                        // recorded even if choosing a toast later throws.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // getClass() here runs inside the anonymous Consumer, so the reported name
                        // is that inner class, not TeacherAnswerPresenter itself. The report is
                        // tagged "API" and carries the throwable's message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        // The try guards the whole classification; any exception raised while
                        // choosing a toast falls through to the last-resort message in the catch.
                        try
                        {
                            // Branches are tried in order: connection failures first, then
                            // timeouts. A SocketTimeoutException is an InterruptedIOException and
                            // not a ConnectException, so it reaches the second branch rather than
                            // this one.
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException)
                            {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException)
                            {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }
                            else if (throwable.getMessage().equals("Unable to resolve host \"service.example\": No address associated with hostname"))
                            {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }
                            else
                            {
                                // Any throwable not matched by the branches above ends here with
                                // the generic error toast.
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e)
                        {
                            // Reached only when something inside the try throws, such as the
                            // null-message case in the host comparison above.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Same flow as getexerquestions, with a ppt id in place of the exercise id and
     * mView.getpptquestions as the success target. Its error handling has no host-message branch,
     * so nothing in its try reads the throwable's message.
     */
    @Override
    public void getpptquestions(String userId, String pptId, String rowNum)
    {
        // An offline call returns before showLoading, so the indicator is never left visible by
        // this early exit.
        if (!NetworkUtils.isConnected())
        {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The three strings go to the server unchanged; no trimming or validation happens here.
        RetrofitHelper.getInstance().getServer().getpptquestions(userId, pptId, rowNum)
                .compose(RxSchedulers.<QuestionBean>applySchedulers())
                .as(this.<QuestionBean>bindToLife())
                .subscribe(new Consumer<QuestionBean>()
                {
                    @Override
                    public void accept(QuestionBean pQuestionBean) throws Exception
                    {
                        // Cleared before the code and ret checks so every outcome below leaves the
                        // screen usable.
                        mView.hideLoading();
                        if (pQuestionBean.getCode() == 200)
                        {
                            // The ret values 12 and 14 are only acted on when code is 200; the
                            // same pair triggers the dialog in every handler that checks ret.
                            if (pQuestionBean.getRet() == 12 || pQuestionBean.getRet() == 14)
                            {
                                BaseOldDialog.logOutDialog(pQuestionBean.getMessage());
                            }
                            else
                                mView.getpptquestions(pQuestionBean);
                        }
                        else
                        {
                            // For a non-200 reply the view method is never called, so any view
                            // state waiting on it is left as it was.
                            BaseUtils.showToast(pQuestionBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Reports the failure with the same "API" tag as the other handlers, so
                        // reports differ only by the anonymous class name and message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try
                        {
                            // A ConnectException or NetworkErrorException shows the same failure
                            // text that the offline precheck uses at the top of each method.
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException)
                            {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException)
                            {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }
                            else
                            {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e)
                        {
                            // The fallback toast differs from the generic one above, so the two
                            // texts tell apart a matched-but-unknown failure from an exception
                            // during classification.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Sends a comment with up to three picture URLs. The URLs are forwarded as given without
     * checks here, so a caller attaching pictures must supply their addresses itself; nothing in
     * this presenter orders this call after uploadImgList.
     */
    @Override
    public void saveusercomment(String qId, String userId, String umcId, String pId, String pName,
                                String fromPosition, String pic1Url, String pic2Url, String pic3Url,
                                String content, String type)
    {
        // Offline calls never reach the server, so the comment is not queued or retried; the
        // caller must send it again.
        if (!NetworkUtils.isConnected())
        {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The fixed literal "1" is appended after type as a twelfth argument and is the same on
        // every call from this presenter.
        RetrofitHelper.getInstance().getServer().saveusercomment(qId, userId, umcId, pId, pName, fromPosition, pic1Url, pic2Url, pic3Url, content, type, "1")
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>()
                {
                    @Override
                    public void accept(BaseBean pQuestionBean) throws Exception
                    {
                        // The indicator is hidden before the reply is inspected, so a failed save
                        // still clears it.
                        mView.hideLoading();
                        if (pQuestionBean.getCode() == 200)
                        {
                            // A save answered with code 200 but ret 12 or 14 never reaches
                            // mView.saveusercomment, so the view cannot treat the dialog path as a
                            // successful save.
                            if (pQuestionBean.getRet() == 12 || pQuestionBean.getRet() == 14)
                            {
                                BaseOldDialog.logOutDialog(pQuestionBean.getMessage());
                            }
                            else
                                mView.saveusercomment(pQuestionBean);
                        }
                        else
                        {
                            // The server's own message is the only feedback for a rejected save;
                            // no local text is added.
                            BaseUtils.showToast(pQuestionBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Every failed save also hides the indicator before logging.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try
                        {
                            // The classification is the same as in the other handlers, so a failed
                            // save shows the same toast texts as a failed load.
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException)
                            {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException)
                            {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }
                            else
                            {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e)
                        {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Loads a teacher comment list for the given rowNum value, which is passed through unchanged.
     * This method and the next two differ only in endpoint and view callback.
     */
    @Override
    public void getteacherdjdcomment(String userId, String rowNum)
    {
        // The connectivity guard comes first, as in every method here, before any view call.
        if (!NetworkUtils.isConnected())
        {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Each call shows the indicator again; nothing here blocks a second request while one is
        // pending.
        mView.showLoading();
        // Only userId and rowNum are sent; the endpoint choice alone separates this list from its
        // two siblings.
        RetrofitHelper.getInstance().getServer().getteacherdjdcomment(userId, rowNum)
                .compose(RxSchedulers.<TeacherCommentListBean>applySchedulers())
                .as(this.<TeacherCommentListBean>bindToLife())
                .subscribe(new Consumer<TeacherCommentListBean>()
                {
                    @Override
                    public void accept(TeacherCommentListBean pQuestionBean) throws Exception
                    {
                        // Hidden on success before branching, so the list callback always arrives
                        // after the indicator is gone.
                        mView.hideLoading();
                        if (pQuestionBean.getCode() == 200)
                        {
                            // When ret is 12 or 14 the list callback is skipped and the log-out
                            // dialog shows the server message.
                            if (pQuestionBean.getRet() == 12 || pQuestionBean.getRet() == 14)
                            {
                                BaseOldDialog.logOutDialog(pQuestionBean.getMessage());
                            }
                            else
                                mView.getteacherdjdcomment(pQuestionBean);
                        }
                        else
                        {
                            // A non-200 list reply leaves the view without new data; only the
                            // toast is shown.
                            BaseUtils.showToast(pQuestionBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The report text joins the anonymous class name and the message with a
                        // full-width colon, matching the other handlers.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try
                        {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException)
                            {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException)
                            {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }
                            else
                            {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e)
                        {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Results go to mView.getteacherzwdcomment, so each of the three list kinds has its own view
     * callback even though the replies share one bean type.
     */
    @Override
    public void getteacherzwdcomment(String userId, String rowNum)
    {
        // Offline calls return here without touching the view's loading state.
        if (!NetworkUtils.isConnected())
        {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Takes the same two strings as the sibling list loaders and forwards them unchanged.
        RetrofitHelper.getInstance().getServer().getteacherzwdcomment(userId, rowNum)
                .compose(RxSchedulers.<TeacherCommentListBean>applySchedulers())
                .as(this.<TeacherCommentListBean>bindToLife())
                .subscribe(new Consumer<TeacherCommentListBean>()
                {
                    @Override
                    public void accept(TeacherCommentListBean pQuestionBean) throws Exception
                    {
                        // Cleared first so the zwd list callback never runs under a visible
                        // indicator.
                        mView.hideLoading();
                        if (pQuestionBean.getCode() == 200)
                        {
                            if (pQuestionBean.getRet() == 12 || pQuestionBean.getRet() == 14)
                            {
                                BaseOldDialog.logOutDialog(pQuestionBean.getMessage());
                            }
                            else
                                mView.getteacherzwdcomment(pQuestionBean);
                        }
                        else
                        {
                            // A non-200 reply shows the server's message and never calls the view.
                            BaseUtils.showToast(pQuestionBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // The error consumer hides the indicator too, so a failed list load leaves
                        // no indicator behind.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try
                        {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException)
                            {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException)
                            {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }
                            else
                            {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e)
                        {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Results go to mView.getteacheryjdcomment; apart from that and the endpoint, the steps match
     * the two loaders above.
     */
    @Override
    public void getteacheryjdcomment(String userId, String rowNum)
    {
        if (!NetworkUtils.isConnected())
        {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // As with the other list loaders, rowNum passes through as a string the server interprets.
        RetrofitHelper.getInstance().getServer().getteacheryjdcomment(userId, rowNum)
                .compose(RxSchedulers.<TeacherCommentListBean>applySchedulers())
                .as(this.<TeacherCommentListBean>bindToLife())
                .subscribe(new Consumer<TeacherCommentListBean>()
                {
                    @Override
                    public void accept(TeacherCommentListBean pQuestionBean) throws Exception
                    {
                        // Hidden on success before any branch is chosen.
                        mView.hideLoading();
                        if (pQuestionBean.getCode() == 200)
                        {
                            if (pQuestionBean.getRet() == 12 || pQuestionBean.getRet() == 14)
                            {
                                BaseOldDialog.logOutDialog(pQuestionBean.getMessage());
                            }
                            else
                                mView.getteacheryjdcomment(pQuestionBean);
                        }
                        else
                        {
                            // Shows the server's own message text for any non-200 code.
                            BaseUtils.showToast(pQuestionBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Hidden on failure too, before logging and reporting.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try
                        {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException)
                            {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException)
                            {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }
                            else
                            {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e)
                        {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Sends saveusergoodnum for one qId. The result reaches the view only for code 200 with
     * a ret other than 12 or 14.
     */
    @Override
    public void saveusergoodnum(String qId, String userId)
    {
        // The connectivity guard returns before showLoading, so an offline tap leaves no indicator
        // behind.
        if (!NetworkUtils.isConnected())
        {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Nothing here stops repeated calls; each one shows the indicator and sends its own
        // request.
        mView.showLoading();
        // Only qId and userId are sent; the reply is a plain BaseBean with no payload type of its
        // own.
        RetrofitHelper.getInstance().getServer().saveusergoodnum(qId, userId)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>()
                {
                    @Override
                    public void accept(BaseBean pQuestionBean) throws Exception
                    {
                        // Cleared before the code check so both accepted and rejected replies
                        // leave the indicator hidden.
                        mView.hideLoading();
                        if (pQuestionBean.getCode() == 200)
                        {
                            if (pQuestionBean.getRet() == 12 || pQuestionBean.getRet() == 14)
                            {
                                BaseOldDialog.logOutDialog(pQuestionBean.getMessage());
                            }
                            else
                                mView.saveusergoodnum(pQuestionBean);
                        }
                        else
                        {
                            // A non-200 reply shows the server text and leaves the view untouched.
                            BaseUtils.showToast(pQuestionBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Failures hide the indicator, then log and report like every other
                        // handler.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try
                        {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException)
                            {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException)
                            {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }
                            else
                            {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e)
                        {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Requests file-path data for one id and passes the PPTFilePathBean to mView.getpptfilepath
     * under the usual code and ret rules.
     */
    @Override
    public void getpptfilepath(String id)
    {
        if (!NetworkUtils.isConnected())
        {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only after the connectivity guard passes, and hidden first in both consumers.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getpptfilepath(id)
                .compose(RxSchedulers.<PPTFilePathBean>applySchedulers())
                .as(this.<PPTFilePathBean>bindToLife())
                .subscribe(new Consumer<PPTFilePathBean>()
                {
                    @Override
                    public void accept(PPTFilePathBean pQuestionBean) throws Exception
                    {
                        // Hidden before inspection, so the path callback always follows a cleared
                        // indicator.
                        mView.hideLoading();
                        if (pQuestionBean.getCode() == 200)
                        {
                            // A code-200 reply with ret 12 or 14 opens the log-out dialog instead
                            // of delivering the path.
                            if (pQuestionBean.getRet() == 12 || pQuestionBean.getRet() == 14)
                            {
                                BaseOldDialog.logOutDialog(pQuestionBean.getMessage());
                            }
                            else
                                mView.getpptfilepath(pQuestionBean);
                        }
                        else
                        {
                            // Shows the server's message for any non-200 reply; the view gets no
                            // path.
                            BaseUtils.showToast(pQuestionBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // The error path clears the indicator before classification, as the
                        // success path does.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try
                        {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException)
                            {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException)
                            {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }
                            else
                            {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e)
                        {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Decides success by status, not by code and ret: status 1 passes the VideoPlayBean to the
     * view, and any other value, such as 0, shows its message. This handler has no log-out dialog
     * branch and shows no loading indicator.
     */
    @Override
    public void getPlayToken(String id)
    {
        if (!NetworkUtils.isConnected())
        {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // No showLoading precedes this call, which is why neither consumer below calls
        // hideLoading.
        RetrofitHelper.getInstance().getServer().getPlayToken(id)
                .compose(RxSchedulers.<VideoPlayBean>applySchedulers())
                .as(this.<VideoPlayBean>bindToLife())
                .subscribe(new Consumer<VideoPlayBean>()
                {
                    @Override
                    public void accept(VideoPlayBean userInfoBean) throws Exception
                    {
                        // Example: a reply with status 1 reaches mView.getPlayToken; a reply with
                        // status 2 only shows getMessage as a toast.
                        if (userInfoBean.getStatus() == 1)
                        {
                            mView.getPlayToken(userInfoBean);
                        }
                        else
                        {
                            BaseUtils.showToast(userInfoBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Starts directly with logging, since there is no indicator to hide on
                        // this path.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try
                        {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException)
                            {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException)
                            {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }
                            else
                            {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e)
                        {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Uploads the given multipart parts with a fixed string "false" as the second argument, and
     * shows no loading indicator.
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> pParts)
    {
        if (!NetworkUtils.isConnected())
        {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The parts list is forwarded as given; an empty list is still sent to the server, as
        // nothing here checks it.
        RetrofitHelper.getInstance().getServer().uploadImgList(pParts,"false")
                .compose(RxSchedulers.<UploadImageBean>applySchedulers())
                .as(this.<UploadImageBean>bindToLife())
                .subscribe(new Consumer<UploadImageBean>()
                {
                    @Override
                    public void accept(UploadImageBean userInfoBean) throws Exception
                    {
                        // Passes the reply to the view without checking code, ret or status, so
                        // the view must inspect the UploadImageBean itself; ret 12 or 14 does not
                        // open the log-out dialog here.
                        mView.uploadImgList(userInfoBean);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Upload failures are classified with the same toasts as the request
                        // handlers; the view's uploadImgList is never called on this path.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try
                        {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException)
                            {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException)
                            {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }
                            else
                            {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e)
                        {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Fetches an ObsDomainBean with no arguments and applies the code and ret rules without any
     * loading indicator.
     */
    @Override
    public void obsDomain()
    {
        if (!NetworkUtils.isConnected())
        {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // This request is independent of obsKey; nothing here chains the two, so their replies
        // reach the view separately and in either order.
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.<ObsDomainBean>applySchedulers())
                .as(this.<ObsDomainBean>bindToLife())
                .subscribe(new Consumer<ObsDomainBean>()
                {
                    @Override
                    public void accept(ObsDomainBean pObsDomainBean) throws Exception
                    {
                        // Example: code 200 with ret 14 opens the log-out dialog, code 200 with
                        // any other ret reaches mView.obsDomain, and any other code shows the
                        // message.
                        if (pObsDomainBean.getCode() == 200)
                        {
                            if (pObsDomainBean.getRet() == 12 || pObsDomainBean.getRet() == 14)
                            {
                                BaseOldDialog.logOutDialog(pObsDomainBean.getMessage());
                            }
                            else
                                mView.obsDomain(pObsDomainBean);
                        }
                        else
                        {
                            BaseUtils.showToast(pObsDomainBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // No indicator was shown, so the error path goes straight to logging and
                        // reporting.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try
                        {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException)
                            {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException)
                            {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }
                            else
                            {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e)
                        {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });

    }

    /**
     * Fetches an ObsKeyBean with no arguments under the same code and ret rules as obsDomain,
     * again with no loading indicator.
     */
    @Override
    public void obsKey()
    {
        if (!NetworkUtils.isConnected())
        {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Issued independently of obsDomain; a view needing both beans has to wait for both
        // callbacks itself.
        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.<ObsKeyBean>applySchedulers())
                .as(this.<ObsKeyBean>bindToLife())
                .subscribe(new Consumer<ObsKeyBean>()
                {
                    @Override
                    public void accept(ObsKeyBean pPObsKeyBean) throws Exception
                    {
                        // Only code 200 is examined further; any other code shows the server
                        // message and skips the view.
                        if (pPObsKeyBean.getCode() == 200)
                        {
                            if (pPObsKeyBean.getRet() == 12 || pPObsKeyBean.getRet() == 14)
                            {
                                BaseOldDialog.logOutDialog(pPObsKeyBean.getMessage());
                            }
                            else
                                mView.obsKey(pPObsKeyBean);
                        }
                        else
                        {
                            // The server's own message is the only feedback when the key request
                            // is rejected.
                            BaseUtils.showToast(pPObsKeyBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Failures are logged and reported first, then mapped to a toast by the
                        // same order of branches as the other handlers.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try
                        {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException)
                            {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException)
                            {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }
                            else
                            {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e)
                        {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });

    }
}
