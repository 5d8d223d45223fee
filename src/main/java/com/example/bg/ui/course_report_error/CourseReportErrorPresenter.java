/*
 * Sends the course error report, the multipart image upload and the two storage-config lookups
 * (domain and key) through the shared Retrofit server, and hands each result to the matching View
 * callback. Every method first checks connectivity; when offline it only shows a toast and makes
 * no request. Each stream is scheduled through RxSchedulers and tied to the View's lifecycle with
 * bindToLife. Three handlers forward a response only when code is 200 and ret is neither 12 nor
 * 14, and the upload handler forwards its response unchecked. Errors are logged and turned into a
 * toast chosen by exception type.
 */
package com.example.bg.ui.course_report_error;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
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

public class CourseReportErrorPresenter extends BasePresenter<CourseReportErrorContract.View> implements CourseReportErrorContract.Presenter {

	public CourseReportErrorPresenter(CourseReportErrorContract.View view) {
		super(view);
	}

	@Override
	public void postMyErrReport(String userId, String reportType, String umcId, Map<String, String> map) {
		if (NetworkUtils.isConnected()) {
			// The loading indicator is shown only once the request is going out, and both the
			// success and the error consumer call hideLoading, so it is cleared on either outcome.
			mView.showLoading();
			RetrofitHelper.getInstance()
					.getServer()
					.postMyErrReport(userId, reportType,umcId, map)
					.compose(RxSchedulers.applySchedulers())
					.as(bindToLife())
					.subscribe(new Consumer<BaseBean>() {
						@Override
						public void accept(BaseBean baseBean) throws Exception {
							mView.hideLoading();
							// The code is checked before ret. For example, code 200 with ret 12
							// opens the logout dialog and the View is not called, code 200 with
							// ret 0 reaches postMyErrReport on the View, and code 500 shows the
							// server message as a toast.
							if (baseBean.getCode() == 200) {
								if (baseBean.getRet() == 12 || baseBean.getRet()==14) {
									BaseOldDialog.logOutDialog(baseBean.getMessage());
								} else {
									mView.postMyErrReport(baseBean);
								}
							}else {
								BaseUtils.showToast(baseBean.getMessage());
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							mView.hideLoading();
							LogUtils.e("请求出错：" + throwable.getMessage());
							// The try/catch covers the toast calls themselves: if showing a toast
							// throws, a generic network-error toast is shown instead.
							try {
								// Connection failures and timeouts get their own messages, and any
								// other throwable, including a server error status, falls through
								// to the generic request-error toast.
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
		} else {
			// No loading indicator was shown on this path, so there is nothing to hide.
			BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
		}
	}

	@Override
	public void uploadImgList(List<MultipartBody.Part> param) {
		if (NetworkUtils.isConnected()) {
			// Unlike the report request, the upload shows no loading indicator. A stream that is
			// still pending when the View's lifecycle ends is disposed by bindToLife.
			RetrofitHelper.getInstance()
					.getServer()
					.uploadImgList(param,"false")
					.compose(RxSchedulers.applySchedulers())
					.as(bindToLife())
					.subscribe(new Consumer<UploadImageBean>() {
						@Override
						public void accept(UploadImageBean uploadImageBean) throws Exception {
							// The upload response goes to the View without any code or ret check,
							// so the View must handle failure codes and the logout cases itself.
							mView.uploadImgList(uploadImageBean);
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							LogUtils.e("请求出错：" + throwable.getMessage());
							try {
								if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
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
		} else {
			BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
		}
	}

	@Override
	public void obsDomain() {
		// Fetches the storage domain with the same connectivity check and response handling as the
		// other requests, but with no loading indicator.
		if (NetworkUtils.isConnected()) {
			RetrofitHelper.getInstance()
					.getServer()
					.obsDomain()
					.compose(RxSchedulers.applySchedulers())
					.as(bindToLife())
					.subscribe(new Consumer<ObsDomainBean>() {
						@Override
						public void accept(ObsDomainBean obsDomainBean) throws Exception {
							// A code of 200 with ret 12 or 14 opens the logout dialog, and other
							// codes show the server message as a toast.
							if (obsDomainBean.getCode() == 200) {
								if (obsDomainBean.getRet() == 12 || obsDomainBean.getRet()==14) {
									BaseOldDialog.logOutDialog(obsDomainBean.getMessage());
								} else {
									mView.obsDomain(obsDomainBean);
								}
							}else {
								BaseUtils.showToast(obsDomainBean.getMessage());
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							LogUtils.e("请求出错：" + throwable.getMessage());
							try {
								if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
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
		} else {
			BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
		}
	}

	@Override
	public void obsKey() {
		if (NetworkUtils.isConnected()) {
			RetrofitHelper.getInstance()
					.getServer()
					.obsKey()
					.compose(RxSchedulers.applySchedulers())
					.as(bindToLife())
					.subscribe(new Consumer<ObsKeyBean>() {
						@Override
						public void accept(ObsKeyBean obsKeyBean) throws Exception {
							// Same handling as the domain lookup: a code of 200 with ret 12 or 14
							// opens the logout dialog, and any other code shows the server
							// message.
							if (obsKeyBean.getCode() == 200) {
								if (obsKeyBean.getRet() == 12 || obsKeyBean.getRet()==14) {
									BaseOldDialog.logOutDialog(obsKeyBean.getMessage());
								} else {
									mView.obsKey(obsKeyBean);
								}
							}else {
								BaseUtils.showToast(obsKeyBean.getMessage());
							}

						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							LogUtils.e("请求出错：" + throwable.getMessage());
							try {
								if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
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
		} else {
			BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
		}
	}
}
