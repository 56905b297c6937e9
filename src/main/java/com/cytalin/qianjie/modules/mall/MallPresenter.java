/*
 * Fetches the mall category list for a MallContract.View and feeds the result back to it.
 * getTypeList keeps its request in the subscription field, and destory reads the same field to
 * cancel a pending call when the screen goes away. The request runs on the io scheduler and its
 * callbacks on the main thread, so every view call here happens on the UI thread. After loadStrat,
 * each reply or error calls loadFinish before anything else.
 */
package com.cytalin.qianjie.modules.mall;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.mall.model.MallTypeModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the mall categories. A new request cancels the one still running.
 */
public class MallPresenter implements MallContract.Presenter {
    private final MallContract.View view;
    private ApiService apiService;
    private Subscription subscription;

    public MallPresenter(@NonNull MallContract.View view) {
        this.view = view;
        // The service is taken once at construction and reused for every request.
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {
    }

    @Override
    public void destory() {
        // Cancelling here stops a late response from calling into a view that has been torn down.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void getTypeList(String method) {
        // Cancelling first means that repeating the request leaves only the newest response able
        // to reach the view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getMallTypeList(method)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<MallTypeModel>>() {

                    @Override
                    public void onNext(ApiResult<MallTypeModel> result) {
                        view.loadFinish();
                        // A missing or empty category list is handled like a failure and shows the
                        // server message.
                        if (result.isSuccess() && result.data != null && result.data.goods_cat != null
                                && result.data.goods_cat.size() > 0) {
                            view.refreshTypeList(result.data.goods_cat);
                        } else {
                            view.toast(result.message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parse error only ends the loading state, and no message
                        // is shown, unlike the non-success path in onNext.
                        view.loadFinish();
                    }
                });
    }
}
