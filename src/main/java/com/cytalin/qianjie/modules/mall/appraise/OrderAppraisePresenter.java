/*
 * Sends an order review to the API through RxJava and reports the result back to the view. Only
 * one submit subscription is kept, and destory cancels it when the screen goes away. Every
 * response toasts its server message, but only a successful one closes the screen.
 */
package com.cytalin.qianjie.modules.mall.appraise;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderAppraisePresenter implements OrderAppraiseContract.Presenter {
    private final OrderAppraiseContract.View view;
    private Subscription subscription;
    private ApiService apiService;

    public OrderAppraisePresenter(@NonNull OrderAppraiseContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void checkGoodsComment(String action, String orderId, String content, String scores) {
        // A new submit cancels the previous one still running, so only one request's callbacks can
        // reach the view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();

        // The network call runs on the IO scheduler and its callbacks are delivered on the main
        // thread, where the view can be touched.
        subscription = apiService.checkGoodsComment(action, orderId, content, scores)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failure the loading state is cleared but no message is shown and
                        // the screen stays open, so the user can submit again.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        // Every response, success or not, hides the loading state and toasts the
                        // server message; only a success closes the screen.
                        view.loadFinish();
                        view.toast(result.message);
                        if (result.isSuccess()) {
                            view.refreshSuccess();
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
