/*
 * Sends one weight record to ApiService on an IO thread and reports back on the main thread. A new
 * save, or destory, cancels any save still pending. Both outcomes call loadFinish first. A
 * successful result calls saveSuccess, a rejected result shows the server's message, and a
 * transport error shows the view's generic error toast.
 */
package com.cytalin.qianjie.modules.medicine.weight;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeightPresenterImpl implements WeightContract.Presenter {

    private final WeightContract.View view;
    private ApiService apiService;
    private Subscription subscription;

    public WeightPresenterImpl(@NonNull WeightContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void saveWeightData(String tag, String weight, String date, String describe) {
        // Unsubscribes from an earlier save, so only the result of the latest save reaches the
        // view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.saveWeight(tag, weight, date, describe).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                        // A transport error shows the generic error toast, not a server message.
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> apiResult) {
                        view.loadFinish();
                        if (apiResult.isSuccess()) {
                            view.saveSuccess();
                        } else {
                            view.toast(apiResult.message);
                        }
                    }
                });
    }
}
