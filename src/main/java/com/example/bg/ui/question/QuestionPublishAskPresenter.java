/*
 * Sends a user's question comment, and the image-upload and obsDomain/obsKey requests beside it,
 * to the server through Retrofit, then passes each outcome to the view held in mView. Each public
 * method first checks connectivity and returns with a toast when offline. Otherwise it builds an
 * Rx chain that applies RxSchedulers.applySchedulers() and bindToLife() before subscribing.
 * Success handlers that read a status require code 200, then send ret 12 or 14 to a logout dialog
 * instead of the view. Every error path logs, reports and toasts the failure, and the shown
 * methods share no state beyond mView.
 */
package com.example.bg.ui.question;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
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

public class QuestionPublishAskPresenter extends BasePresenter<QuestionPublishAskContract.View> implements QuestionPublishAskContract.Presenter {

  public QuestionPublishAskPresenter(QuestionPublishAskContract.View view) {
    super(view);
  }

  /**
   * Posts the comment with all twelve fields passed through unchanged as separate arguments; the
   * view receives saveusercomment only when the reply has code 200 and a ret other than 12 or 14.
   */
  @Override
  public void saveusercomment(String qId, String userId, String umcId, String pId, String pName, String fromPosition,
                              String pic1Url, String pic2Url, String pic3Url, String content,
                              String type, String teacherType) {
    // An offline call ends here with a toast and no request, so neither hideLoading nor any view
    // callback runs; the caller gets no other signal.
    if (!NetworkUtils.isConnected()) {
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    // Only this method shows the loading indicator, and both the success and the error consumer
    // call hideLoading first, so it is cleared on every outcome that reaches a consumer.
    mView.showLoading();
    RetrofitHelper.getInstance().getServer().saveusercomment(qId, userId, umcId, pId, pName, fromPosition,
        pic1Url, pic2Url, pic3Url, content, type, teacherType)
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<BaseBean>() {
          @Override
          public void accept(BaseBean baseBean) {
            mView.hideLoading();
            // Two-level check: code 200 alone is not enough, because ret values 12 and 14 inside a
            // 200 reply are routed away from the view.
            if (baseBean.getCode() == 200) {
              if (baseBean.getRet()==12||baseBean.getRet()==14){
                // For ret 12 or 14 the server message goes to BaseOldDialog.logOutDialog and
                // mView.saveusercomment is not called; for example, code 200 with ret 0 reaches
                // the view, while code 200 with ret 14 does not.
                BaseOldDialog.logOutDialog(baseBean.getMessage());
              }else {
                mView.saveusercomment(baseBean);
              }
            } else {
              // Any non-200 code only shows the server message as a toast; the view is not told,
              // so hiding the loading indicator is the only change it sees.
              BaseUtils.showToast(baseBean.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            mView.hideLoading();
            LogUtils.e("请求出错：" + throwable.getMessage());
            // Reports the failure through MyApplication under an "API" tag; this.getClass() here
            // is the anonymous Consumer, so the reported name is that inner class rather than the
            // presenter.
            MyApplication.abnormalInformation(MyApplication.initBody("API",this.getClass().getName() + "：" + throwable.getMessage()));
            // Picks the toast by exception type: ConnectException or NetworkErrorException give
            // the connection-failure text, TimeoutException or SocketTimeoutException give the
            // timeout text, and anything else gives a generic error text.
            try {
              if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
              } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
              } else {
                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
              }
            }catch (Exception e){
              // Fallback toast if the classification or the first toast throws, so the error
              // consumer does not pass an exception on.
              BaseUtils.showToast("网络错误，请检查网络后重试！");
            }
          }
        });
  }

  /**
   * Uploads the image parts with no loading indicator; unlike the other calls, the success path
   * forwards the bean without checking code or ret.
   */
  @Override
  public void uploadImgList(List<MultipartBody.Part> files) {
    if (!NetworkUtils.isConnected()) {
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    // The second argument is the fixed string "false", passed to the server call unchanged.
    RetrofitHelper.getInstance().getServer().uploadImgList(files, "false")
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<UploadImageBean>() {
          @Override
          public void accept(UploadImageBean bean) {
            mView.uploadImgList(bean);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            LogUtils.e("请求出错：" + throwable.getMessage());
            MyApplication.abnormalInformation(MyApplication.initBody("API",this.getClass().getName() + "：" + throwable.getMessage()));
            try {
              if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
              } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
              } else {
                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
              }
            }catch (Exception e){
              BaseUtils.showToast("网络错误，请检查网络后重试！");
            }
          }
        });
  }

  /**
   * Requests obsDomain with the same connectivity check, status checks and error handling as
   * saveusercomment, but without a loading indicator, so an offline call or a failure leaves the
   * view with only a toast.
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
          public void accept(ObsDomainBean obsDomainBean) {
            if (obsDomainBean.getCode() == 200) {
              if (obsDomainBean.getRet()==12||obsDomainBean.getRet()==14){
                BaseOldDialog.logOutDialog(obsDomainBean.getMessage());
              }else {
                mView.obsDomain(obsDomainBean);
              }
            } else {
              BaseUtils.showToast(obsDomainBean.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            LogUtils.e("请求出错：" + throwable.getMessage());
            MyApplication.abnormalInformation(MyApplication.initBody("API",this.getClass().getName() + "：" + throwable.getMessage()));
            try {
              if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
              } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
              } else {
                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
              }
            }catch (Exception e){
              BaseUtils.showToast("网络错误，请检查网络后重试！");
            }
          }
        });
  }

  /**
   * Requests obsKey; the flow matches obsDomain, and ObsKeyBean reaches mView.obsKey only for code
   * 200 with a ret other than 12 or 14.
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
          public void accept(ObsKeyBean obsKeyBean) {
            if (obsKeyBean.getCode() == 200) {
              if (obsKeyBean.getRet()==12||obsKeyBean.getRet()==14){
                BaseOldDialog.logOutDialog(obsKeyBean.getMessage());
              }else {
                mView.obsKey(obsKeyBean);
              }
            } else {
              BaseUtils.showToast(obsKeyBean.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            LogUtils.e("请求出错：" + throwable.getMessage());
            MyApplication.abnormalInformation(MyApplication.initBody("API",this.getClass().getName() + "：" + throwable.getMessage()));
            try {
              if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
              } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
              } else {
                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
              }
            }catch (Exception e){
              BaseUtils.showToast("网络错误，请检查网络后重试！");
            }
          }
        });
  }
}
