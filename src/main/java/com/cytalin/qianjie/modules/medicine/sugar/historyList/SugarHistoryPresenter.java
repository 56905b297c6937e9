/*
 * Fetches one page of sugar records on the io scheduler and hands it to the history view on the
 * main thread. A new request cancels the previous one through the single subscription field, and
 * destory cancels it when the screen goes away.
 */
package com.cytalin.qianjie.modules.medicine.sugar.historyList;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiPageResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SugarHistoryPresenter implements SugarHistoryContract.Presenter{
    private final SugarHistoryContract.View view;
    private ApiService apiService;
    private Subscription subscription;

    public SugarHistoryPresenter(@NonNull SugarHistoryContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    /**
     * pageNo is final so the callback can compare it with the result's last page.
     */
    @Override public void getWeightList(String params, final int pageNo, int pageSize) {
        if (subscription !=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getWeightList(params, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiPageResult<WeightModel>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // A failed request ends the refresh or load-more with success false and
                        // shows no message.
                        view.loadFinish(false);
                    }

                    @Override
                    public void onNext(ApiPageResult<WeightModel> apiResult) {
                        // The refresh indicator ends as a success whenever a response arrives,
                        // even when its flag reports failure.
                        view.loadFinish(true);
                        if (apiResult.isSuccess() && apiResult.data != null){
                            // Pages beyond totalPages are dropped. The last page also stops load
                            // more: with totalPages 3, page 3 is added and no more data is
                            // signalled. With totalPages 0, page 1 still clears the list and
                            // ends load more.
                            if (pageNo <= apiResult.lastPage()) {
                                view.refreshList(apiResult.data);
                                if (pageNo == apiResult.lastPage()) {
                                    view.loadNoMoreData();
                                }
                            }
                        }else{
                            // A failure flag or missing data shows the result's message, and the
                            // list and pageNo stay unchanged.
                            view.toast(apiResult.message);
                        }
                    }
                });
    }

    @Override
    public void destory() {
        // Called from the activity's onDestroy.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
    
    @Override
    public void start() {

    }
}
