/*
 * Turns the detail screen's requests into ApiService calls that run on the io scheduler and
 * deliver results on the Android main thread. Each result or error ends the loading state begun by
 * loadStrat. The ApiResult is then routed to getWeightData, deleteSuccess or saveSuccess, or its
 * message is toasted on failure. destory cancels whatever is running, so nothing reaches the view
 * afterwards.
 */
package com.cytalin.qianjie.modules.medicine.sugar.detail;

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
 * Runs the get, delete and save requests for one record. All three share one subscription field,
 * so each new request cancels the one still running.
 */
public class SugarDetailPresenter implements SugarDetailContract.Presenter{
    private final SugarDetailContract.View view;
    private ApiService apiService;
    private Subscription subscription;

    public SugarDetailPresenter(@NonNull SugarDetailContract.View view) {
        this.view = view;
        // The service is fetched once, at construction, and reused for every request.
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getWeightById(String params, String id) {
        // A cancelled earlier request gets no callbacks, so its loadFinish never comes; the
        // loadStrat below is matched by this request's own loadFinish instead.
        if (subscription !=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        view.loadStrat();
        // Subscribing on io keeps the call off the main thread, and observeOn puts every callback
        // on the main thread, where the view may be touched.
        subscription = apiService.getWeightById(params,id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<WeightModel>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // A failed load only ends the loading state; no message is shown and the fields
                // keep what they had.
                view.loadFinish();
            }

            @Override
            public void onNext(ApiResult<WeightModel> apiResult) {
                view.loadFinish();
                // A success flag without data counts as failure and toasts the result's message.
                if (apiResult.isSuccess() && apiResult.data != null){
                    view.getWeightData(apiResult.data);
                }else{
                    view.toast(apiResult.message);
                }
            }
        });
    }

    @Override 
    public void deleteWeightById(String params,String id) {
        if (subscription !=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.deleteWeightById(params,id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> stringApiResult) {
                        view.loadFinish();
                        // Only the success flag matters; the returned string is ignored.
                        if (stringApiResult.isSuccess()){
                            view.deleteSuccess();
                        }else{
                            view.toast(stringApiResult.message);
                        }
                    }
                });
    }

    @Override
    public void saveWeightData(String params, String id, String name, String date, String desc) {
        if (subscription !=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.editWeight(params,id,name,date,desc).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {}
                    
                    @Override
                    public void onError(Throwable e) {
                        // Unlike load and delete, a failed save also calls toastError.
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> stringApiResult) {
                        view.loadFinish();
                        if (stringApiResult.isSuccess()){
                            view.saveSuccess();
                        }else{
                            view.toast(stringApiResult.message);
                        }
                    }
                });
    }

    @Override
    public void destory() {
        // Called from the activity's onDestroy; unsubscribing drops any pending callbacks.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void start() {
        
    }
}
