/*
 * Sends the question-list screen's network requests and passes each reply to the matching callback
 * on QuestionListContract.View. These requests cover question pages, comments, likes, deletions, a
 * courseware file path and a video play token. Every method except getPlayToken shows loading,
 * checks connectivity, then builds a call on RetrofitHelper's server, applies
 * RxSchedulers.applySchedulers and bindToLife, and subscribes a success consumer and an error
 * consumer. The success consumer hides loading and branches on code and ret: a logout dialog, a
 * view callback or a toast. The error consumer hides loading, logs, and picks a toast by exception
 * type. The only state used is the view inherited from BasePresenter as mView.
 */
package com.example.bg.ui.question;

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
import java.util.concurrent.TimeoutException;

/**
 * Every public method returns void at once. Its outcome reaches the user later, through a mView
 * callback, a toast or a logout dialog, once the subscribed consumers run.
 */
public class QuestionListPresenter extends BasePresenter<QuestionListContract.View> implements QuestionListContract.Presenter {


    /**
     * Hands the view to BasePresenter; the methods below reach the view only through the inherited
     * mView and the lifecycle binding from bindToLife.
     */
    public QuestionListPresenter(QuestionListContract.View view) {
        super(view);
    }

    /**
     * @param userId：学生id
     * @param pageIndex：页码
     */
    @Override
    public void getexerquestions(String userId, String exerId, String pageIndex) {
        // Loading is shown before the connectivity check. Because of that, the offline early
        // return below must call hideLoading itself, or the indicator would stay on screen.
        mView.showLoading();
        // Connectivity is checked before the request is built, so an offline call sends nothing
        // and ends with this toast after loading is hidden.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        // The server call is built first. compose then applies the shared scheduler transformer,
        // and as(bindToLife()) routes the stream through the presenter's lifecycle binding before
        // the two consumers subscribe.
        RetrofitHelper.getInstance().getServer()
                .getexerquestions(userId, exerId, pageIndex)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionBean>() {
                    @Override
                    public void accept(QuestionBean baseBean) {
                        // Loading is hidden before any branch runs, so it is cleared in all three
                        // outcomes: logout dialog, view callback and error toast.
                        mView.hideLoading();
                        // ret is only looked at when code is 200. With code 200 and ret 14, the
                        // dialog opens and the view is not called. With code 200 and ret 0, the
                        // bean goes to the view. With code 500, the server message is toasted
                        // whatever ret holds.
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                // The dialog text is the server's own message, and
                                // mView.getexerquestions is skipped for this reply.
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                // The whole QuestionBean is passed through unchanged; how the page
                                // is rendered is left to the view.
                                mView.getexerquestions(baseBean);
                            }
                        } else {
                            // A non-200 reply never reaches the view; the user only sees the
                            // message field as a toast.
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path also hides loading, so each showLoading above is matched
                        // by exactly one hideLoading, whichever consumer runs.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Inside this anonymous Consumer, getClass() returns the Consumer's own
                        // class, so the reported name is the presenter's generated inner-class
                        // name, not QuestionListPresenter. The report goes out under the "API" tag
                        // with the throwable's message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        // If choosing or showing a toast throws, the catch falls back to one
                        // generic network-error toast, so the error consumer itself does not
                        // throw.
                        try {

                            // The checks run in order. ConnectException or NetworkErrorException
                            // gives the request-failed toast.
                            // java.util.concurrent.TimeoutException gives the timeout toast.
                            // Anything else gives the general error toast. A
                            // java.net.SocketTimeoutException is not a subtype of
                            // TimeoutException, so it gets the general toast.
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Same flow as getexerquestions, but the request is keyed by pptId instead of exerId. The
     * reply is also a QuestionBean.
     */
    @Override
    public void getpptquestions(String userId, String pptId, String pageIndex) {
        mView.showLoading();
        // Offline, no request is built. Loading is hidden right after the toast, so the view never
        // waits on a call that was not sent.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .getpptquestions(userId, pptId, pageIndex)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionBean>() {
                    @Override
                    public void accept(QuestionBean baseBean) {
                        mView.hideLoading();
                        if (baseBean.getCode() == 200) {
                            // The same ret values 12 and 14 send this reply to the logout dialog
                            // instead of the view.
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                // The reply goes to the view's ppt-specific callback, so the view
                                // can tell these results apart from exercise question results even
                                // though both are QuestionBean.
                                mView.getpptquestions(baseBean);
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
                        // Same error report as in getexerquestions; only the anonymous class name
                        // differs.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try {

                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * 添加话题或回复
     * @param content 话题内容或回复内容
     * @param commentStudentId 评论人id
     * @param commentStudentName 评论人姓名
     * @param commentIconUrl 评论人头像
     */
    @Override
    public void saveusercomment(String pptCoursewareId, String pptCoursewarePageNum, String questionId,
                                String replyId, String studentId, final String studentName, String content,
                                String commentStudentId, String commentStudentName, String commentIconUrl, String file) {
        // Passes the ten comment fields straight to the server. The server call also gets the file
        // argument and a fixed "2" added by this method; none of the values is checked or changed
        // here.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        // The literal "2" is the last argument on every call from this method; callers cannot
        // change it.
        RetrofitHelper.getInstance().getServer()
                .saveusercomment(pptCoursewareId, pptCoursewarePageNum, questionId, replyId,
                        studentId, studentName, content, commentStudentId, commentStudentName, commentIconUrl,file,"2")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                // The view gets a plain BaseBean here, with no typed payload; only
                                // code, ret and message were read before forwarding.
                                mView.saveusercomment(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Failures from saving a comment are reported the same way as question
                        // loads.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try {

                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Sends a like for a question by questionId and userId. The result is a plain BaseBean handled
     * by the same code and ret rules.
     */
    @Override
    public void saveusergoodnum(String questionId, String userId) {
        mView.showLoading();
        // The offline guard comes before any Retrofit work, so no request is sent while
        // disconnected.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .saveusergoodnum(questionId, userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                // The view is told only after code 200 with a ret other than 12 or
                                // 14; a rejected like is toasted and the view is not told.
                                mView.saveusergoodnum(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try {

                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Same as saveusergoodnum, but the like is keyed by commentId instead of questionId.
     */
    @Override
    public void savecommentgoodnum(String commentId, String userId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .savecommentgoodnum(commentId, userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                // The reply goes to savecommentgoodnum on the view, kept apart
                                // from question likes.
                                mView.savecommentgoodnum(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try {

                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Deletes a question by its id alone; no user id is sent by this call.
     */
    @Override
    public void delmyquestion(String questionId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .delmyquestion(questionId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                // A deletion rejected with a non-200 code only shows a toast and
                                // never reaches mView.delmyquestion.
                                mView.delmyquestion(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try {

                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Deletes a comment by commentId, sending userId along with it, and handles the reply with the
     * shared code and ret branching.
     */
    @Override
    public void delmycomment(String commentId, String userId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .delmycomment(commentId, userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                // The bean goes to the view only on code 200 with a ret other than
                                // 12 or 14.
                                mView.delmycomment(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try {

                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Loads the detail of one question for a student and page index. The reply goes to
     * mView.getquestiondetail.
     */
    @Override
    public void getquestiondetail(String userId, String qid, String pageIndex) {
        // Loading is shown here too, and hidden on the offline path, in both consumers, and in
        // every branch.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .getquestiondetail(userId, qid, pageIndex)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionDetailBean>() {
                    @Override
                    public void accept(QuestionDetailBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            // Even on this read-only detail load, ret 12 or 14 opens the logout
                            // dialog and skips the view.
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getquestiondetail(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // This error consumer only logs and toasts; unlike the methods above, it
                        // does not call MyApplication.abnormalInformation.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {

                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * @param pptCoursewareId：课件id
     */
    @Override
    public void getpptfilepath(String pptCoursewareId) {
        // Asks the server for the file path of one courseware by its id. The reply comes back as a
        // PPTFilePathBean.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .getpptfilepath(pptCoursewareId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<PPTFilePathBean>() {
                    @Override
                    public void accept(PPTFilePathBean baseBean) {
                        mView.hideLoading();
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                // The view receives the whole PPTFilePathBean; any path field is
                                // read by the view, not here.
                                mView.getpptfilepath(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // As in getquestiondetail, failures here are logged and toasted but not
                        // reported through abnormalInformation.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {

                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * 获取播放token
     */
    @Override
    public void getPlayToken(String videoId) {
        // No loading indicator is used in this method, so the offline path only toasts and
        // returns; there is nothing to hide.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .getPlayToken(videoId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean baseBean) {
                        // This reply is judged only by getStatus() == 1. code and ret are not
                        // read, so this method never opens the logout dialog. Any other status
                        // shows the message as a toast.
                        if (baseBean.getStatus() == 1) {
                            // The whole VideoPlayBean goes to the view, which does whatever
                            // playback follows.
                            mView.getPlayToken(baseBean);
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // With no loading shown and no abnormalInformation call, a failure here
                        // leaves only a log line and a toast chosen by the same exception checks.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {

                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
