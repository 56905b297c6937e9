/*
 * Sends one save request through the app's ApiService on an IO thread and delivers the result to
 * the view on the main thread. Only one request is tracked at a time, and a new save or a call to
 * destory unsubscribes the previous one.
 */
package com.cytalin.qianjie.modules.medicine.sugar;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SugarPresenter implements SugarContract.Presenter {

    private ApiService apiService;
    private final SugarContract.View view;
    private Subscription subscription;

    public SugarPresenter(@NonNull SugarContract.View view) {
        this.view = view;
        this.apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void saveWeightData(String category, String title, String time, String description) {
        // Cancelling an earlier unfinished request means only the latest save can call back. Two
        // quick taps leave one live subscription.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        // Network work runs on Schedulers.io. The callbacks run on the main thread because they
        // update views.
        subscription = apiService.saveWeight(category,title,time,description)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // On error the loading state ends, the error message shows and the screen
                        // stays open.
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        // A response that arrives but reports failure keeps the screen open and
                        // shows the server's message.
                        if (result.isSuccess()){
                            view.saveSuccess();
                        }else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void destory() {
        // Unsubscribing stops onNext and onError from reaching a view that has been destroyed.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void start() {

    }
}
