/*
 * Fetches one page of blood-pressure records on an IO thread and delivers the result to the view
 * on the main thread. Only one request is live at a time, because each new call and each destory
 * cancel the previous subscription. A good response is passed to refreshList and, on the last
 * page, followed by loadNoMoreData. A failed response shows the server's message.
 */
package com.cytalin.qianjie.modules.medicine.bloodPressure.historyList;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiPageResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BloodPressureHistoryPresenter implements BloodPressureHistoryContract.Presenter{
    private final BloodPressureHistoryContract.View view;
    private ApiService apiService;
    private Subscription subscription;

    public BloodPressureHistoryPresenter(@NonNull BloodPressureHistoryContract.View view) {
        this.view=view;
        apiService= ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getWeightList(String url, final int page, int pageSize) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            // Cancelling first keeps a slower, older page from reaching refreshList after a newer
            // request, such as a refresh made during load-more.
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getWeightList(url,page,pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiPageResult<WeightModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the list and currentPage stay as they were, and no message is
                        // shown.
                        view.loadFinish(false);

                    }

                    @Override
                    public void onNext(ApiPageResult<WeightModel> apiPageResult) {
                        // Called for every response, including ones the server marks as failed, so
                        // the loading state ends in each case.
                        view.loadFinish(true);
                        if (apiPageResult.isSuccess()&&apiPageResult.data!=null){
                            // A page past totalPages is ignored, so the list is left alone and
                            // currentPage does not advance. Page 1 always counts, so an empty
                            // history (totalPages 0) still clears the list.
                            if (page<=apiPageResult.lastPage()){
                                view.refreshList(apiPageResult.data);
                                // For example, when lastPage() is 3, page 3 adds its rows and then
                                // turns off load-more.
                                if (page==apiPageResult.lastPage()){
                                    view.loadNoMoreData();
                                }
                            }
                        }else{
                            view.toast(apiPageResult.message);
                        }
                    }
                });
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


}
