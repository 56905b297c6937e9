/*
 * Talks to the server for the detail screen: it fetches one record, sends an edit, or deletes the
 * record, and each request is keyed by a type string and the record id. Every request shows
 * loading, runs on an IO thread, delivers on the main thread and ends loading before it acts on
 * the result. The requests differ in what success does: a fetch fills the inputs, an edit calls
 * saveSuccess and a delete calls deleteSuccess, and the last two close the screen. destory cancels
 * whatever request the shared field still holds.
 */
package com.cytalin.qianjie.modules.medicine.waistHipCircumference.detail;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetch, save and delete share one subscription field, so starting any request cancels the one
 * still running.
 */
public class WaistHipCircumferenceDetailPresenter implements WaistHipCircumferenceDetailContract.Presenter {

    private ApiService apiService;
    private Subscription subscription;
    private final WaistHipCircumferenceDetailContract.View view;

    public WaistHipCircumferenceDetailPresenter(@NonNull WaistHipCircumferenceDetailContract.View view) {
        this.view = view;
        this.apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void getWeightById(String type, String id) {
        // If save or delete is tapped before the fetch returns, that later call cancels the fetch,
        // so the inputs are never filled from it.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getWeightById(type, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<WeightModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch only ends loading; the inputs stay empty and no message
                        // is shown.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<WeightModel> result) {
                        view.loadFinish();
                        // A success flag without data is handled as a failure and shows the
                        // server's message.
                        if (result.isSuccess() && result.data != null) {
                            view.getWeightData(result.data);
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void saveWeightData(String type, String id, String title, String date, String details) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        // The id chooses which record changes; the other three values are sent as the view
        // supplied them.
        subscription = apiService.editWeight(type, id, title, date, details)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                        // A failed edit also shows the generic error toast, which the fetch and
                        // delete failure paths do not.
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        if (result.isSuccess()) {
                            view.saveSuccess();
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void deleteWeightById(String type, String id) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.deleteWeightById(type, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed delete ends loading and leaves the screen open, with no
                        // message.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        if (result.isSuccess()) {
                            // Only a delete the server reports as successful closes the screen.
                            view.deleteSuccess();
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void destory() {
        // Each request cancelled the one before it, so only the latest can still be running.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
