/*
 * Does the login screen's network work with RxJava: each request runs on the IO scheduler and its
 * answer is delivered to the LoginView on the main thread. login and checkCID share one
 * subscription, so starting either cancels whatever is still pending, and destory cancels the last
 * one. Every request is opened by loadStart and closed by exactly one loadFinish, from either
 * onNext or onError.
 */
package com.cytalin.qianjie.modules.account.login;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.model.UserModel;
import com.cytalin.qianjie.util.Md5Utils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {

    private final LoginContract.LoginView view;
    private ApiService apiService;
    private Subscription subscription;

    public LoginPresenterImpl(@NonNull LoginContract.LoginView view) {
        this.view = view;
        // One service instance is taken from the shared provider and kept for all of this
        // presenter's requests.
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void login(String tag, String mobile, String password) {
        // Dropping an unfinished call keeps a repeated tap from delivering two results.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        //md5加密登录密码
        password = Md5Utils.getMD5Str(password);

        view.loadStart();
        subscription = apiService.login(tag, mobile, password)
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
                        // Both a success flag and a body are required; a success reply with no
                        // data shows its message, like a failure.
                        if (result.isSuccess() && result.data != null) {
                            view.refreshLoginState(result.data);
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void checkCID(String tag, String cid) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        view.loadStart();
        subscription = apiService.checkCID(tag, cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike login, a transport error is not shown to the user, who is sent on
                        // into the app.
                        view.loadFinish();

                        //登录成功后推送CID数据，当网络错误不成功直接跳转
                        view.refreshCID();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        if (result.isSuccess()) {
                            view.refreshCID();
                        } else {
                            // A reply the server rejects only shows its message and leaves the
                            // user on the login screen, although the login itself is already
                            // saved.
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
    }
}
