/*
 * Runs the registration flow's network requests through ApiService and reports results to
 * RegisterContract.View. Each request is an RxJava subscription that runs on io and delivers on
 * the main thread. The send-code request has its own codeSubscription. Register, login and the CID
 * check share subscription, so starting any of them cancels whichever of those three is still
 * running. destory unsubscribes both fields.
 */
package com.cytalin.qianjie.modules.account.register;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.model.AuthCodeModel;
import com.cytalin.qianjie.model.UserModel;
import com.cytalin.qianjie.util.Md5Utils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenterImpl implements RegisterContract.Presenter {

	private final RegisterContract.View view;

	private ApiService apiService;
	/**
	 * Shared by getRegister, login and checkCID, so only one of them is ever active.
	 */
	private Subscription subscription;
	/** The send-code request, kept apart so that neither it nor the others cancel each other. */
	private Subscription codeSubscription;

	public RegisterPresenterImpl(@NonNull RegisterContract.View view) {
		this.view = view;
		this.apiService = ApiServiceProvider.get().appNetService();
	}

	@Override
	public void start() {

	}

	@Override
	public void sendAuthCode(String s, int type, String mobile) {
		// Cancels only an earlier send-code request. Register, login and the CID check are left
		// running.
		if (codeSubscription != null && !codeSubscription.isUnsubscribed()) {
			codeSubscription.unsubscribe();
		}
		codeSubscription = apiService.sendAuthCode(s, type, mobile)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ApiResult<AuthCodeModel>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.toastError();
					}

					@Override
					public void onNext(ApiResult<AuthCodeModel> result) {
						// The server message is shown whether the send succeeded or not, and the
						// returned model is not used.
						view.toast(result.message);
					}
				});
	}

	@Override
	public void getRegister(String s, String mobile, String authCode, String password, String rePassword) {
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		// Both values are hashed with Md5Utils, so only the hashes leave the device.
		password = Md5Utils.getMD5Str(password);
		rePassword = Md5Utils.getMD5Str(rePassword);
		subscription = apiService.getRegister(s, mobile, authCode, password, rePassword)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ApiResult<UserModel>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// getRegister never shows the indicator, so this path only shows a toast.
						view.toastError();
					}

					@Override
					public void onNext(ApiResult<UserModel> result) {
						// A success with null data is treated as a failure and shows the server
						// message.
						if (result.isSuccess() && result.data != null) {
							view.registerSuccess(result.data);
						}
						else {
							view.toast(result.message);
						}
					}
				});
	}

	@Override
	public void login(String s, String mobile, String password) {
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		password = Md5Utils.getMD5Str(password);
		// Every loadStart here is matched by loadFinish in both onError and onNext.
		view.loadStart();
		subscription = apiService.login(s, mobile, password)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ApiResult<UserModel>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						view.loadFinish();
						view.toastError();
					}

					@Override
					public void onNext(ApiResult<UserModel> result) {
						view.loadFinish();
						if (result.isSuccess() && result.data != null) {
							view.refreshLoginState(result.data);
						}
						else {
							view.toast(result.message);
						}
					}
				});
	}

	@Override
	public void checkCID(String s, String cid) {
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		view.loadStart();
		subscription = apiService.checkCID(s, cid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ApiResult<String>>() {
					@Override
					public void onCompleted() {
					}

					// A network error still calls refreshCID, so the flow continues even when the
					// check could not be made.
					@Override
					public void onError(Throwable e) {
						view.loadFinish();
						view.refreshCID();
					}

					@Override
					public void onNext(ApiResult<String> result) {
						view.loadFinish();
						// Only a server-side rejection keeps the user on the screen, with the
						// server message shown.
						if (result.isSuccess()) {
							view.refreshCID();
						}
						else {
							view.toast(result.message);
						}
					}
				});
	}

	@Override
	public void destory() {
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		if (codeSubscription != null && !codeSubscription.isUnsubscribed()) {
			codeSubscription.unsubscribe();
		}
	}

}
