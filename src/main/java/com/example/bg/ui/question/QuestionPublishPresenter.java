/*
 * Publishes a user question and makes image-upload and obsDomain/obsKey requests for
 * QuestionPublishContract, pushing each reply to mView. Each method returns early with a toast
 * when NetworkUtils reports no connection. Otherwise it subscribes to a Retrofit call composed
 * with RxSchedulers.applySchedulers() and bindToLife(). Replies that carry a status reach the view
 * only for code 200 with ret not 12 or 14; ret 12 or 14 opens a logout dialog, and other codes
 * toast the server message. Errors are logged, reported through MyApplication and turned into a
 * toast chosen by exception type.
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
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.MultipartBody;

public class QuestionPublishPresenter extends BasePresenter<QuestionPublishContract.View> implements QuestionPublishContract.Presenter {

  public QuestionPublishPresenter(QuestionPublishContract.View view) {
    super(view);
  }

  /**
   * The parameter map is passed to the server's saveUserQuestion as is, with no checks here;
   * offline calls return before the loading indicator appears.
   */
  @Override
  public void saveUserQuestion(Map<String, String> params) {
    if (!NetworkUtils.isConnected()) {
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    // Shown only for this request, and both consumers hide it before doing anything else, so it
    // never stays up after a reply or an error.
    mView.showLoading();
    RetrofitHelper.getInstance().getServer().saveUserQuestion(params)
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<BaseBean>() {
          @Override
          public void accept(BaseBean baseBean) {
            mView.hideLoading();
            if (baseBean.getCode() == 200) {
              // ret 12 or 14 in a reply with code 200 opens the logout dialog and skips
              // mView.saveUserQuestion; for example, code 200 with ret 12 never reaches the view.
              if (baseBean.getRet()==12||baseBean.getRet()==14){
                BaseOldDialog.logOutDialog(baseBean.getMessage());
              }else {
                mView.saveUserQuestion(baseBean);
              }
            } else {
              // A code other than 200 only shows the server message; the view gets no callback.
              BaseUtils.showToast(baseBean.getMessage());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            mView.hideLoading();
            LogUtils.e("请求出错：" + throwable.getMessage());
            // The class name reported is the anonymous Consumer's, not this presenter's, because
            // this refers to the inner class.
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

  @Override
  public void uploadImgList(List<MultipartBody.Part> files) {
    if (!NetworkUtils.isConnected()) {
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    // The fixed string "false" is sent as the second argument on every upload.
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
              } else if (throwable instanceof TimeoutException) {
                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
              } else {
                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
              }
            }catch (Exception e){
              // Fallback toast if the type checks or the first toast throw, keeping the exception
              // inside the error consumer.
              BaseUtils.showToast("网络错误，请检查网络后重试！");
            }
          }
        });
  }

  /**
   * Requests obsDomain without a loading indicator; only code 200 with ret other than 12 or 14
   * reaches mView.obsDomain.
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
              } else if (throwable instanceof TimeoutException) {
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
   * Requests obsKey with the same checks as obsDomain, delivering ObsKeyBean to mView.obsKey on
   * success.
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
              } else if (throwable instanceof TimeoutException) {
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
