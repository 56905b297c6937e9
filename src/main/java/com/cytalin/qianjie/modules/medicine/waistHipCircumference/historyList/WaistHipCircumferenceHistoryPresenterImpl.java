/*
 * Fetches one page of records from ApiService on an IO thread and delivers the result to the view
 * on the main thread. At most one subscription is held: a new request, or destory, unsubscribes
 * the previous one, so only the latest response reaches the view. Every response and every error
 * calls loadFinish first. A successful page goes to refreshList, and a result that fails or has no
 * data shows its message as a toast.
 */
package com.cytalin.qianjie.modules.medicine.waistHipCircumference.historyList;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiPageResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaistHipCircumferenceHistoryPresenterImpl implements WaistHipCircumferenceHistoryContract.Presenter {

    private final WaistHipCircumferenceHistoryContract.View view;
    /**
     * Holds the request that is running now, if any. It is replaced on each call to getWeightList.
     */
    private Subscription subscription;
    private ApiService apiService;

    public WaistHipCircumferenceHistoryPresenterImpl(@NonNull WaistHipCircumferenceHistoryContract.View view) {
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
    public void getWeightList(String subTag, int pageNumber, int pageSize) {
        // Drops the earlier response, so a slow load-more reply cannot arrive after a refresh and
        // add to the new list.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();

        subscription = apiService.getWeightList(subTag, pageNumber, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiPageResult<WeightModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error ends the loading state as failed and shows no message
                        // here.
                        view.loadFinish(false);
                    }

                    @Override
                    public void onNext(ApiPageResult<WeightModel> apiPageResult) {
                        view.loadFinish(true);
                        // A result marked successful but with null data is handled like a failure,
                        // and its message is shown.
                        if (apiPageResult.isSuccess() && apiPageResult.data != null) {
                            // Pages past totalPages are ignored. With totalPages 3, page 3 is
                            // appended and then ends load-more, and a request for page 4 changes
                            // nothing. When totalPages is 0, page 1 still clears the list and
                            // ends load-more.
                            if (pageNumber <= apiPageResult.lastPage()) {
                                view.refreshList(apiPageResult.data);
                                if (pageNumber == apiPageResult.lastPage()) {
                                    view.loadNoMoreData();
                                }
                            }
                        } else {
                            view.toast(apiPageResult.message);
                        }
                    }
                });
    }
}
