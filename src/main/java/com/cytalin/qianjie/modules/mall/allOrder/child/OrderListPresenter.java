/*
 * Runs the order list's network calls for one view. Each request cancels any still-pending
 * subscription, tells the view that loading started, and runs the `ApiService` call on the io
 * scheduler. The result is delivered on the main thread back into the view. `getOrderList` and
 * `editOrder` share one subscription field, so starting either cancels the other, and `destory`
 * cancels whichever is current.
 */
package com.cytalin.qianjie.modules.mall.allOrder.child;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiPageResult;
import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.mall.model.OrderModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListPresenter implements OrderListContract.Presenter {
    private final OrderListContract.View view;
    /**
     * Holds only the most recent request, whether a list fetch or an edit.
     */
    private Subscription subscription;
    private ApiService apiService;

    public OrderListPresenter(@NonNull OrderListContract.View view) {
        this.view =  view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void getOrderList(String action, int orderType, final int current, int pageSize) {
        if(subscription!=null&&!subscription.isUnsubscribed())subscription.unsubscribe();
        view.loadStrat();
        subscription = apiService.getOrderList(action,orderType,current,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiPageResult<OrderModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call reports an unsuccessful finish and leaves the displayed
                        // list unchanged.
                        view.loadFinish(false);
                    }

                    @Override
                    public void onNext(ApiPageResult<OrderModel> result) {
                        // The finish is reported as successful even when the server result is a
                        // failure; that case only shows the server message.
                        view.loadFinish(true);
                        if(result.isSuccess()&&result.data!=null){
                            // Pages past `totalPages` are dropped; with `totalPages` 3, page 3 is
                            // delivered and marks no more data, while page 4 delivers nothing.
                            // With `totalPages` 0, even page 1 is dropped and the list is not
                            // cleared.
                            if(current<=result.totalPages){
                                view.refreshOrderList(result.data);
                                if(current == result.totalPages)view.loadNoMoreData();
                            }
                        }else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void editOrder(String action, String orderId, final int orderState) {
        if(subscription!=null&&!subscription.isUnsubscribed())subscription.unsubscribe();
        view.loadStrat();
        subscription = apiService.editOrder(action,orderId,orderState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish(true);
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish(true);
                        // The server message is shown for both success and failure, but only
                        // success triggers the view's reload.
                        view.toast(result.message);
                        if(result.isSuccess()){
                            view.editOrderSuccess(orderState);
                        }
                    }
                });
    }

    @Override
    public void destory() {
        // Safe to call with no request made yet, since a null subscription is skipped.
        if(subscription!=null&&!subscription.isUnsubscribed())subscription.unsubscribe();
    }
}
