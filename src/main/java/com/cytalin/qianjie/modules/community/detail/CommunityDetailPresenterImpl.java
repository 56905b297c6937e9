/*
 * Runs the community detail network calls for the screen and reports their results back to its
 * view. Each request runs on the io scheduler and delivers on the main thread, so every view
 * callback runs on the UI thread. Loading the detail and posting a comment share one subscription,
 * while a like uses its own. destory must be called when the view goes away so that no result
 * reaches it afterwards.
 */
package com.cytalin.qianjie.modules.community.detail;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.community.model.CommunityDetailModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityDetailPresenterImpl implements CommunityDetailContract.CommunityDetailPresenter {
    private final CommunityDetailContract.CommunityDetailView view;
    /**
     * Shared by getDetail and checkConsult: starting either one cancels the other if it is still
     * running, e.g. posting a comment during a detail load drops that load's result.
     */
    private Subscription subscription;
    /**
     * A like has its own subscription, so it never cancels the detail load or a comment in flight.
     */
    private Subscription praiseSubscription;
    private ApiService apiService;

    public CommunityDetailPresenterImpl(@NonNull CommunityDetailContract.CommunityDetailView view) {
        this.view = view;
        // The service is taken once per presenter and reused by every request.
        this.apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getDetail(String action, String id) {
        // A repeated detail request replaces the previous one instead of running beside it.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The loading state starts before subscribing, and every outcome (result or error) ends it
        // with loadFinish.
        view.loadStrat();
        subscription = apiService.getCommunityDetail(action, id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<CommunityDetailModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<CommunityDetailModel> modelApiResult) {
                        view.loadFinish();
                        // The detail is shown only when the call succeeded and carried data;
                        // otherwise the server's message is shown and the screen keeps its current
                        // content.
                        if (modelApiResult.isSuccess() && modelApiResult.data != null) {
                            view.refreshData(modelApiResult.data);
                        } else {
                            view.toast(modelApiResult.message);
                        }
                    }
                });
    }

    @Override
    public void checkConsult(String action, String uid, String id, String reid, String content) {
        // Cancels a detail load or an earlier comment still in flight on the shared subscription.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.checkCommon(action, uid, id, reid, content)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> stringApiResult) {
                        view.loadFinish();
                        // The returned string is not used; success only triggers
                        // checkCommentSuccess, which in the activity reloads the detail.
                        if (stringApiResult.isSuccess()) {
                            view.checkCommentSuccess();
                        } else {
                            view.toast(stringApiResult.message);
                        }
                    }
                });
    }

    @Override
    public void checkPraise(String action, String id) {
        if (praiseSubscription != null && !praiseSubscription.isUnsubscribed()) {
            praiseSubscription.unsubscribe();
        }
        // No loadStrat here, so a like does not show a loading state when it starts.
        praiseSubscription = apiService.checkPraise(action, id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> stringApiResult) {
                        view.loadFinish();
                        // A failed like shows nothing, unlike the other two requests, which show
                        // the server's message.
                        if (stringApiResult.isSuccess()) {
                            view.praiseSuccess();
                        }
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        // Both subscriptions are cancelled so no callback reaches the destroyed view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (praiseSubscription != null && !praiseSubscription.isUnsubscribed()) {
            praiseSubscription.unsubscribe();
        }
    }
}
