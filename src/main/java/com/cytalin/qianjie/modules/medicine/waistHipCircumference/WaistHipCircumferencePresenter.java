/*
 * Sends a new waist/hip record to the server and reports progress to the add screen.
 * saveWeightData shows loading, runs the request on an IO thread and delivers the result on the
 * main thread. Either outcome ends loading first; then the screen closes on success or a message
 * is shown. destory cancels whatever request is still held.
 */
package com.cytalin.qianjie.modules.medicine.waistHipCircumference;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends one new waist/hip record. A single subscription field holds the latest request, and each
 * call cancels the one still running.
 */
public class WaistHipCircumferencePresenter implements WaistHipCircumferenceContract.Presenter {

    private ApiService apiService;
    private Subscription subscription;
    private final WaistHipCircumferenceContract.View view;

    public WaistHipCircumferencePresenter(@NonNull WaistHipCircumferenceContract.View view) {
        this.view = view;
        this.apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void saveWeightData(String type, String title, String date, String details) {
        // If save is tapped again while a request is running, the first request's result is
        // dropped, so only the latest save reaches the view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        // Values are sent as given; no checks are made here, because the screen validates before
        // calling.
        subscription = apiService.saveWeight(type, title, date, details)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end the loading state and show the error message.
                        view.loadFinish();
                        // A network or parsing failure shows the view's generic error rather than
                        // a server message.
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        // A delivered response that reports failure shows the server's message and
                        // leaves the screen open for another try.
                        if (result.isSuccess()) {
                            view.saveSuccess();
                        } else {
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
