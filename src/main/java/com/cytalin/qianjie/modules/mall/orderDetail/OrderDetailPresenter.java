/*
 * Fetches an order and sends edits to it through ApiService. Each request runs on the io
 * scheduler, and its results are delivered to the View on the Android main thread. Both requests
 * share one subscription, so starting either one cancels any request still in flight; for example,
 * a reload cancels an unfinished edit. destory cancels whatever is left. Each request calls
 * loadStrat first and loadFinish from onNext or onError.
 */
package com.cytalin.qianjie.modules.mall.orderDetail;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.mall.model.OrderDetailModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    private ApiService apiService;
    private final OrderDetailContract.View view;
    /**
     * The single request in flight, replaced by each new call.
     */
    private Subscription subscription;

    public OrderDetailPresenter(@NonNull OrderDetailContract.View view) {
        this.view = view;
        this.apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void getOrderDetailData(String action, String orderId) {
        // Cancelling the previous request stops an older, slower response from overwriting a newer
        // one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getOrder(action, orderId)
                .subscribeOn(Schedulers.io())// 订阅发生的线程
                .observeOn(AndroidSchedulers.mainThread())// 回调执行的线程
                .subscribe(new Observer<ApiResult<OrderDetailModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<OrderDetailModel> result) {
                        view.loadFinish();
                        // A result counts only when it reports success and carries data. Otherwise
                        // the server's message is shown as a toast.
                        if (result.isSuccess() && result.data != null) {
                            view.refreshData(result.data);
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void editOrder(String action, String orderId, final int type) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.editOrder(action, orderId, type)
                .subscribeOn(Schedulers.io())// 订阅发生的线程
                .observeOn(AndroidSchedulers.mainThread())// 回调执行的线程
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The order is left as it was: the user is told the request failed.
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        // The server's message is shown whether or not the edit succeeded.
                        // editOrderSuccess follows only on success.
                        view.toast(result.message);
                        if (result.isSuccess()) {
                            view.editOrderSuccess(type);
                        }
                    }
                });
    }

    @Override
    public void destory() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
