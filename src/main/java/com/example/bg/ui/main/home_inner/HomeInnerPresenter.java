/*
 * Fetches paged news, teacher and product lists for an agency and routes each response or failure
 * to the View. Each of the three public methods checks connectivity, shows the loading state,
 * calls the matching RetrofitHelper server method, passes the stream through
 * RxSchedulers.applySchedulers and bindToLife, and subscribes with a success consumer and an error
 * consumer. The three differ only in the server method called and the View callback that receives
 * the result, so the status and error handling is repeated identically in each. mView is the View
 * handed to BasePresenter through the constructor.
 */
package com.example.bg.ui.main.home_inner;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.bg.application.MyApplication;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.MoreNewsBean;
import com.example.bg.model.MoreProductBean;
import com.example.bg.model.MoreTeacherBean;
import com.example.bg.net.RetrofitHelper;
import com.example.bg.net.RxSchedulers;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class HomeInnerPresenter extends BasePresenter<HomeInnerContract.View> implements HomeInnerContract.Presenter {

	public HomeInnerPresenter(HomeInnerContract.View view) {
		super(view);
	}

	@Override
	public void getMoreProduct(String agencyId, String seq, String page) {
		// When offline no request is made and showLoading is never called, so the View gets only
		// the toast at the end and no callback.
		if (NetworkUtils.isConnected()) {
			mView.showLoading();
			RetrofitHelper.getInstance()
					.getServer()
					.getMoreProduct(agencyId,seq,page)
					.compose(RxSchedulers.applySchedulers())
					.as(bindToLife())
					.subscribe(new Consumer<MoreProductBean>() {
						@Override
						public void accept(MoreProductBean productBean) {
							// Loading is hidden first so it clears on every response, including
							// the logout and ignored-status cases below.
							mView.hideLoading();
							// The status is boxed; returning here keeps a null from reaching the
							// switch, where unboxing it would throw NullPointerException. A null
							// status opens the logout dialog with the server message.
							if (productBean.getStatus() == null) {
								//抛出退出登录的弹框
								BaseOldDialog.logOutDialog(productBean.getMessage());
								return;
							}
							// Status 0 shows the server message as a toast, 1 delivers the bean to
							// the View, and any other value is dropped with no feedback.
							switch (productBean.getStatus()){
								case 0:
									//异常情况给用户一个提示
									BaseUtils.showToast(productBean.getMessage());
									break;
								case 1:
									mView.getMoreProduct(productBean);
									break;
								default:break;
							}
						}
					},new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) {
							// The error path also hides loading, then logs and reports the failure
							// under the API tag; getClass() here is the anonymous consumer, so the
							// report names a HomeInnerPresenter$N class rather than the presenter
							// itself.
							mView.hideLoading();
							LogUtils.e("请求出错：" +throwable.getMessage());
							MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
							try {
								// Connection failures, timeouts and everything else get three
								// different toasts; a ConnectException hits the first branch, a
								// SocketTimeoutException the second. If showing a toast throws,
								// the catch falls back to one generic toast.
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
		}else {
			BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
		}
	}

	@Override
	public void getMoreTeacher(String agencyId, String seq, String page) {
		// Same flow as getMoreProduct, against the teacher endpoint, delivering to
		// mView.getMoreTeacher on status 1.
		if (NetworkUtils.isConnected()) {
			mView.showLoading();
			RetrofitHelper.getInstance()
					.getServer()
					.getMoreTeacher(agencyId,seq,page)
					.compose(RxSchedulers.applySchedulers())
					.as(bindToLife())
					.subscribe(new Consumer<MoreTeacherBean>() {
						@Override
						public void accept(MoreTeacherBean teacherBean) {
							mView.hideLoading();
							if (teacherBean.getStatus() == null) {
								//抛出退出登录的弹框
								BaseOldDialog.logOutDialog(teacherBean.getMessage());
								return;
							}
							switch (teacherBean.getStatus()){
								case 0:
									//异常情况给用户一个提示
									BaseUtils.showToast(teacherBean.getMessage());
									break;
								case 1:
									mView.getMoreTeacher(teacherBean);
									break;
								default:break;
							}
						}
					},new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) {
							mView.hideLoading();
							LogUtils.e("请求出错：" +throwable.getMessage());
							MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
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
		}else {
			BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
		}
	}

	@Override
	public void getMoreNews(String agencyId, String seq, String page) {
		// Same flow again for news, delivering to mView.getMoreNews on status 1.
		if (NetworkUtils.isConnected()) {
			mView.showLoading();
			RetrofitHelper.getInstance()
					.getServer()
					.getMoreNews(agencyId,seq,page)
					.compose(RxSchedulers.applySchedulers())
					.as(bindToLife())
					.subscribe(new Consumer<MoreNewsBean>() {
						@Override
						public void accept(MoreNewsBean newsBean) {
							mView.hideLoading();
							if (newsBean.getStatus() == null) {
								//抛出退出登录的弹框
								BaseOldDialog.logOutDialog(newsBean.getMessage());
								return;
							}
							switch (newsBean.getStatus()){
								case 0:
									//异常情况给用户一个提示
									BaseUtils.showToast(newsBean.getMessage());
									break;
								case 1:
									mView.getMoreNews(newsBean);
									break;
								default:break;
							}
						}
					},new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) {
							mView.hideLoading();
							LogUtils.e("请求出错：" +throwable.getMessage());
							MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
							try {
								if (throwable instanceof ConnectException||throwable instanceof NetworkErrorException) {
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
		}else {
			BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
		}
	}
}
