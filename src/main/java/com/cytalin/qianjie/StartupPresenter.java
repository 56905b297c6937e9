/*
 * Sends three unrelated start-up calls for the main screen and passes the useful results to the
 * view. Each call does its network work on an IO thread and delivers onNext on the main thread, so
 * the view is only touched from the UI thread. All three share one CompositeSubscription, which
 * destory empties. A failed request never reaches the view, and neither does an error reply,
 * except in checkUpdate.
 */
package com.cytalin.qianjie;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.model.CheckUpModel;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The main screen's start-up requests: the splash image, the update check and the push id. They
 * run side by side, so each keeps its own subscription until destory.
 */
public class StartupPresenter implements MainContract.Presenter {

    /**
     * 客户类型
     */
    private static final String CLIENT_TYPE = "android";

    private final MainContract.MainView view;
    private ApiService apiService;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public StartupPresenter(@NonNull MainContract.MainView view) {
        this.view = view;
        // Taken at construction, so ApiServiceProvider.set must already have run, or the
        // constructor throws IllegalStateException.
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {
    }

    @Override
    public void destory() {
        // clear() unsubscribes every pending call but leaves the composite usable, so later calls
        // are still added and run; unsubscribe() would cancel them the moment they were added.
        subscriptions.clear();
    }

    /**
     * Keeps the first start-up image the server lists.
     */
    @Override
    public void getStartupImage(String s) {
        // subscribeOn moves the request off the caller's thread, and observeOn brings the reply
        // back to the main thread, where the view may be updated.
        subscriptions.add(apiService.getStartupImage(s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<List<String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ApiResult<List<String>> result) {
                        // Guards against a failed reply, a missing list and an empty list; e.g.
                        // data ["a","b"] saves "a" and ignores "b".
                        if (result.isSuccess() && result.data != null && !result.data.isEmpty()) {
                            view.saveSplashImage(result.data.get(0));
                        }
                    }
                }));
    }

    /**
     * Asks the server whether a newer version than this one exists. The view gets the update, or
     * null when there is none.
     */
    @Override
    public void checkUpdate(String s) {
        // The installed version code and CLIENT_TYPE are sent along with s.
        subscriptions.add(apiService.checkUpdate(s, BuildConfig.VERSION_CODE, CLIENT_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<CheckUpModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ApiResult<CheckUpModel> result) {
                        // An error reply reaches the view as null, and a transport failure
                        // (onError) does not reach it at all. A success reply passes data on, even
                        // when data is null.
                        view.checkUpdate(result.isSuccess() ? result.data : null);
                    }
                }));
    }

    /**
     * Reports the push registration id to the server.
     */
    @Override
    public void checkCID(String s, String cid) {
        // The reply is neither checked nor passed to the view.
        subscriptions.add(apiService.checkCID(s, cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                    }
                }));
    }
}
