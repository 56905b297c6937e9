/*
 * Saves one blood-pressure record through ApiService.saveWeight and reports back to the form. The
 * request runs on the IO scheduler and its callbacks on the main thread. A new save or destory
 * cancels any earlier subscription, so its result is no longer delivered. A network error ends
 * loading and shows the generic error toast. A server reply ends loading and then either finishes
 * the form or shows the server's message.
 */
package com.cytalin.qianjie.modules.medicine.bloodPressure;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BloodPressurePresenter implements BloodPressureContract.Presenter {

    private ApiService apiService;
    private final BloodPressureContract.View view;
    private Subscription subscription;

    public BloodPressurePresenter(@NonNull BloodPressureContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void saveWeightData(String action, String bloodPressure, String date, String content) {
        // A second save started before the first one replies replaces it; only the newer result
        // reaches the view, though the earlier request may already have been sent.
        if (null != subscription && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        view.loadStrat();
        subscription = apiService.saveWeight(action, bloodPressure, date, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> data) {
                        // Loading ends before the result is checked, so both outcomes leave the
                        // loading state closed.
                        view.loadFinish();
                        if (data.isSuccess()) {
                            view.saveSuccess();
                        } else {
                            view.toast(data.message);
                        }
                    }
                });
    }

    @Override
    public void destory() {
        if (null != subscription && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @Override
    public void start() {

    }
}
