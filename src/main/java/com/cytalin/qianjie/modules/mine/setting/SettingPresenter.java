/*
 * Submits feedback through the app's network service and reports the outcome to the view.
 * checkFeedback calls loadStrat, runs the request on an I/O thread, then on the main thread calls
 * loadFinish, a toast and, on success, feedbackSuccess. checkFeedback and destory share the
 * subscription field, so only one request is live at a time and a request cancelled by destory
 * reports nothing further.
 */
package com.cytalin.qianjie.modules.mine.setting;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the user's feedback. A new request cancels the one still running.
 */
public class SettingPresenter implements SettingContract.Presenter {
    private final SettingContract.View view;
    private ApiService apiService;
    private Subscription subscription;

    public SettingPresenter(@NonNull SettingContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {
    }

    @Override
    public void checkFeedback(String method, String info) {
        // Without this, a quick second submit would leave two requests running, and the first
        // could call loadFinish while the second is still loading.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.checkFeedback(method, info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end the loading state too, so loadFinish is reached on both
                        // outcomes and the spinner never stays up.
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        // The server message is shown for success and failure alike.
                        view.toast(result.message);
                        if (result.isSuccess()) {
                            view.feedbackSuccess();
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
