/*
 * Fetches one page of goods for a category and reports the outcome to the view. Each call cancels
 * any request still in flight, tells the view that loading started, runs the request on an IO
 * thread and delivers results on the main thread. destory cancels the pending request so that no
 * callback reaches the view afterwards.
 */
package com.cytalin.qianjie.modules.mall.child;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiPageResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.mall.model.GoodsModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MallChildPresenter implements MallChildContract.Presenter {

    private final MallChildContract.View view;
    private ApiService service;
    /**
     * Holds only the latest request, which lets a new call or destory cancel it.
     */
    private Subscription subscription;

    public MallChildPresenter(@NonNull MallChildContract.View view) {
        this.view = view;
        service = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getGoodsList(String reqName, int pageSize, final int pageIndex, String catId) {
        // Cancelling first keeps an older page from arriving after a newer request and being
        // appended out of order.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = service.getGoosListByType(reqName, pageSize, pageIndex, catId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiPageResult<GoodsModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only end the loading state; the list and the view's page counter
                        // stay unchanged.
                        view.loadFinish(false);
                    }

                    @Override
                    public void onNext(ApiPageResult<GoodsModel> apiPageResult) {
                        // Loading ends as a success once any response arrives, even if the result
                        // itself reports failure.
                        view.loadFinish(true);
                        if (apiPageResult.isSuccess() && apiPageResult.data != null) {
                            // Pages past totalPages are dropped, so the view's page counter stops
                            // advancing. Example: with totalPages 3, page 3 is added and ends
                            // load-more, while a request for page 4 adds nothing.
                            if (pageIndex <= apiPageResult.totalPages) {
                                view.refreshDataList(apiPageResult.data);
                                if (pageIndex == apiPageResult.totalPages) {
                                    view.loadNoMoreData();
                                }
                            }
                        } else {
                            // A failed result or one with no data shows the server message instead
                            // of changing the list.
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
