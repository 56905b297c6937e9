/*
 * Drives a goods-detail screen. Each of the three request methods cancels any request still
 * running, tells the view to show loading, runs an apiService call on the RxJava io scheduler, and
 * delivers the result on the Android main thread. All three share one subscription field, so a
 * later call cancels an earlier one that has not finished, and destory cancels whichever one is
 * pending. Results go back through the view: detail data to refreshData, an order id to
 * returnOrderId, and the server message to toast when a result is not usable.
 */
package com.cytalin.qianjie.modules.mall.detail;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.modules.mall.model.MallDetailModel;
import com.cytalin.qianjie.modules.mall.model.OrderIdModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商城商品明细信息
 */

public class MallDetailPresenter implements MallDetailContract.MallDetailPresenter {

    private final MallDetailContract.MallDetailView view;
    /**
     * Holds the one request this presenter keeps subscribed. Every request method overwrites it,
     * so only the most recent request can still reach the view.
     */
    private Subscription subscription;
    private com.cytalin.qianjie.api.ApiService apiService;

    public MallDetailPresenter(@NonNull MallDetailContract.MallDetailView view) {
        this.view = view;
        // The service is fetched once here, and every request from this presenter uses that same
        // instance.
        apiService = com.cytalin.qianjie.api.ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getMallDetail(String apiName, String goodsId) {
        // Cancelling first stops an older response from reaching the view after a newer request
        // has started.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Loading is shown before subscribing. On success both onNext and onCompleted call
        // loadFinish, and on failure onError calls it.
        view.loadStrat();
        subscription = apiService.getMallDetailById(apiName, goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<MallDetailModel>>() {
                    @Override
                    public void onCompleted() {
                        view.loadFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure clears loading and shows a generic error
                        // rather than a server message.
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<MallDetailModel> result) {
                        view.loadFinish();
                        // A result counts as usable only when it is marked successful and data is
                        // non-null. A success flag with null data also falls through to
                        // toast(result.message).
                        if (result.isSuccess() && result.data != null) {
                            view.refreshData(result.data);
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void addGoodsToCart(String apiName, String goodsId, String specKey, String specKeyName, int buyNum) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        view.loadStrat();
        subscription = apiService.addGoodsToCart(apiName, goodsId, specKey, specKeyName, buyNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    // Here loading is cleared in onNext or onError, not on completion.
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
                        // A successful result with data triggers no view call; only the failure
                        // branch reaches the view, through its message.
                        if (result.isSuccess() && result.data != null) {
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void buyNow(String apiName, String goodsId, String specKey, String specKeyName, int buyNum) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        view.loadStrat();
        subscription = apiService.buyNow(apiName, goodsId, specKey, specKeyName, buyNum)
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
                            // Only the order_id of the returned model is handed to the view.
                            view.returnOrderId(result.data.order_id);
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        // Call this when the view goes away, so that a pending response cannot call into it
        // afterwards.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
