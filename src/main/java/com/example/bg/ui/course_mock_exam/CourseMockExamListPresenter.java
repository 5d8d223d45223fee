/*
 * Runs the network calls behind the mock-exam list screen and hands each result back to the view
 * held by BasePresenter as mView. Every public method follows the same path. It checks
 * connectivity with NetworkUtils and stops with a toast when offline. It then calls the matching
 * method on RetrofitHelper's server, applies RxSchedulers.applySchedulers(), scopes the
 * subscription with bindToLife(), and subscribes with a success consumer and an error lambda. On
 * success the bean's code and ret choose between a logout dialog, a toast and the view callback of
 * the same name. On error the throwable's type chooses which toast to show.
 */
package com.example.bg.ui.course_mock_exam;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.MockExamHistoryBean;
import com.example.bg.model.MockExamListBean;
import com.example.bg.model.PractiseBean;
import com.example.bg.model.QuestionResultBean;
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
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.MultipartBody;

/**
 * Keeps no state of its own, so the ten request methods can be called in any order and can
 * overlap. The only shared object is mView from BasePresenter, which each callback reads when the
 * response arrives.
 */
public class CourseMockExamListPresenter extends BasePresenter<CourseMockExamListContract.View>
        implements CourseMockExamListContract.Presenter {


    /**
     * The view passed here goes to BasePresenter, which the callbacks below read as mView. It must
     * therefore be the object that implements every callback this presenter invokes.
     */
    public CourseMockExamListPresenter(CourseMockExamListContract.View view) {
        super(view);
    }

    /**
     * Loads the mock-exam list for the given umcId, courseId and practiceType, which go to the
     * server as given. The result reaches the view through mView.getsimexamlist only when code is
     * 200 and ret is neither 12 nor 14.
     */
    @Override
    public void getsimexamlist(String umcId, String courseId, String practiceType) {
        // The offline check returns before showLoading, so no loading indicator is left showing
        // when no request is made.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Each showLoading here is paired with a hideLoading at the top of both the success and
        // error callbacks, so the indicator is cleared whichever way the request ends.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getsimexamlist(umcId, courseId, practiceType)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<MockExamListBean>() {
                    @Override
                    public void accept(MockExamListBean bean) {
                        // Hiding first means the indicator also goes away on the logout-dialog and
                        // toast paths, not just when data reaches the view.
                        mView.hideLoading();
                        // Traced cases: code 200 with ret 12 opens BaseOldDialog.logOutDialog and
                        // the view is not called. Code 200 with ret 0 passes the bean to the view.
                        // Code 500 shows the server's message as a toast whatever ret holds,
                        // because ret is only checked when code is 200.
                        if(bean.getCode() == 200){
                            if(bean.getRet() == 12 || bean.getRet() ==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.getsimexamlist(bean);
                            }
                        }else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, throwable -> {
                    // The error lambda runs for any throwable the chain emits. That includes
                    // transport failures and exceptions thrown from inside the success consumer
                    // above.
                    mView.hideLoading();
                    // If the throwable's message is null, string concatenation logs the text
                    // "null" rather than failing.
                    LogUtils.e("请求出错："+"" + throwable.getMessage());
                    try {
                        // Classification by type: ConnectException or NetworkErrorException gives
                        // the failure toast. TimeoutException or SocketTimeoutException gives the
                        // timeout toast. Any other throwable gives the generic error toast.
                        // SocketTimeoutException is an IOException and not a subclass of
                        // TimeoutException, so both must be listed.
                        if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                        } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                        } else {
                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        }
                    } catch (Exception e) {
                        // Reached only if something inside the type checks or the toast calls
                        // throws. A fourth fixed message is shown instead.
                        BaseUtils.showToast("网络错误，请检查网络后重试！");
                    }
                });
    }

    /**
     * Loads one page of mock-exam history. pageNum is a string sent as given, so paging arithmetic
     * belongs to the caller. Loading, the code and ret checks and error toasts match
     * getsimexamlist, and the result goes to mView.getsimexamhistorylist.
     */
    @Override
    public void getsimexamhistorylist(String umcId, String pageNum, String practiceType) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getsimexamhistorylist(umcId, pageNum, practiceType)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<MockExamHistoryBean>() {
                    @Override
                    public void accept(MockExamHistoryBean bean) {
                        mView.hideLoading();
                        if(bean.getCode() == 200){
                            if(bean.getRet() == 12 || bean.getRet() ==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.getsimexamhistorylist(bean);
                            }
                        }else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, throwable -> {
                    mView.hideLoading();
                    LogUtils.e("请求出错："+"" + throwable.getMessage());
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
                });
    }

    /**
     * Requests the recall data for the record srId at the given page and delivers a
     * BasePracticeBean to mView.gensimexamrecall. It uses the same loading pairing and response
     * checks as the list calls.
     */
    @Override
    public void gensimexamrecall(String umcId, String srId, String page) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().gensimexamrecall(umcId, srId, page)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BasePracticeBean>() {
                    @Override
                    public void accept(BasePracticeBean bean) {
                        mView.hideLoading();
                        if(bean.getCode() == 200){
                            if(bean.getRet() == 12 || bean.getRet() ==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.gensimexamrecall(bean);
                            }
                        }else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, throwable -> {
                    mView.hideLoading();
                    LogUtils.e("请求出错："+"" + throwable.getMessage());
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
                });
    }

    /**
     * Asks the server for a record id for the exam simId and passes the plain BaseBean to
     * mView.gensimexamrecid. Unlike the list calls, it never touches the loading indicator, so
     * neither callback calls hideLoading.
     */
    @Override
    public void gensimexamrecid(String umcId, String simId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().gensimexamrecid(umcId, simId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        // The code and ret checks match the other methods. A ret of 12 or 14 stops
                        // the view from ever receiving the record id.
                        if(bean.getCode() == 200){
                            if(bean.getRet() == 12 || bean.getRet() ==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.gensimexamrecid(bean);
                            }
                        }else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, throwable -> {
                    LogUtils.e("请求出错："+"" + throwable.getMessage());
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
                });
    }

    /**
     * Posts the whole map as the request body through newpostexerrecbysimexam. The presenter adds,
     * checks and removes no entries, so the caller must supply every field the endpoint needs. A
     * QuestionResultBean reaches mView.newpostexerrecbysimexam on success.
     */
    @Override
    public void newpostexerrecbysimexam(Map<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The map reference is handed straight to the server call. Changing it before the request
        // is built could change what gets sent.
        RetrofitHelper.getInstance().getServer().newpostexerrecbysimexam(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionResultBean>() {
                    @Override
                    public void accept(QuestionResultBean bean) {
                        mView.hideLoading();
                        if(bean.getCode() == 200){
                            if(bean.getRet() == 12 || bean.getRet() ==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.newpostexerrecbysimexam(bean);
                            }
                        }else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, throwable -> {
                    mView.hideLoading();
                    LogUtils.e("请求出错："+"" + throwable.getMessage());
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
                });
    }

    /**
     * Saves a mock-exam record from the caller's map and reports the BaseBean to
     * mView.newsavesimexamrec. The loading indicator is shown for the whole round trip and hidden
     * in both callbacks.
     */
    @Override
    public void newsavesimexamrec(Map<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().newsavesimexamrec(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        if(bean.getCode() == 200){
                            if(bean.getRet() == 12 || bean.getRet() ==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.newsavesimexamrec(bean);
                            }
                        }else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, throwable -> {
                    mView.hideLoading();
                    LogUtils.e("请求出错："+"" + throwable.getMessage());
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
                });
    }

    /**
     * Like gensimexamrecid, this shows no loading indicator. The umcId and practiceType strings go
     * to the server unchanged.
     */
    @Override
    public void getPractise(String umcId, String practiceType) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getPractise(umcId, practiceType)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<PractiseBean>() {
                    @Override
                    public void accept(PractiseBean bean) {
                        // A PractiseBean goes to mView.getPractise only for code 200 with ret
                        // other than 12 or 14. Any other code shows the server message instead.
                        if(bean.getCode() == 200){
                            if(bean.getRet() == 12 || bean.getRet() ==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.getPractise(bean);
                            }
                        }else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, throwable -> {
                    LogUtils.e("请求出错："+"" + throwable.getMessage());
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
                });
    }

    /**
     * Uploads the given multipart parts in one request, passing the fixed string "false" as the
     * endpoint's second argument. No loading indicator is shown, and an empty list is still sent
     * as given.
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> parts) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().uploadImgList(parts,"false")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean bean) {
                        // This is the only success path without the code and ret checks. Every
                        // UploadImageBean, including error or logout responses, goes to
                        // mView.uploadImgList, so the view must inspect the result itself.
                        mView.uploadImgList(bean);
                    }
                }, throwable -> {
                    LogUtils.e("请求出错："+"" + throwable.getMessage());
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
                });
    }

    /**
     * Fetches an ObsDomainBean with no parameters and delivers it to mView.obsDomain. It has no
     * loading indicator, but uses the same code and ret checks and error toasts as the other
     * calls.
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
                    public void accept(ObsDomainBean bean) {
                        if(bean.getCode() == 200){
                            if(bean.getRet() == 12 || bean.getRet() ==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.obsDomain(bean);
                            }
                        }else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, throwable -> {
                    LogUtils.e("请求出错："+"" + throwable.getMessage());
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
                });
    }

    /**
     * Fetches an ObsKeyBean with no parameters and delivers it to mView.obsKey. It is independent
     * of obsDomain here: neither call waits for or reads the other's result, so any ordering
     * between them is up to the view.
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
                    public void accept(ObsKeyBean bean) {
                        // As elsewhere, a ret of 12 or 14 with code 200 opens the logout dialog
                        // and the view never receives the bean.
                        if(bean.getCode() == 200){
                            if(bean.getRet() == 12 || bean.getRet() ==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.obsKey(bean);
                            }
                        }else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, throwable -> {
                    LogUtils.e("请求出错："+"" + throwable.getMessage());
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
                });
    }

}
