/*
 * Fetches pages of blood-fat records through ApiService and reports each outcome to its view.
 * Every request first cancels the previous subscription, so only the latest page's result reaches
 * the view. The network call runs on the IO scheduler and every callback on the Android main
 * thread. destory cancels any request still in flight.
 */
package com.cytalin.qianjie.modules.medicine.bloodFat.historyList;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiPageResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.medicine.model.BloodFatModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BloodFatHistoryPresenter implements BloodFatHistoryContract.Presenter {

    private ApiService apiService;
    private final BloodFatHistoryContract.View view;
    private Subscription subscription;

    public BloodFatHistoryPresenter(@NonNull BloodFatHistoryContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getBloodFatList(String action, final int page, int pageSize) {
        // Unsubscribing drops a pending result. For example, a pull-to-refresh started during a
        // load-more leaves only the page-1 result to be shown.
        if (null != subscription && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        view.loadStrat();
        subscription = apiService.getBloodFatList(action, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiPageResult<BloodFatModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only ends the loading state; the list stays as it was
                        // and no toast is shown.
                        view.loadFinish(false);
                    }

                    @Override
                    public void onNext(ApiPageResult<BloodFatModel> data) {
                        // Loading ends before the payload is checked, so a server-reported failure
                        // still closes the loading state and then shows data.message.
                        view.loadFinish(true);
                        if (data.isSuccess() && null != data.data) {
                            // Pages past totalPages are ignored, so the list is unchanged and
                            // pageIndex is not advanced. Page 1 always counts, so an empty history
                            // (totalPages 0) still clears the list.
                            if (page <= data.lastPage()) {
                                view.refreshList(data.data);
                                // Reaching the last page stops further loads. For example, page 3
                                // with lastPage 3 appends its rows and then disables load-more.
                                if (page == data.lastPage()) {
                                    view.loadNoMoreData();
                                }
                            }
                        } else {
                            view.toast(data.message);
                        }
                    }
                });
    }

    @Override
    public void destory() {
        // Called from the activity's onDestroy so that no callback reaches a destroyed view.
        if (null != subscription && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @Override
    public void start() {

    }
}
