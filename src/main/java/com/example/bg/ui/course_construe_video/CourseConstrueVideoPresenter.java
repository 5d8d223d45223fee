/*
 * Runs the network calls of a course video screen: each method checks connectivity, may show the
 * view's loading indicator, sends one request through RetrofitHelper's server and hands an
 * accepted reply to the view method of the same name. Replies pass by one of three rules: code 200
 * plus a ret check, code 1 plus a ret check for both setreviewpptfinishflag forms, or status 1
 * alone for the sign and token calls. A ret of 12 or 14 opens BaseOldDialog.logOutDialog instead,
 * and other rejected replies toast their message. Methods share only mView and BasePresenter's
 * binding, so no call order is needed.
 */
package com.example.bg.ui.course_construe_video;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.StringLiveListBean;
import com.example.bg.model.StringPptListBean;
import com.example.bg.model.UserInfoBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.BaseListBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * Implements the Presenter side of the contract; mView, showLoading/hideLoading on the view, and
 * bindToLife are inherited from BasePresenter and are used by the methods below.
 */
public class CourseConstrueVideoPresenter extends BasePresenter<CourseConstrueVideoContract.View> implements CourseConstrueVideoContract.Presenter {

    /**
     * Passes the view straight to BasePresenter; this class declares no fields of its own, so all
     * state the methods touch is inherited.
     */
    public CourseConstrueVideoPresenter(CourseConstrueVideoContract.View view) {
        super(view);
    }


    /***********************************课程精讲回放视频部分**********************************/
    @Override
    public void getreviewLivelist(String umcrId) {
        // The connectivity check runs before showLoading, so an offline call returns with only a
        // fixed toast and never leaves a loading indicator that no consumer would hide.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }
        // The indicator is shown here and hidden first thing in both consumers, so it is cleared
        // whether the reply is accepted, rejected or fails.
        mView.showLoading();
        // The chain is the same in every method: the server call, the scheduler transformer from
        // RxSchedulers, then as(bindToLife()) so the subscription follows the lifecycle that
        // BasePresenter supplies. Only the call, the reply type and the acceptance rule differ
        // from method to method.
        RetrofitHelper.getInstance().getServer().getreviewLivelist(umcrId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<StringLiveListBean>() {
                    // Runs once per reply; the StringLiveListBean is handed over without
                    // inspecting its contents, so the view reads the list fields itself.
                    @Override
                    public void accept(StringLiveListBean bean) {
                        mView.hideLoading();
                        // Example: code 200 with ret 0 reaches mView.getreviewLivelist; code 200
                        // with ret 12 opens the logout dialog; code 500 shows the reply's message
                        // as a toast.
                        if (bean.getCode() == 200) {
                            // ret is read only after the code test passes, so a ret of 12 on a
                            // code 500 reply still ends in the plain toast rather than in the
                            // logout dialog.
                            if (bean.getRet() != 12 && bean.getRet() != 14) {
                                mView.getreviewLivelist(bean);
                            } else {
                                // The view callback is skipped on this path, so the screen
                                // receives nothing; the dialog shows the server's message.
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Runs when the request chain signals an error instead of delivering a reply;
                    // the reply consumer is not called in that case.
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // The throwable's message is logged before the type checks, so every
                        // failure leaves a log line even when the toast is the generic one.
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            // Connection failures and NetworkErrorException share one toast.
                            // SocketTimeoutException is not a subclass of
                            // java.util.concurrent.TimeoutException, which is why the next branch
                            // tests both timeout types. Any other throwable gets the third
                            // message.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            }
                        } catch (Exception e) {
                            // Only the toast calls sit inside the try, so this fallback toast
                            // appears only if one of them throws.
                            BaseUtils.showToast("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                        }
                    }
                });
    }

    /**
     * Mirrors getreviewLivelist step for step for the same umcrId, but calls the server's
     * getreviewpptlist endpoint and delivers a StringPptListBean; acceptance is again code 200
     * with ret not 12 or 14.
     */
    @Override
    public void getreviewpptlist(String umcrId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }
        mView.showLoading();
        // Each invocation subscribes anew, so calling this twice starts two requests and can
        // produce two view callbacks; nothing in this class cancels an earlier request.
        RetrofitHelper.getInstance().getServer().getreviewpptlist(umcrId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<StringPptListBean>() {
                    @Override
                    public void accept(StringPptListBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() != 12 && bean.getRet() != 14) {
                                mView.getreviewpptlist(bean);
                            } else {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                        }
                    }
                });
    }

    /**
     * Sends umcrId and pptId and, unlike the list calls, accepts only code 1 with ret not 12 or
     * 14; the plain BaseBean reply goes to mView.setreviewpptfinishflag.
     */
    @Override
    public void setreviewpptfinishflag(String umcrId, String pptId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }
        // This form shows the indicator, so both of its consumers must hide it; the three-argument
        // overload skips both steps.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().setreviewpptfinishflag(umcrId, pptId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        // Example: a reply with code 200 fails this test and ends in the toast
                        // branch; code 1 with ret 14 opens the logout dialog; code 1 with ret 0
                        // reaches the view.
                        if (bean.getCode() == 1) {
                            if (bean.getRet() != 12 && bean.getRet() != 14) {
                                mView.setreviewpptfinishflag(bean);
                            } else {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                        }
                    }
                });
    }

    /**
     * This overload also sends isStart. It shows no loading indicator, so neither consumer hides
     * one. Results reach the same mView.setreviewpptfinishflag callback as the two-argument form.
     */
    @Override
    public void setreviewpptfinishflag(String umcrId, String pptId, String isStart) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }
        // Uses the three-argument server call with isStart forwarded as given; the reply type and
        // view callback match the two-argument form, so the view cannot tell which overload
        // produced a reply.
        RetrofitHelper.getInstance().getServer().setreviewpptfinishflag(umcrId, pptId, isStart)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        // The same code 1 test as the two-argument form applies, so a code 200
                        // reply is toasted here too.
                        if (bean.getCode() == 1) {
                            if (bean.getRet() != 12 && bean.getRet() != 14) {
                                mView.setreviewpptfinishflag(bean);
                            } else {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // With no indicator to clear, this consumer starts directly with the log
                        // line; the mapping to toasts is the same three-way split by exception
                        // type.
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                        }
                    }
                });
    }

    /**
     * This fetches the replay status for umcId, courseId and cstId. Success is code 200, and the
     * reply arrives as a BaseListBean.
     */
    @Override
    public void getreviewstatus(String umcId, String courseId, String cstId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }
        // The three ids go to the server in the order received. The BaseListBean reply is not
        // inspected beyond code and ret, so an empty list still reaches the view.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getreviewstatus(umcId, courseId, cstId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseListBean>() {
                    @Override
                    public void accept(BaseListBean bean) {
                        mView.hideLoading();
                        // Acceptance uses code 200, matching the list calls rather than the code 1
                        // rule of the flag calls.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() != 12 && bean.getRet() != 14) {
                                mView.getreviewstatus(bean);
                            } else {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                        }
                    }
                });
    }

    /**
     * Sends the caller's map as the request's parameters with no loading indicator and no checks
     * on its keys or values here; what the server receives is whatever the caller built.
     */
    @Override
    public void postCache(Map<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }
        RetrofitHelper.getInstance().getServer().postCache(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        // An accepted reply reaches mView.postCache; because nothing is shown
                        // while the request runs, a rejected or failed post is signalled to the
                        // user only by a toast.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() != 12 && bean.getRet() != 14) {
                                mView.postCache(bean);
                            } else {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                        }
                    }
                });
    }
    /******************************课程精讲直播部分******************************/

    @Override
    public void AddUserLiveRecord(String chanelid, String umcid, String liveId) {
        // This records a live-viewing entry for the channel, umcid and live. It shows no loading
        // indicator, expects code 200 for success and applies the same ret 12/14 logout rule.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }
        // Arguments are forwarded in the order chanelid, umcid, liveId, matching the method's
        // parameter order.
        RetrofitHelper.getInstance().getServer().AddUserLiveRecord(chanelid, umcid, liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        if (bean.getCode() == 200) {
                            if (bean.getRet() != 12 && bean.getRet() != 14) {
                                mView.AddUserLiveRecord(bean);
                            } else {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                        }
                    }
                });
    }

    /**
     * This is the playback counterpart of AddUserLiveRecord, sent with userId, channelId, platForm
     * and liveId. The response rules are the same.
     */
    @Override
    public void AddUserBackLiveRecord(String userId, String channelId, String platForm, String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }
        // Arguments are forwarded in the order userId, channelId, platForm, liveId; none of them
        // is checked here, so empty values reach the server as they are.
        RetrofitHelper.getInstance().getServer().AddUserBackLiveRecord(userId, channelId, platForm, liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        if (bean.getCode() == 200) {
                            if (bean.getRet() != 12 && bean.getRet() != 14) {
                                mView.AddUserBackLiveRecord(bean);
                            } else {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                        }
                    }
                });
    }

    /**
     * Builds a sign request for liveId from the user record cached by SPStaticUtils under the key
     * userInfoBean, and accepts a reply only when its status is 1. No ret check is made, so this
     * call never opens the logout dialog.
     */
    @Override
    public void getViewLiveSign(String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }
        mView.showLoading();
        // The record is read from preferences and parsed with Gson on every call, so an update
        // stored elsewhere is picked up by the next call. Precondition: a user record must be
        // stored under userInfoBean, since its fields are read immediately.
        UserInfoBean.ResultsBean userInfo = GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"), UserInfoBean.ResultsBean.class);
        // Sends liveId, the user id, the name from BaseUtils.getDesensitizationUserName, a picture
        // value and the agency id. An empty pic sends an empty string instead, so an empty value
        // is never passed to BaseImageUtils.getImageUrlHead.
        RetrofitHelper.getInstance().getServer().getViewLiveSign(liveId, userInfo.getUserId(), BaseUtils.getDesensitizationUserName(userInfo), StringUtils.isEmpty(userInfo.getPic()) ? "" : BaseImageUtils.getImageUrlHead(userInfo.getPic()), userInfo.getAgencyId())
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LiveSignBean>() {
                    @Override
                    public void accept(LiveSignBean bean) {
                        mView.hideLoading();
                        // Status 1 is the only accepted value; any other, for example status 0,
                        // shows the reply's message as a toast.
                        if (bean.getStatus() == 1) {
                            mView.getViewLiveSign(bean);
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Cleared here as well, matching the showLoading that ran before the user
                        // record was read.
                        mView.hideLoading();
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                        }
                    }
                });
    }

    /**
     * Fetches a playback token for lifeId together with the agency id from the same cached user
     * record; it shows the loading indicator and uses the status 1 rule without a ret check.
     */
    @Override
    public void getLivePlaybackToken(String lifeId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }
        mView.showLoading();
        // Only getAgencyId is read from this record, but the stored record must still exist and
        // parse, the same precondition as in getViewLiveSign.
        UserInfoBean.ResultsBean userInfo = GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"), UserInfoBean.ResultsBean.class);
        RetrofitHelper.getInstance().getServer().getLivePlaybackToken(lifeId, userInfo.getAgencyId())
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LivePlayBean>() {
                    @Override
                    public void accept(LivePlayBean bean) {
                        mView.hideLoading();
                        if (bean.getStatus() == 1) {
                            mView.getLivePlaybackToken(bean);
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                        }
                    }
                });
    }

    /****************************************课程视频部分****************************************/

    @Override
    public void getPlayToken(String videoId) {
        // Unlike getLivePlaybackToken, this call shows no loading indicator and reads no user
        // record; it sends only videoId.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }
        RetrofitHelper.getInstance().getServer().getPlayToken(videoId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean bean) {
                        // A VideoPlayBean with status 1 reaches mView.getPlayToken; any other
                        // status shows the reply's message as a toast, and no ret value is
                        // checked.
                        if (bean.getStatus() == 1) {
                            mView.getPlayToken(bean);
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures here are only logged and toasted; with no indicator shown,
                        // nothing else needs undoing.
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            } else {
                                BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01");
                        }
                    }
                });
    }

}
