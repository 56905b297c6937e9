/*
 * Loads one page of coupon records together with the total and hands it to the view. Each
 * getCouponLog call cancels the previous request, shows loading and runs the call on the io
 * scheduler. The result is delivered on the Android main thread, where success refreshes the
 * screen and anything else toasts the server message. destory cancels what is still pending.
 */
package com.cytalin.qianjie.modules.mine.coupon;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.mine.model.MyCouponModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCouponPresenter implements MyCouponContract.Presenter {


    private final MyCouponContract.View view;
    private ApiService apiService;

    private Subscription subscription;

    public MyCouponPresenter(@NonNull MyCouponContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void getCouponLog(String key, int page, int pageSize) {

        // Only the newest page request can reach the view; an earlier one still in flight is
        // dropped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getCouponLog(key, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<MyCouponModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call just ends loading, without any message.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<MyCouponModel> result) {
                        // Loading ends before either branch, so the indicator clears whether the
                        // result succeeded or not.
                        view.loadFinish();
                        if (result.isSuccess() && result.data != null) {
                            view.refreshMyCoupon(result.data);
                        } else {
                            view.toast(result.message);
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
