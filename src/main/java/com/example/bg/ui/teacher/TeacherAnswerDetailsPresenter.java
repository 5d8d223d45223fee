/*
 * Implements the presenter by sending each request through RetrofitHelper's shared server and
 * passing the result to the matching view callback. Every method first checks that the device is
 * connected, and shows a toast and returns when it is not. Five methods put the call between
 * showLoading and hideLoading and treat code 200 as success. In those five, ret 12 or 14 goes to
 * BaseOldDialog.logOutDialog instead of the view. getPlayToken shows no loading state and checks
 * getStatus() == 1 instead. In every method, a failure is logged, reported through
 * MyApplication.abnormalInformation, and turned into a toast chosen by the exception type.
 */
package com.example.bg.ui.teacher;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.PPTFilePathBean;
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
import java.util.concurrent.TimeoutException;

/**
 * The class keeps no fields of its own. mView and bindToLife come from BasePresenter, so the view
 * given at construction is the one that every callback below writes to.
 */
public class TeacherAnswerDetailsPresenter extends BasePresenter<TeacherAnswerDetailsContract.View> implements TeacherAnswerDetailsContract.Presenter {
    /**
     * Hands the view to BasePresenter, which is where the mView read by all callbacks comes from.
     */
    public TeacherAnswerDetailsPresenter(TeacherAnswerDetailsContract.View view) {
        super(view);
    }

    /**
     * Passes all eleven arguments to the server's saveusercomment in the same order. It then adds
     * a fixed "1" as a twelfth argument, which callers cannot choose.
     */
    @Override
    public void saveusercomment(String qId, String userId, String umcId, String pId, String pName, String fromPosition, String pic1Url, String pic2Url, String pic3Url, String content, String type) {
        //首先判断手机是否有网络

        if (!NetworkUtils.isConnected()) {
            // This check runs before showLoading, so returning here leaves no loading indicator to
            // clear. Nothing is queued to retry later.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Both callbacks clear this indicator as their first step. It is therefore hidden on every
        // outcome, including the logout branch that returns early.
        mView.showLoading();
        // The schedulers are composed before bindToLife. The request only starts when subscribe is
        // called.
        RetrofitHelper.getInstance().getServer()
                .saveusercomment(qId, userId, umcId, pId, pName, fromPosition, pic1Url, pic2Url, pic3Url, content, type, "1")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean modle) throws Exception {
                        // hideLoading runs before the code is checked, so it is not skipped by the
                        // branches below.
                        mView.hideLoading();
                        //请求成功
                        if (modle.getCode() == 200) {
                            //判断账号信息状态
                            if (modle.getRet() == 12 ||
                                    modle.getRet() == 14) {
                                //弹窗退出
                                BaseOldDialog.logOutDialog(modle.getMessage());
                                // Returning here keeps the model away from the view. For a
                                // response with code 200 and ret 14, only hideLoading and the
                                // dialog run.
                                return;
                            }
                            // This is reached only for code 200 with a ret other than 12 or 14,
                            // for example ret 0.
                            mView.saveusercomment(modle);
                        } else {
                            // Any code other than 200 shows the server's message without looking
                            // at ret. So code 500 with ret 12 shows a toast and does not open the
                            // logout dialog.
                            BaseUtils.showToast(modle.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Error path. It runs in place of the success consumer when the request fails.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clears the indicator that was shown before the request, just as the
                        // success path does.
                        mView.hideLoading();
                        // Inside this anonymous Consumer, this.getClass() is the consumer class.
                        // The report therefore names that inner class, not the presenter.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //上报错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));

                        //按异常类型提示
                        try {
                            // The exception types do not overlap, so only one branch can apply.
                            // ConnectException and NetworkErrorException give the failure text. A
                            // SocketTimeoutException from a read timeout goes to the second
                            // branch. Anything else gets the generic text.
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // If showing a toast above throws, this one fallback toast is tried.
                            // If it throws as well, the exception leaves the consumer.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Likes the main item for qId. The flow is the same as saveusercomment, and the result
     * goes to view.saveusergoodnum.
     */
    @Override
    public void saveusergoodnum(String qId, String userId) {
        //首先判断手机是否有网络

        if (!NetworkUtils.isConnected()) {
            // Same connectivity guard as above: it shows a toast and returns before any loading
            // state is set.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Only qId and userId are sent. Unlike saveusercomment, no fixed extra argument is added.
        RetrofitHelper.getInstance().getServer()
                .saveusergoodnum(qId, userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean modle) throws Exception {
                        mView.hideLoading();
                        //请求成功
                        if (modle.getCode() == 200) {
                            //判断账号信息状态
                            if (modle.getRet() == 12 ||
                                    modle.getRet() == 14) {
                                //弹窗退出
                                BaseOldDialog.logOutDialog(modle.getMessage());
                                // The same logout diversion as above: for code 200 with ret 12 or
                                // 14, the view's saveusergoodnum is not called.
                                return;
                            }
                            // The view receives the BaseBean as it arrived. No count or state is
                            // updated here.
                            mView.saveusergoodnum(modle);
                        } else {
                            // A rejected like leaves the view unchanged. Only the server's message
                            // is shown.
                            BaseUtils.showToast(modle.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        // Logged and reported the same way as in saveusercomment.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //上报错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));

                        //按异常类型提示
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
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
     * Likes a single comment by commentId. The flow is the same, and the result goes to
     * view.savecommentgoodnum.
     */
    @Override
    public void savecommentgoodnum(String commentId, String userId) {
        //首先判断手机是否有网络

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Keyed by commentId instead of qId. Otherwise the call has the same shape as
        // saveusergoodnum.
        RetrofitHelper.getInstance().getServer()
                .savecommentgoodnum(commentId, userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean modle) throws Exception {
                        mView.hideLoading();
                        //请求成功
                        if (modle.getCode() == 200) {
                            //判断账号信息状态
                            if (modle.getRet() == 12 ||
                                    modle.getRet() == 14) {
                                //弹窗退出
                                BaseOldDialog.logOutDialog(modle.getMessage());
                                return;
                            }
                            // Called only for code 200 with a ret other than 12 or 14. The view
                            // gets the raw BaseBean.
                            mView.savecommentgoodnum(modle);
                        } else {
                            // The server's message is shown. Nothing else about the comment
                            // changes on this path.
                            BaseUtils.showToast(modle.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //上报错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));

                        //按异常类型提示
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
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
     * No paging state is kept here. Each call fetches the single page it is given, and each result
     * arrives through view.getquestiondetail on its own, so the caller has to track which page it
     * asked for.
     */
    @Override
    public void getquestiondetail(String userId, String qid, String page, String isTeacher) {
        //首先判断手机是否有网络

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Same chain as the other methods, but it emits a QuestionDetailBean, and that bean is
        // checked for code and ret.
        RetrofitHelper.getInstance().getServer()
                .getquestiondetail(userId, qid, page, isTeacher)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionDetailBean>() {
                    @Override
                    public void accept(QuestionDetailBean modle) throws Exception {
                        mView.hideLoading();
                        //请求成功
                        if (modle.getCode() == 200) {
                            //判断账号信息状态
                            if (modle.getRet() == 12 ||
                                    modle.getRet() == 14) {
                                //弹窗退出
                                BaseOldDialog.logOutDialog(modle.getMessage());
                                return;
                            }
                            // The whole QuestionDetailBean goes to the view after the code and ret
                            // checks. Nothing is read from it here.
                            mView.getquestiondetail(modle);
                        } else {
                            BaseUtils.showToast(modle.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //上报错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));

                        //按异常类型提示
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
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
    public void getpptfilepath(String examid) {
        // Same connectivity guard without the explanatory comment. examid is the only argument.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getpptfilepath(examid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<PPTFilePathBean>() {
                    @Override
                    public void accept(PPTFilePathBean modle) throws Exception {
                        mView.hideLoading();
                        //请求成功
                        if (modle.getCode() == 200) {
                            //判断账号信息状态
                            if (modle.getRet() == 12 ||
                                    modle.getRet() == 14) {
                                //弹窗退出
                                BaseOldDialog.logOutDialog(modle.getMessage());
                                return;
                            }
                            // The view receives the PPTFilePathBean after the same code 200 and
                            // ret checks. No path is extracted here.
                            mView.getpptfilepath(modle);
                        } else {
                            BaseUtils.showToast(modle.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //上报错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));

                        //按异常类型提示
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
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
     * Differs from the other five methods in three ways. It has no showLoading or hideLoading, it
     * treats getStatus() == 1 as success instead of code 200, and it has no ret 12 or 14 logout
     * check.
     */
    @Override
    public void getPlayToken(String vid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // No showLoading comes before this call, so neither callback below calls hideLoading.
        RetrofitHelper.getInstance().getServer()
                .getPlayToken(vid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean modle) throws Exception {
                        //请求成功
                        if (modle.getStatus() == 1) {
                            // Status 1 passes the VideoPlayBean to the view. Any other status, for
                            // example 0, shows getMessage() as a toast.
                            mView.getPlayToken(modle);
                        } else {
                            BaseUtils.showToast(modle.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // There is no hideLoading at the start, unlike the other error consumers,
                        // because no indicator was shown. Logging and reporting still happen.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //上报错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));

                        //按异常类型提示
                        try {
                            // The same mapping from exception type to toast as in the other
                            // methods.
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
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
