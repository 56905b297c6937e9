/*
 * Runs the cart's four server requests on the IO thread and delivers their replies on the main
 * thread, each bracketed by view.loadStrat() and view.loadFinish(). A load passes the rows to
 * refreshData, a removal calls delectCart, a checkout passes the new order id to returnOrderId,
 * and a count change reports only failures. Loads are held in their own field so that a new load
 * can cancel the old one; the other requests share a CompositeSubscription.
 */
package com.cytalin.qianjie.modules.mall.shopCar;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiPageResult;
import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.mall.model.OrderIdModel;
import com.cytalin.qianjie.modules.mall.model.ShopCarModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the cart. A cart load replaces the one still running; count changes, removals and
 * checkouts each run to their end, as none may cancel another. destory() cancels all still running.
 */
public class ShopCarPresenter implements ShopCarContract.ShopCarContractPresenter {
    private final ShopCarContract.ShopCarContractView view;
    private ApiService apiService;
    /**
     * Holds only the latest cart load; replaced on each getShopCarData call.
     */
    private Subscription subscription;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ShopCarPresenter(@NonNull ShopCarContract.ShopCarContractView view) {
        this.view = view;
        this.apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getShopCarData(String url) {
        // Cancelling the earlier load keeps its reply from arriving after a newer one and
        // overwriting the rows.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getShopCarData(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApiPageResult<ShopCarModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.loadFinish();
            }

            @Override
            public void onNext(ApiPageResult<ShopCarModel> result) {
                view.loadFinish();
                // A success with null data falls to the toast branch, like a failure.
                if (result.isSuccess() && result.data != null) {
                    view.refreshData(result.data);
                } else {
                    view.toast(result.message);
                }
            }
        });
    }

    /**
     * Success needs a non-null data. Otherwise the server message, or the network error, is
     * toasted, and the view has already changed its count.
     */
    @Override
    public void editCartNum(String url, String carId, int goodsNum) {
        view.loadStrat();
        subscriptions.add(apiService.editCartNum(url, carId, goodsNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApiResult<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.loadFinish();
                // Only this request toasts a network error; the other three only close the loading
                // state.
                view.toastError();
            }

            @Override
            public void onNext(ApiResult<String> result) {
                view.loadFinish();
                if (!result.isSuccess() || result.data == null) {
                    view.toast(result.message);
                }
            }
        }));
    }

    @Override
    public void delCart(String url, String carid) {
        view.loadStrat();
        subscriptions.add(apiService.delCart(url, carid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        // Success here needs no data, unlike the other requests, and the reply's
                        // data string is not read.
                        if (result.isSuccess()) {
                            view.delectCart();
                        } else {
                            view.toast(result.message);
                        }
                    }
                }));
    }

    @Override
    public void checkOrder(String url, String cartIds) {
        view.loadStrat();
        subscriptions.add(apiService.checkCart(url, cartIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<OrderIdModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<OrderIdModel> result) {
                        view.loadFinish();
                        if (result.isSuccess() && result.data != null) {
                            // The order id is read from the OrderIdModel in the reply; null data
                            // shows the server message instead.
                            view.returnOrderId(result.data.order_id);
                        } else {
                            view.toast(result.message);
                        }
                    }
                }));
    }

    @Override
    public void destory() {
        // Both holders are stopped because the load is not part of the composite.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // clear() rather than unsubscribe() leaves the composite able to take new requests.
        subscriptions.clear();
    }

    @Override
    public void start() {

    }
}
