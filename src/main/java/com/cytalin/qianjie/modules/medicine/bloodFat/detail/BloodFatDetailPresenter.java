/*
 * Runs the blood-lipid record requests for the detail screen. Each method cancels any request
 * still pending, tells the view that loading has started, then calls the service on an IO thread
 * and delivers the result on the main thread. Each reply or error ends loading; a successful reply
 * calls the matching view method, and otherwise the server message is toasted. One subscription
 * field holds the request in flight, so starting a new one drops the old one, and destory cancels
 * it when the screen goes away.
 */
package com.cytalin.qianjie.modules.medicine.bloodFat.detail;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.medicine.model.BloodFatModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BloodFatDetailPresenter implements BloodFatDetailContract.Presenter{

    private final BloodFatDetailContract.View view;

    private ApiService service;

    /**
     * The single request in flight, replaced by each new call, so at most one request reports back
     * at a time.
     */
    private Subscription subscription;

    public BloodFatDetailPresenter(@NonNull BloodFatDetailContract.View recordView) {
        this.view = recordView;
        // The service is fetched once here and reused by every request.
        service = ApiServiceProvider.get().appNetService();
    }

    /**
     * Nothing to do on start, because the view triggers the first fetch itself through loadData.
     */
    @Override
    public void start() {

    }

    @Override
    public void getBloodFatById(String s, String recordId) {
        // Cancels a previous request before starting, so a late reply to it cannot reach the view
        // after this one has begun.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = service.getBloodFatById(s, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<BloodFatModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch only ends loading; no message is shown, unlike a failed
                        // save.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<BloodFatModel> apiResult) {
                        view.loadFinish();
                        // A success without data is treated like a failure and shows the server
                        // message.
                        if (apiResult.isSuccess() && apiResult.data != null) {
                            view.getBloodFatData(apiResult.data);
                        } else {
                            view.toast(apiResult.message);
                        }
                    }
                });
    }

    @Override
    public void deleteWeightById(String s, String recordId) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = service.deleteWeightById(s, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> data) {
                        view.loadFinish();
                        // Only the success flag is checked; the returned string is not used.
                        if (data.isSuccess()) {
                            view.deleteSuccess();
                        } else {
                            view.toast(data.message);
                        }
                    }
                });
    }

    @Override
    public void saveBloodFatData(String s, String recordId, String tc, String hdl, String tg, String ldl, String date, String description) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = service.editBloodFat(s, recordId, tc, hdl, tg, ldl, date, description)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error ends loading and shows the view's generic error toast.
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> baseResponse) {
                        view.loadFinish();
                        if (baseResponse.isSuccess()) {
                            view.saveSuccess();
                        } else {
                            view.toast(baseResponse.message);
                        }
                    }
                });
    }

    @Override
    public void destory() {
        // Called from the activity's onDestroy. It does nothing when no request was started or the
        // last one has already finished.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
