/*
 * Sends one blood-fat record to the server via RxJava and reports the outcome to its view. The
 * request runs on the io scheduler, and results are observed on the main thread so the view can
 * touch UI. Only the latest request's subscription is kept, and destory cancels it.
 */
package com.cytalin.qianjie.modules.medicine.bloodFat;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 血脂检测
 */

public class BloodFatPresenterImpl implements BloodFatContract.BloodFatPresenter {

    private ApiService apiService;
    private final BloodFatContract.BloodFatView view;
    private Subscription subscription;

    public BloodFatPresenterImpl(@NonNull BloodFatContract.BloodFatView view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void saveBloodFatData(String checkType, String tc, String hdl, String tg, String ldl, String checkAt, String result) {
        // A repeated save cancels the earlier request first, so only the newest result can reach
        // the view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // loadStrat is called before subscribing, and each terminal path below calls loadFinish,
        // keeping the loading state paired.
        view.loadStrat();
        subscription = apiService.saveBloodFat(checkType, tc, hdl, tg, ldl, checkAt, result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> stringApiResult) {
                        view.loadFinish();
                        // A reply that reaches onNext can still be a rejection: success closes the
                        // screen, and otherwise the server's message is shown as a toast.
                        if (stringApiResult.isSuccess()) {
                            view.saveSuccess();
                        } else {
                            view.toast(stringApiResult.message);
                        }
                    }
                });
    }

    /**
     * Safe to call when no request ever ran or it has already finished, because of the null and
     * isUnsubscribed checks.
     */
    @Override
    public void destory() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void start() {

    }
}
