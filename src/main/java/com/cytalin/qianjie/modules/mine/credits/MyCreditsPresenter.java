/*
 * Fetches credit records for MyCreditsActivity with RxJava and keeps the current request in
 * subscription. getCreditsLog cancels any earlier request, tells the view that loading has
 * started, runs the call on the io scheduler and delivers the reply on the main thread. destory
 * cancels the pending request when the view is destroyed.
 */
package com.cytalin.qianjie.modules.mine.credits;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.mine.model.MyCreditsModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCreditsPresenter implements MyCreditsContract.Presenter {

    private final MyCreditsContract.View view;
    private ApiService apiService;
    private Subscription subscription;

    public MyCreditsPresenter(@NonNull MyCreditsContract.View view) {
        this.view = view;
        this.apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getCreditsLog(String action, int page, int size) {
        // Cancelling the earlier request keeps an older, slower reply from overwriting a newer
        // one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getCreditsLog(action, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<MyCreditsModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call only ends the loading state; no message is shown to the
                        // user.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<MyCreditsModel> result) {
                        view.loadFinish();
                        // Loading ends before the outcome is checked, so it ends on success and on
                        // an error reply alike. A reply that is not marked successful, or that has
                        // no data, shows the server's message instead of touching the list.
                        if (result.isSuccess() && result.data != null) {
                            view.refreshMyCredits(result.data);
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

    @Override
    public void start() {

    }
}
