/*
 * Issues the wrong-book screen's five server requests and routes each accepted reply to the bound
 * view. Every method checks connectivity first and returns with a toast when offline. Otherwise it
 * builds the call from RetrofitHelper's server, applies RxSchedulers.applySchedulers() and scopes
 * the subscription with bindToLife(). Replies pass a status gate before any view callback runs:
 * four methods require code 200 and then treat ret 12 or 14 as a logout, while getPlayToken only
 * requires status 1. Failures are logged and turned into a toast chosen by exception type.
 */
package com.example.bg.ui.course_wrong_book;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.CourseWrongBookBean;
import com.example.bg.model.PPTFilePathBean;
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
 * Holds no state of its own; every callback reaches the screen through the inherited mView.
 */
public class CourseWrongBookPresenter extends BasePresenter<CourseWrongBookContract.View> implements CourseWrongBookContract.Presenter {

    /**
     * The view given here is the one whose callbacks and loading indicator the request methods
     * drive.
     */
    public CourseWrongBookPresenter(CourseWrongBookContract.View view) {
        super(view);
    }

    /**
     * Fetches one page of wrong-book records and hands the bean to the view's genwrongrecall only
     * when both status checks pass.
     */
    @Override
    public void genwrongrecall(String userId, String courseId, String pageNum, String pageSize) {
        // Returning here happens before showLoading, so an offline call leaves no indicator that
        // would need hiding.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The indicator is shown only after the connectivity check passes; the success and error
        // consumers each hide it.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .genwrongrecall(userId, courseId, pageNum, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseWrongBookBean>() {
                               @Override
                               public void accept(CourseWrongBookBean bean) {
                                   // Hiding first means every exit below clears the indicator:
                                   // error code, logout, and success.
                                   mView.hideLoading();
                                   // The code is checked before ret, so a reply with code 500 and
                                   // ret 12 only shows its message and never opens the logout
                                   // dialog.
                                   if (bean.getCode() != 200) {
                                       BaseUtils.showToast(bean.getMessage());
                                       return;
                                   }
                                   // Reached only with code 200; a ret of 12 or 14 opens the
                                   // logout dialog and the view receives nothing.
                                   if (bean.getRet() == 12 || bean.getRet() == 14) {
                                       BaseOldDialog.logOutDialog(bean.getMessage());
                                       return;
                                   }

                                   // The view is called only for code 200 with a ret other than 12
                                   // and 14.
                                   mView.genwrongrecall(bean);

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                // getMessage() may be null, and string concatenation then logs the
                                // word null.
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // An exception raised while choosing or showing a toast drops to
                                // the catch, which shows a fallback message.
                                try {
                                    // Connection refusals and NetworkErrorException share the
                                    // connection-failure message.
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        // Everything else gets the generic message; an
                                        // UnknownHostException, for example, is neither a
                                        // ConnectException nor a timeout, so it lands here.
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        });
    }

    /**
     * Deletes one wrong-book entry by wrongId; the view gets the BaseBean reply after it passes
     * the same code and ret gate as genwrongrecall.
     */
    @Override
    public void delwrongexer(String wrongId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // As with genwrongrecall, the indicator shows only after the offline check, and each
        // consumer hides it.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .delwrongexer(wrongId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean bean) {
                                   // Cleared before the status checks so the early returns below
                                   // do not leave it visible.
                                   mView.hideLoading();
                                   if (bean.getCode() != 200) {
                                       BaseUtils.showToast(bean.getMessage());
                                       return;
                                   }
                                   // With code 200, a ret of 12 or 14 shows the logout dialog and
                                   // skips the view's delete callback.
                                   if (bean.getRet() == 12 || bean.getRet() == 14) {
                                       BaseOldDialog.logOutDialog(bean.getMessage());
                                       return;
                                   }

                                   mView.delwrongexer(bean);

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Same exception-to-message mapping as genwrongrecall, after the
                                // indicator is hidden.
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
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        });
    }

    /**
     * Looks up the file path for a PPT id and passes the PPTFilePathBean to the view once the code
     * and ret checks pass.
     */
    @Override
    public void getpptfilepath(String pptId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getpptfilepath(pptId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<PPTFilePathBean>() {
                               @Override
                               public void accept(PPTFilePathBean bean) {
                                   // The indicator is hidden before the checks, so all three
                                   // outcomes leave it cleared.
                                   mView.hideLoading();
                                   if (bean.getCode() != 200) {
                                       BaseUtils.showToast(bean.getMessage());
                                       return;
                                   }
                                   // Only evaluated when the code is 200; a ret of 12 or 14
                                   // triggers logout instead of delivering the path.
                                   if (bean.getRet() == 12 || bean.getRet() == 14) {
                                       BaseOldDialog.logOutDialog(bean.getMessage());
                                       return;
                                   }
                                   mView.getpptfilepath(bean);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The error path also hides the indicator, then maps the exception
                                // as in genwrongrecall.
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
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        });
    }

    /**
     * Loads a course list for the given token and mid without showing the loading indicator, so
     * neither consumer calls hideLoading.
     */
    @Override
    public void getcostommajor(String token, String mid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The call chain is the same as in the other methods; only the endpoint and result type
        // differ.
        RetrofitHelper.getInstance().getServer()
                .getcostommajor(token, mid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseListBean>() {
                               @Override
                               public void accept(CourseListBean bean) {
                                   // A non-200 code shows the server message; the ret check below
                                   // runs only for code 200.
                                   if (bean.getCode() != 200) {
                                       BaseUtils.showToast(bean.getMessage());
                                       return;
                                   }
                                   // A ret of 12 or 14 opens the logout dialog and the view's
                                   // course-list callback is not called.
                                   if (bean.getRet() == 12 || bean.getRet() == 14) {
                                       BaseOldDialog.logOutDialog(bean.getMessage());
                                       return;
                                   }
                                   mView.getcostommajor(bean);

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // No indicator was shown here, so the error path only logs the
                                // failure and picks a toast.
                                LogUtils.e("请求出错：" + throwable.getMessage());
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
     * Also runs without a loading indicator. The videoId is passed through to the server
     * unchanged.
     */
    @Override
    public void getPlayToken(String videoId) {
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
                               public void accept(VideoPlayBean bean) {
                                   // This reply is gated on status alone: anything other than 1
                                   // shows the message, and code and ret are never read, so this
                                   // request never opens the logout dialog.
                                   if (bean.getStatus() != 1) {
                                       BaseUtils.showToast(bean.getMessage());
                                       return;
                                   }
                                   // Reached only with status 1; the view receives the whole
                                   // VideoPlayBean.
                                   mView.getPlayToken(bean);

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The error mapping matches the other methods, with no indicator
                                // to hide.
                                LogUtils.e("请求出错：" + throwable.getMessage());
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
}
