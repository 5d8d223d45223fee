/*
 * Connects a review-practice screen to the remote server. Each public method first checks
 * connectivity, then makes one Retrofit call, then passes the decoded bean to the view method of
 * the same name. Every request runs through the same chain: the RxSchedulers transformer, then the
 * bindToLife binding from BasePresenter, then a success consumer and an error consumer. Success
 * consumers that read the envelope accept only code 200, and they send ret 12 or 14 to the logout
 * dialog instead of the view. Error consumers log the throwable and pick one of three toasts by
 * exception type. The presenter keeps no state of its own beyond the inherited view, so callers
 * may invoke the methods in any order.
 */
package com.example.bg.ui.course_construe_rhyme;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.PractiseBean;
import com.example.bg.model.QuestionResultBean;
import com.example.bg.model.StringYaTiListBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.BaseListBean;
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
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.MultipartBody;

/**
 * Has no fields of its own. Every result and every loading toggle goes through the mView field
 * inherited from BasePresenter, so this class works only while that view is the one it was built
 * with.
 */
public class CourseConstrueRhymePresenter extends BasePresenter<CourseConstrueRhymeContract.View> implements CourseConstrueRhymeContract.Presenter {
    /**
     * The view given here is passed straight to BasePresenter. All callbacks below reach it
     * through the inherited mView and never through a local copy.
     */
    public CourseConstrueRhymePresenter(CourseConstrueRhymeContract.View mView) {
        super(mView);
    }


    /**
     * Fetches review status for the three ids and delivers the BaseListBean to
     * view.getreviewstatus. This is the shape the loading-wrapped calls below follow: a
     * connectivity guard, then showLoading, then the request, then hideLoading as the first step
     * of both consumers.
     */
    @Override
    public void getreviewstatus(String umcId, String courseId, String cstId) {
        // The offline check runs before showLoading, so an offline call shows a toast and returns
        // without touching the loading state or calling the view. A caller waiting for
        // view.getreviewstatus gets no callback in that case.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The ids are sent exactly as passed; no trimming or null check happens here. The
        // scheduler transformer is applied before the bindToLife binding, so the binding wraps the
        // already-scheduled stream.
        RetrofitHelper.getInstance().getServer().getreviewstatus(umcId, courseId, cstId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseListBean>() {
                    @Override
                    public void accept(BaseListBean response) {
                        // The loading indicator is hidden before any branch. It therefore closes
                        // whether the response goes on to the view, to the logout dialog or to a
                        // toast.
                        mView.hideLoading();
                        // Only code 200 counts as a delivered result. For any other code the view
                        // is not told and the server message becomes a toast; a reply with code
                        // 500 and message M shows toast M and nothing else.
                        if (response.getCode() == 200) {
                            // ret is examined only inside the code 200 branch. Code 200 with ret
                            // 14 opens the logout dialog and skips the view. Code 401 with ret 12
                            // never reaches this test and just shows the message toast.
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                // The server message is passed to the logout dialog unchanged. The
                                // view receives nothing for this response, so any screen state
                                // waiting on it stays as it was.
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                mView.getreviewstatus(response);
                            }
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // hideLoading is repeated here because a failed request never reaches the
                        // success consumer. Without this call the indicator would stay on screen
                        // after an error.
                        mView.hideLoading();
                        // The message is logged before any classification. A throwable with a null
                        // message logs the prefix followed by the text null.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The try block wraps only the instanceof tests and the toast calls. If
                        // one of them throws, a fourth fallback toast is shown and the exception
                        // goes no further than this consumer.
                        try {
                            // Tests run in order: a refused connection or an account
                            // NetworkErrorException first, then either timeout type. Any other
                            // throwable falls through to the generic error toast. A
                            // SocketTimeoutException hits the second branch because the first
                            // tests only ConnectException and NetworkErrorException.
                            if (throwable instanceof ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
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
     * Sends umcrId, reviewExerGroupId and page as given and delivers a BasePracticeBean to
     * view.genreviewprac. page is a string passed through untouched, so any paging arithmetic or
     * bounds checking has to happen in the caller.
     */
    @Override
    public void genreviewprac(String umcrId, String reviewExerGroupId, String page) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only after the connectivity guard passes, matching getreviewstatus. Both consumers
        // below hide it again.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().genreviewprac(umcrId, reviewExerGroupId, page)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BasePracticeBean>() {
                    @Override
                    public void accept(BasePracticeBean response) {
                        mView.hideLoading();
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                // Reached only for code 200 with a ret other than 12 and 14. Any
                                // other reply ends with a toast or the logout dialog, and
                                // genreviewprac on the view is not called.
                                mView.genreviewprac(response);
                            }
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Hidden first, as in the success path, so a timeout or refused connection
                        // still clears the indicator before the toast appears.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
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
     * Posts the caller-built options map as it stands; no keys are added, removed or checked here,
     * so the map must already hold everything the server expects. The QuestionResultBean reaches
     * view.newpostexerrecbyreview only under the code 200 and ret rule.
     */
    @Override
    public void newpostexerrecbyreview(Map<String, String> options) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().newpostexerrecbyreview(options)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionResultBean>() {
                    @Override
                    public void accept(QuestionResultBean response) {
                        // Hidden before the envelope is read, so the indicator is gone even when
                        // the logout dialog opens.
                        mView.hideLoading();
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                mView.newpostexerrecbyreview(response);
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
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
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
     * Same flow as newpostexerrecbyreview, but the reply is decoded as a plain BaseBean. The view
     * gets it only when code is 200 and ret is neither 12 nor 14, so anything the view does in
     * newsavereviewpracrec runs only on that outcome.
     */
    @Override
    public void newsavereviewpracrec(Map<String, String> options) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().newsavereviewpracrec(options)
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
                                // The whole BaseBean is forwarded, not just a flag. The view can
                                // still read the message or any other field of the response.
                                mView.newsavereviewpracrec(response);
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
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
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
     * Loads the exercise-group list for one review id and delivers a StringYaTiListBean to the
     * view. The loading indicator wraps the request here just as it does in getreviewstatus.
     */
    @Override
    public void getreviewexergrouplist(String reviewid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getreviewexergrouplist(reviewid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<StringYaTiListBean>() {
                    @Override
                    public void accept(StringYaTiListBean response) {
                        // Hidden on both paths, as in the other loading-wrapped calls, so a list
                        // that fails to load does not leave the indicator showing.
                        mView.hideLoading();
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                mView.getreviewexergrouplist(response);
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
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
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
     * exerId is sent as one string in whatever format the caller built. On success the BaseBean goes
     * to view.editmycollectionexer.
     */
    @Override
    public void editmycollectionexer(String umcId, String exerId) {
        // Uses the same offline guard as the other calls, so an edit attempted while offline shows
        // a toast only and never reaches view.editmycollectionexer.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().editmycollectionexer(umcId, exerId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean response) {
                        mView.hideLoading();
                        // A successful edit still passes the code 200 and ret checks before the
                        // view is told. A reply carrying ret 12 or 14 ends in the logout dialog,
                        // not in editmycollectionexer.
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                mView.editmycollectionexer(response);
                            }
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Cleared before the toast so the screen is usable again after a failed
                        // edit.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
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
     * Unlike the calls above, this one never calls showLoading or hideLoading. It can run
     * alongside a loading-wrapped request without changing the indicator. Results still pass the
     * code 200 and ret checks before view.getPractise.
     */
    @Override
    public void getPractise(String umcId, String type) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getPractise(umcId, type)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<PractiseBean>() {
                    @Override
                    public void accept(PractiseBean response) {
                        // There is no hideLoading to call first here. The envelope checks start
                        // right away, with the same outcomes as in the loading-wrapped methods.
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                mView.getPractise(response);
                            }
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only the log and toast happen on failure. With no loading indicator to
                        // clear, a failed getPractise leaves the screen exactly as it was apart
                        // from the toast.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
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
     * Sends the map as given and brings back the loading indicator around the request. The
     * BaseBean result reaches view.scoringMethod under the usual code 200 and ret rule.
     */
    @Override
    public void scoringMethod(Map<String, String> stringStringMap) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().scoringMethod(stringStringMap)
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
                                // Reached only after the logout check, so a scoring reply with ret
                                // 12 or 14 never reaches the view even when code is 200.
                                mView.scoringMethod(response);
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
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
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
     * Uploads the given multipart parts with no loading indicator. Of all the methods here, this
     * one alone skips the envelope checks on success.
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> imgList) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The second argument is always the literal string false. Callers of this method have no
        // way to send another value.
        RetrofitHelper.getInstance().getServer().uploadImgList(imgList, "false")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean response) {
                        // The response is forwarded without reading code or ret. Any check on
                        // those, and any handling of a logout ret, has to happen in the view; a
                        // reply with code 500 still arrives at view.uploadImgList.
                        mView.uploadImgList(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors go through the same three-way classification as the other calls.
                        // Because nothing was shown before the request, there is no hideLoading
                        // here.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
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
     * Takes no arguments and shows no loading indicator. An ObsDomainBean passes the code 200 and
     * ret checks before reaching view.obsDomain.
     */
    @Override
    public void obsDomain() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean response) {
                        // Same envelope rule as elsewhere: a non-200 reply shows the server
                        // message, and code 200 with ret 12 or 14 opens the logout dialog.
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                mView.obsDomain(response);
                            }
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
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
     * Same shape as obsDomain, delivering an ObsKeyBean to view.obsKey. The two requests are
     * separate subscriptions, so a caller that needs both must wait for both view callbacks, which
     * may arrive in either order.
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
                    public void accept(ObsKeyBean response) {
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                // Reached only when code is 200 and ret is neither 12 nor 14. Any
                                // other reply leaves view.obsKey uncalled, so a view waiting on it
                                // gets no callback.
                                mView.obsKey(response);
                            }
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Logged and then toasted like every other failure here. No loading state
                        // exists for this call, so nothing else needs resetting.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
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
