/*
 * Turns each chapter-exercise action of the view into one server call and routes the reply back to
 * the view callback of the same name. Every method follows the same path: it checks connectivity
 * with NetworkUtils, builds the call from RetrofitHelper's server, composes it with
 * RxSchedulers.applySchedulers(), converts it with bindToLife(), and then subscribes with one
 * consumer for replies and one for errors. The only state in use is mView, inherited from
 * BasePresenter. The view gets data only through its callbacks. Most rejected replies end in a
 * toast, or in BaseOldDialog.logOutDialog when ret is 12 or 14.
 */
package com.example.bg.ui.course_chapter_exercise;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionResultBean;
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
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.MultipartBody;

/**
 * Has no fields of its own, and every method reaches the view through the inherited mView. The
 * calls are independent of each other, so callers need no particular order.
 */
public class CourseChapterExercisePresenter extends BasePresenter<CourseChapterExerciseContract.View> implements
    CourseChapterExerciseContract.Presenter {

  /**
   * Hands the view to BasePresenter. No request is made until one of the methods below is called.
   */
  public CourseChapterExercisePresenter(CourseChapterExerciseContract.View view) {
    super(view);
  }

  /**
   * 生成练习
   */
  @Override
  public void genpracallbycatidbychapter(String umcId, String catId, String random) {
    // Loading is shown before the connectivity check, so the offline branch below has to hide it
    // again before returning. On that branch the view's result callback is never reached.
    mView.showLoading();
    // isConnected() only tests the device's connection state. A connected device can still fail on
    // the request, which is why the error consumer repeats the network toasts.
    if (!NetworkUtils.isConnected()) {
      mView.hideLoading();
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    // umcId, catId and random go to the server interface exactly as given. Nothing here checks
    // them for null or empty values.
    RetrofitHelper.getInstance().getServer()
        .genpracallbycatidbychapter(umcId, catId, random)
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<BasePracticeBean>() {
          @Override
          public void accept(BasePracticeBean basePracticeBean) {
            mView.hideLoading();
            // A reply is judged in two stages. Code 200 lets the ret field decide, and any other
            // code shows the server message as a toast and skips the view. Example: code 500 shows
            // the message, code 200 with ret 12 opens the logout dialog, and code 200 with ret 0
            // reaches mView.
            if (basePracticeBean.getCode() == 200) {
              // Ret 12 and 14 are checked only inside the code-200 branch. For them the flow ends
              // in BaseOldDialog.logOutDialog with the server message, and the view never receives
              // the bean.
              if (basePracticeBean.getRet() == 12 || basePracticeBean.getRet() == 14) {
                BaseOldDialog.logOutDialog(basePracticeBean.getMessage());
              } else {
                // Only a code-200 reply whose ret is neither 12 nor 14 gets here. The whole
                // BasePracticeBean is passed on for the view to use.
                mView.genpracallbycatidbychapter(basePracticeBean);
              }
            } else {
              BaseUtils.showToast(basePracticeBean.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          // Hides the loading indicator first, so it does not stay on screen after a failed
          // request, and then logs the error before choosing a toast.
          @Override
          public void accept(Throwable throwable) {
            mView.hideLoading();
            LogUtils.e("请求出错：" + throwable.getMessage());
            // The instanceof tests run in order, and the first match picks the toast. Example: a
            // SocketTimeoutException is not a ConnectException, so it skips the first test and
            // gets the timeout message. An UnknownHostException matches neither test and gets the
            // generic message. If showing one of these toasts throws, the catch shows a fourth one
            // instead.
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
   * 新的保存做题记录
   */
  @Override
  public void newsavechapterpracrec(Map<String, String> body) {
    // The body map is passed to the server call even when it is empty, since nothing here checks
    // its keys or values. The caller is responsible for filling it.
    mView.showLoading();
    if (!NetworkUtils.isConnected()) {
      mView.hideLoading();
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    RetrofitHelper.getInstance().getServer()
        .newsavechapterpracrec(body)
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<BaseBean>() {
          @Override
          public void accept(BaseBean baseBean) {
            mView.hideLoading();
            if (baseBean.getCode() == 200) {
              if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                BaseOldDialog.logOutDialog(baseBean.getMessage());
              } else {
                // The view receives the plain BaseBean. Apart from code, ret and message, nothing
                // here reads from it.
                mView.newsavechapterpracrec(baseBean);
              }
            } else {
              // A non-200 code shows only the server's message. The view is not told that the save
              // was rejected.
              BaseUtils.showToast(baseBean.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            mView.hideLoading();
            LogUtils.e("请求出错：" + throwable.getMessage());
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
   * 收藏
   */
  @Override
  public void editmycollectionexer(String umcId, String exerId) {
    // The umc id and exercise id are sent unchanged. A reply that passes the checks is handed to
    // the view, and any change to the on-screen collection mark is left to the view.
    mView.showLoading();
    if (!NetworkUtils.isConnected()) {
      mView.hideLoading();
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    RetrofitHelper.getInstance().getServer()
        .editmycollectionexer(umcId, exerId)
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<BaseBean>() {
          @Override
          public void accept(BaseBean baseBean) {
            mView.hideLoading();
            // Uses the same two-stage check as the other calls. A request the server rejects shows
            // its message, and the view's editmycollectionexer callback is not called.
            if (baseBean.getCode() == 200) {
              if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                BaseOldDialog.logOutDialog(baseBean.getMessage());
              } else {
                mView.editmycollectionexer(baseBean);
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
   * 获取PPT文件地址
   */
  @Override
  public void getpptfilepath(String fileId) {
    mView.showLoading();
    if (!NetworkUtils.isConnected()) {
      mView.hideLoading();
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    // fileId is the only input. The reply comes back as a PPTFilePathBean and is handed on whole,
    // so the view decides how to use it.
    RetrofitHelper.getInstance().getServer()
        .getpptfilepath(fileId)
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<PPTFilePathBean>() {
          @Override
          public void accept(PPTFilePathBean pptFilePathBean) {
            mView.hideLoading();
            if (pptFilePathBean.getCode() == 200) {
              if (pptFilePathBean.getRet() == 12 || pptFilePathBean.getRet() == 14) {
                BaseOldDialog.logOutDialog(pptFilePathBean.getMessage());
              } else {
                mView.getpptfilepath(pptFilePathBean);
              }
            } else {
              BaseUtils.showToast(pptFilePathBean.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            mView.hideLoading();
            LogUtils.e("请求出错：" + throwable.getMessage());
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
   * 按章节提交做题记录
   */
  @Override
  public void newpostexerrecbychapter(Map<String, String> body) {
    mView.showLoading();
    if (!NetworkUtils.isConnected()) {
      mView.hideLoading();
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    // The body map is sent unchanged, and the reply is a QuestionResultBean rather than the plain
    // BaseBean that newsavechapterpracrec gets. The view receives it in full once the code and ret
    // checks pass.
    RetrofitHelper.getInstance().getServer()
        .newpostexerrecbychapter(body)
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<QuestionResultBean>() {
          @Override
          public void accept(QuestionResultBean questionResultBean) {
            mView.hideLoading();
            if (questionResultBean.getCode() == 200) {
              if (questionResultBean.getRet() == 12 || questionResultBean.getRet() == 14) {
                BaseOldDialog.logOutDialog(questionResultBean.getMessage());
              } else {
                mView.newpostexerrecbychapter(questionResultBean);
              }
            } else {
              BaseUtils.showToast(questionResultBean.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            mView.hideLoading();
            LogUtils.e("请求出错：" + throwable.getMessage());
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
   * 阅卷
   */
  @Override
  public void scoringMethod(Map<String, String> body) {
    mView.showLoading();
    if (!NetworkUtils.isConnected()) {
      mView.hideLoading();
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    // Sends the caller's map and expects a BaseBean back. After the usual checks, only a code-200
    // reply with an ordinary ret reaches the view's scoringMethod callback.
    RetrofitHelper.getInstance().getServer()
        .scoringMethod(body)
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<BaseBean>() {
          @Override
          public void accept(BaseBean baseBean) {
            mView.hideLoading();
            if (baseBean.getCode() == 200) {
              if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                BaseOldDialog.logOutDialog(baseBean.getMessage());
              } else {
                mView.scoringMethod(baseBean);
              }
            } else {
              // On a non-200 code the view's callback is skipped. Any screen state waiting on this
              // result stays as it was, except that loading has already been hidden above.
              BaseUtils.showToast(baseBean.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            mView.hideLoading();
            LogUtils.e("请求出错：" + throwable.getMessage());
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
   * 申请播放token
   */
  @Override
  public void getPlayToken(String videoId) {
    // Unlike the calls above, this method never shows or hides a loading indicator. The offline
    // branch therefore only shows a toast.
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
          public void accept(VideoPlayBean videoPlayBean) {
            // This reply is judged by status alone. Status 1 goes to the view, and any other value
            // shows the message as a toast. Code and ret are not read, so this call never opens
            // the logout dialog.
            if (videoPlayBean.getStatus() == 1) {
              mView.getPlayToken(videoPlayBean);
            } else {
              BaseUtils.showToast(videoPlayBean.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            // With no loading to hide, the error path only logs and then chooses a toast by
            // exception type, as in the other methods.
            LogUtils.e("请求出错：" + throwable.getMessage());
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
   * Sends the whole list of multipart parts in one request, together with the fixed string
   * argument "false". No loading indicator is used.
   */
  @Override
  public void uploadImgList(List<MultipartBody.Part> body) {
    if (!NetworkUtils.isConnected()) {
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    RetrofitHelper.getInstance().getServer()
        .uploadImgList(body, "false")
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<UploadImageBean>() {
          @Override
          public void accept(UploadImageBean uploadImageBean) {
            // The reply goes to the view without any code, ret or status check. The view must
            // inspect UploadImageBean itself, including any failure reported inside a reply that
            // arrived normally.
            mView.uploadImgList(uploadImageBean);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            LogUtils.e("请求出错：" + throwable.getMessage());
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
   * Takes no arguments and shows no loading. Its reply still goes through the same code and ret
   * checks as the chapter calls.
   */
  @Override
  public void obsDomain() {
    if (!NetworkUtils.isConnected()) {
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    RetrofitHelper.getInstance().getServer()
        .obsDomain()
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<ObsDomainBean>() {
          @Override
          public void accept(ObsDomainBean obsDomainBean) {
            // Code 200 with ret 12 or 14 opens the logout dialog instead of passing the bean to
            // the view. Any non-200 code shows the server message as a toast.
            if (obsDomainBean.getCode() == 200) {
              if (obsDomainBean.getRet() == 12 || obsDomainBean.getRet() == 14) {
                BaseOldDialog.logOutDialog(obsDomainBean.getMessage());
              } else {
                mView.obsDomain(obsDomainBean);
              }
            } else {
              BaseUtils.showToast(obsDomainBean.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            // throwable.getMessage() can be null. String concatenation then logs the text null
            // rather than throwing.
            LogUtils.e("请求出错：" + throwable.getMessage());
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
   * Follows the same pattern as obsDomain but returns an ObsKeyBean. The two calls are
   * independent, so nothing here orders them or waits for one before starting the other.
   */
  @Override
  public void obsKey() {
    if (!NetworkUtils.isConnected()) {
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    RetrofitHelper.getInstance().getServer()
        .obsKey()
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<ObsKeyBean>() {
          @Override
          public void accept(ObsKeyBean obsKeyBean) {
            if (obsKeyBean.getCode() == 200) {
              if (obsKeyBean.getRet() == 12 || obsKeyBean.getRet() == 14) {
                BaseOldDialog.logOutDialog(obsKeyBean.getMessage());
              } else {
                // Only a code-200 reply with ret other than 12 or 14 hands the ObsKeyBean to the
                // view.
                mView.obsKey(obsKeyBean);
              }
            } else {
              BaseUtils.showToast(obsKeyBean.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            // The error is logged before the toast is chosen, so the log keeps the original
            // message even when a toast fails and the catch below takes over.
            LogUtils.e("请求出错：" + throwable.getMessage());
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
}
