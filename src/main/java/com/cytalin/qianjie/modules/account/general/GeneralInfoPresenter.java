/*
 * Sends a request for an authentication code through the app's ApiService and reports the outcome
 * to the view as a toast. Only one request is tracked at a time: a new call cancels any pending
 * one, and destory cancels it when the view is torn down.
 */
package com.cytalin.qianjie.modules.account.general;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.model.AuthCodeModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GeneralInfoPresenter implements GeneralInfoContract.Presenter{
    private final GeneralInfoContract.View view;
    private ApiService netService;
    /**
     * Holds the latest request. It is null before the first call, and stays null if no call is
     * ever made.
     */
    private Subscription subscription;
    public GeneralInfoPresenter(@NonNull GeneralInfoContract.View view) {
        this.view = view;
        // The service is fetched once from the shared provider and reused for every call.
        this.netService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void sendAuthCode(String s, int type, String mobile) {
        // Cancels a request still in flight, so an older response cannot toast after a newer
        // request has started.
        if(subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        // The network call runs on the IO scheduler, and the callbacks are delivered on the
        // Android main thread, where the view can update the UI.
        subscription=netService.sendAuthCode(s,type,mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<AuthCodeModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, network or parsing, shows the same generic error toast, and
                        // the Throwable is not passed on.
                        view.toastError();

                    }

                    @Override
                    public void onNext(ApiResult<AuthCodeModel> result) {
                        // Shows the server's message field as it is, for every result, whatever
                        // that result reports.
                        view.toast(result.message);
                    }
                });

    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        // Unsubscribing here stops the callbacks from reaching a view that is being destroyed.
        if(subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
}
