/*
 * Fetches one page of weight records for the history screen off the main thread and hands accepted
 * pages to the view. A single subscription field means a new request cancels the pending one, for
 * example a resume reload cancelling an unfinished load-more. After a result the view is told
 * whether more pages exist.
 */
package com.cytalin.qianjie.modules.medicine.weight.historyList;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiPageResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeightHistoryPresenterImpl implements WeightHistoryContract.WeightHistoryPresenter {
    private final WeightHistoryContract.WeightHistoryView view;
    private ApiService apiService;
    private Subscription subscription;

    public WeightHistoryPresenterImpl(@NonNull WeightHistoryContract.WeightHistoryView view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void getWeightList(String action, final int page, int pageSize) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getWeightList(action, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiPageResult<WeightModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request ends the loading state with no message and leaves the
                        // list unchanged.
                        view.loadFinish(false);
                    }

                    @Override
                    public void onNext(ApiPageResult<WeightModel> result) {
                        // The request itself got a reply, even if the result below reports
                        // failure.
                        view.loadFinish(true);
                        if (result.isSuccess() && result.data != null) {
                            // A page beyond totalPages is dropped and the list and currentPage are
                            // left as they are. For example, with totalPages 3, page 4 is ignored.
                            // Page 1 always counts, so an empty history (totalPages 0) still
                            // clears the list.
                            if (page <= result.lastPage()) {
                                view.refreshList(result.data);
                                // Reaching the last page stops further load-more; for example with
                                // a last page of 2, receiving page 2 turns it off, and the next
                                // refresh turns it back on through loadData.
                                if (page == result.lastPage()) {
                                    view.loadNoMoreData();
                                }
                            }
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void destory() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            // Called from the activity's onDestroy so no callback reaches the finished activity.
            subscription.unsubscribe();
        }
    }
}
