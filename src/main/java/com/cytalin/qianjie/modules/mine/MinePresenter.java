/*
 * Runs the screen's two network calls, logout and member info, on the io scheduler and delivers
 * their results on the main thread to the MineContract.View passed in. Both calls share one
 * subscription field, so starting either one cancels any request still running, and destory
 * cancels the last one. Each call brackets its request with loadStrat and loadFinish.
 */
package com.cytalin.qianjie.modules.mine;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.account.memberInfo.MemberInfoModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的页面的 Presenter
 */
public class MinePresenter implements MineContract.Presenter {

    @NonNull
    private final MineContract.View view;

    /**
     * Holds only the latest request; each call replaces it.
     */
    private Subscription subscription;

    private ApiService apiService;

    public MinePresenter(@NonNull MineContract.View view) {
        this.view = view;
        // The service is obtained once per presenter.
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void checkLogout(String action) {
        // Cancelling first means a logout tap drops a member-info request still in flight, and
        // that request's callbacks, including its loadFinish, then never run.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.checkLogout(action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only end the loading state; no message is shown.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        // The server message is shown whether logout succeeded or not; only
                        // success triggers logoutSuccess.
                        view.toast(result.message);
                        if (result.isSuccess()) {
                            view.logoutSuccess();
                        }
                    }
                });
    }

    @Override
    public void getUserInfo(String action) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getUserInfo(action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<MemberInfoModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<MemberInfoModel> result) {
                        view.loadFinish();
                        // A success with null data is treated like a failure and only shows the
                        // message.
                        if (result.isSuccess() && result.data != null) {
                            view.refreshUserInfo(result.data);
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void destory() {
        // If no request was ever made, the null check makes this a no-op.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
