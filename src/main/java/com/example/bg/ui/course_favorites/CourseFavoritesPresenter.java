/*
 * Runs the network requests behind a course favorites screen and hands each decoded response to
 * the matching callback on the view. Every public method follows the same path. It checks
 * connectivity, sends one request through RetrofitHelper's server interface, runs the stream
 * through RxSchedulers.applySchedulers() and bindToLife(), and then subscribes a success consumer
 * and an error consumer. Five of the seven methods also open a loading indicator that both
 * consumers close. The only state they share is the inherited mView. The methods do not depend on
 * one another and can be called in any order or at the same time.
 */
package com.example.bg.ui.course_favorites;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.CourseFavoritesExerciseBean;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.FavoritesVideoBean;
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
 * Each contract method maps to one request: the arguments go to the server call unchanged, and the
 * result comes back through the view method of the same name, or as a toast or logout dialog when
 * the request fails.
 */
public class CourseFavoritesPresenter extends BasePresenter<CourseFavoritesContract.View>
        implements CourseFavoritesContract.Presenter {

    /**
     * 构造Presenter
     *
     * @param view View,在类中声明的变量名为mView
     */
    public CourseFavoritesPresenter(CourseFavoritesContract.View view) {
        // Every method below dereferences mView without a null check, so this view must stay valid
        // for as long as requests can complete.
        super(view);
    }

    /**
     * Results reach the view only through mView.getmycollectionpptlist. Nothing is cached here, so
     * every courseId triggers a fresh request.
     */
    @Override
    public void getmycollectionpptlist(String userId, String courseId) {
        // When offline, the method returns before showLoading, so no spinner is left open. The
        // view gets no callback, so the toast is the only feedback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // This is paired with hideLoading as the first statement of both consumers, so once
        // subscribed, the indicator closes on success, on a server error code and on a thrown
        // error alike.
        mView.showLoading();
        // This chain is built anew on each call. Two quick calls send two requests, and each
        // result reaches mView.getmycollectionpptlist in whatever order they complete.
        RetrofitHelper.getInstance()
                .getServer()
                .getmycollectionpptlist(userId, courseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<FavoritesVideoBean>() {
                    @Override
                    public void accept(FavoritesVideoBean response) {
                        mView.hideLoading();
                        // There are two checks. A code other than 200 goes to the toast branch.
                        // Within 200, a ret of 12 or 14 opens the logout dialog with the server
                        // message instead of delivering data. For example, code 200 with ret 14
                        // never reaches the view callback.
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                mView.getmycollectionpptlist(response);
                            }
                        } else {
                            // A non-200 response shows the server's own message. The view callback
                            // is skipped, so any list already on screen stays as it was.
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // Only the throwable's message is logged and reported, not its stack
                        // trace, so a null message appears as the text "null".
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Inside the anonymous Consumer, this.getClass() is the anonymous class
                        // rather than the presenter, so the report names that inner class.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        // The checks run in order and the first match wins. A ConnectException
                        // picks the connection-failure toast, a SocketTimeoutException falls
                        // through to the timeout branch, and anything else, such as an HTTP error
                        // status, gets the generic toast. The catch only guards the toast calls
                        // themselves and substitutes a final fallback message if one of them
                        // throws.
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
    public void getmycollectionpraclist(String userId, String courseId, String page, String pageSize) {
        // The same offline guard applies. No request is sent and the view is not told, so a paging
        // caller waiting for a result gets nothing back.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // page and pageSize are passed through as strings with no range or format check. The
        // server's reading of them decides which slice of the practice favorites comes back.
        RetrofitHelper.getInstance()
                .getServer()
                .getmycollectionpraclist(userId, courseId, page, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseFavoritesExerciseBean>() {
                    @Override
                    public void accept(CourseFavoritesExerciseBean response) {
                        mView.hideLoading();
                        // ret is only consulted when code is 200, so a non-200 response carrying
                        // ret 12 shows a toast rather than the logout dialog.
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                // The whole response for this one page is handed over. Appending
                                // it to earlier pages, or replacing them, is left to the view.
                                mView.getmycollectionpraclist(response);
                            }
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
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
    public void getpptfilepath(String pptId) {
        // getpptfilepath takes only pptId. Nothing here ties it to a course or user, so the
        // request carries exactly what the caller passes.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The spinner opened just above is closed only by one of the two consumers below. The
        // offline return happens earlier, so it cannot leave the spinner open.
        RetrofitHelper.getInstance()
                .getServer()
                .getpptfilepath(pptId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<PPTFilePathBean>() {
                    @Override
                    public void accept(PPTFilePathBean response) {
                        mView.hideLoading();
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                // The view receives the full PPTFilePathBean. Any path inside it
                                // is used exactly as the server returned it, with no checking
                                // here.
                                mView.getpptfilepath(response);
                            }
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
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
    public void editmycollectionexernew(String courseId, String exerId) {
        // The offline check comes first, so no stored user id is read and no request is made when
        // there is no connection.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Unlike the list requests, the user id is not a parameter. It is read from SPStaticUtils
        // under the key "userId" at the moment of the call, so the request uses whichever id is
        // stored then.
        RetrofitHelper.getInstance()
                .getServer()
                .editmycollectionexernew(courseId, exerId, SPStaticUtils.getString("userId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean response) {
                        mView.hideLoading();
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                // Only a plain BaseBean comes back. The view gets the status and
                                // message, not an updated favorites list, so refreshing the list
                                // is up to the view.
                                mView.editmycollectionexernew(response);
                            }
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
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
    public void addordelmycollectionppt(String umcId, String pptId) {
        // No user id is sent for this toggle. The request is identified only by umcId and pptId,
        // both passed unchanged.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The request goes to a single add-or-delete endpoint, and this method does not decide
        // which happens. It just forwards the two ids.
        RetrofitHelper.getInstance()
                .getServer()
                .addordelmycollectionppt(umcId, pptId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean response) {
                        mView.hideLoading();
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                // The view receives the BaseBean for this call only. Any local
                                // favorite state must be updated by the view, since nothing is
                                // cached here.
                                mView.addordelmycollectionppt(response);
                            }
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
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
    public void getcostommajor(String majorId, String flag) {
        // When offline, this returns without a view callback. Since no spinner was opened, there
        // is nothing to close.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Unlike the five methods above, this one never calls showLoading or hideLoading, so it
        // can run alongside them without closing their indicator early.
        RetrofitHelper.getInstance()
                .getServer()
                .getcostommajor(majorId, flag)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseListBean>() {
                    @Override
                    public void accept(CourseListBean response) {
                        // The same code and ret rules apply as in the other requests. Only the
                        // path with code 200 and a ret other than 12 or 14 reaches
                        // mView.getcostommajor.
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                mView.getcostommajor(response);
                            }
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Without a loading indicator to close, the error path only logs, reports
                        // and shows a toast.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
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
    public void getPlayToken(String vid) {
        // The offline check matches the others. No play token is requested, and the view is not
        // told.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // No loading indicator is shown for the token request, matching getcostommajor.
        RetrofitHelper.getInstance()
                .getServer()
                .getPlayToken(vid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean response) {
                        // This response is judged by getStatus() == 1 rather than by code and ret.
                        // A failing status shows the message, and no status value leads to the
                        // logout dialog.
                        if (response.getStatus() == 1) {
                            mView.getPlayToken(response);
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error handling is the same as in the other methods, so any failure
                        // to get a play token reaches the user only as one of the four network
                        // toasts.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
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
