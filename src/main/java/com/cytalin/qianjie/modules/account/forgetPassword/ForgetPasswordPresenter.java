/*
 * Runs the forget-password network calls for its view: sending a verification code and changing
 * the password. Each request runs on the io scheduler and delivers its result on the main thread,
 * where the server message is shown as a toast, or a generic error if the call fails. Each request
 * replaces only its own earlier call, and destory cancels both.
 */
package com.cytalin.qianjie.modules.account.forgetPassword;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.model.AuthCodeModel;
import com.cytalin.qianjie.util.Md5Utils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {

    private final ForgetPasswordContract.View view;
    private ApiService apiService;
    private Subscription subscription;
    /** The send-code request, kept apart so that neither request cancels the other. */
    private Subscription codeSubscription;

    public ForgetPasswordPresenter(@NonNull ForgetPasswordContract.View view) {
        this.view = view;
        this.apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void sendAuthCode(String s, int type, String mobile) {
        // A new request cancels a still-running one of the same kind, so only the latest result
        // reaches the view.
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
                    public void onError(Throwable throwable) {
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<AuthCodeModel> result) {
                        // Any response is shown as its message, whether it succeeded or not.
                        // Failures of the call itself go to onError instead.
                        view.toast(result.message);
                    }
                });
    }

    @Override
    public void changePassword(String s, String mobile, String authCode, String password, String rePassword) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Both passwords are passed through Md5Utils.getMD5Str, so the request carries its output
        // rather than the typed text.
        subscription = apiService.changePassword(s, mobile, authCode,
                Md5Utils.getMD5Str(password), Md5Utils.getMD5Str(rePassword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.toast(result.message);
                        // The screen moves to login only when the result reports success.
                        // Otherwise the user stays to edit the form.
                        if (result.isSuccess()) {
                            view.toLogin();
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
