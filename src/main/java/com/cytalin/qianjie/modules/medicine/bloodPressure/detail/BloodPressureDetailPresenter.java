/*
 * Sends the blood pressure record requests for the detail screen and turns each reply into view
 * callbacks. Each method cancels the current subscription, calls loadStrat, then subscribes on the
 * io scheduler and observes on the main thread. The new Subscription replaces the old one in the
 * shared field, which destory also reads. Each reply or error calls loadFinish first. Only a
 * failed save reports a transport error with toastError, while load and delete errors stay silent.
 */
package com.cytalin.qianjie.modules.medicine.bloodPressure.detail;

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
 * Runs the load, save and delete requests. They share one subscription, so starting any request
 * cancels the one still running.
 */
public class BloodPressureDetailPresenter implements BloodPressureDetailContract.Presenter {
    private final BloodPressureDetailContract.View view;
    /**
     * Taken from ApiServiceProvider once, at construction.
     */
    private ApiService apiService;
    /**
     * Holds the latest request of any kind. For example, a save started while a load is running
     * cancels the load, so that load's data never fills the fields.
     */
    private Subscription subscription;

    public BloodPressureDetailPresenter(@NonNull BloodPressureDetailContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void getWeightById(String action, String recordId) {
        // Drops an earlier request so only the latest result reaches the view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // loadStrat comes after the cancel and before the request, so the loading state covers the
        // whole call.
        view.loadStrat();
        // The request runs on the io scheduler. Results are observed on the main thread because
        // the callbacks update views.
        subscription = apiService.getWeightById(action, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<WeightModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the loading state ends and no message is shown.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<WeightModel> result) {
                        view.loadFinish();
                        // A success result with null data counts as a failure and shows the server
                        // message.
                        if (result.isSuccess() && result.data != null) {
                            view.getWeightData(result.data);
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void saveWeightData(String action, String recordId, String bloodPressure, String date, String content) {
        // A load or delete still running is cancelled here too, so a save and an earlier request
        // never both deliver results.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        // The blood pressure record goes through editWeight, with the reading, date and text sent
        // as given.
        subscription = apiService.editWeight(action, recordId, bloodPressure, date, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike load and delete, a transport failure on save also shows
                        // toastError, telling the user the edit was not stored.
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        // A save needs only the success flag; the returned string is ignored.
                        if (result.isSuccess()) {
                            view.saveSuccess();
                        } else {
                            // On a server refusal the screen stays open with the entered values,
                            // so the save can be tried again.
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void deleteWeightById(String action, String recordId) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        // The delete sends only the action and the id.
        subscription = apiService.deleteWeightById(action, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error leaves the screen open with no message.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        // Like save, a delete succeeds on the flag alone and the view then closes.
                        if (result.isSuccess()) {
                            view.deleteSuccess();
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    /**
     * Called from the activity's onDestroy to cancel whichever request is still running.
     */
    @Override
    public void destory() {
        // Once the subscription is unsubscribed, repeated calls do nothing; if no request was ever
        // made, subscription is null and nothing happens.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
