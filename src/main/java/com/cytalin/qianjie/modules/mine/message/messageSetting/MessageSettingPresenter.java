/*
 * Makes the two server calls of the message settings screen on an io thread and delivers their
 * results to the view on the main thread. getSwitch fetches the rows and passes them to
 * refreshDataList. checkSwitch sends the joined switch states and reports only failures. Each call
 * first cancels any request still running and calls loadStrat. Its onNext or onError then calls
 * loadFinish, and destory cancels the last request when the view goes away.
 */
package com.cytalin.qianjie.modules.mine.message.messageSetting;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.mine.model.MessageSettingModel;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Both requests share one subscription field. Starting one request cancels the other if it is still
 * running: each update sends every switch's state, so the latest one holds them all.
 */
public class MessageSettingPresenter implements MessageSettingContract.Presenter {

    private final MessageSettingContract.View view;

    private ApiService service;

    private Subscription subscription;

    public MessageSettingPresenter(@NonNull MessageSettingContract.View view) {
        this.view = view;

        // The service is fetched once and reused by both calls.
        service = ApiServiceProvider.get().appNetService();
    }


    @Override
    public void getSwitch(String url) {

        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }

        // Shows loading before subscribing; each result path below calls loadFinish first.
        view.loadStrat();
        subscription = service
                .getSwitch(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<List<MessageSettingModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failed fetch ends loading, shows no message and leaves the current
                        // rows as they are.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<List<MessageSettingModel>> listApiResult) {

                        view.loadFinish();
                        // A success flag with null data is treated like a failure and shows the
                        // server's message.
                        if (listApiResult.isSuccess() && listApiResult.data != null){
                            view.refreshDataList(listApiResult.data);
                        }else {
                            view.toast(listApiResult.message);
                        }
                    }
                });
    }

    @Override
    public void checkSwitch(String url, String check_switch) {
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }

        view.loadStrat();
        subscription = service
                .checkSwitch(url, check_switch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // The switches and models keep the state the user set; the user is told
                        // the server did not save it.
                        view.loadFinish();
                        // Unlike a failed fetch, a failed update shows an error.
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<String> stringApiResult) {

                        view.loadFinish();
                        // On success nothing more is needed, because the switches already show the
                        // state that was sent.
                        if (!stringApiResult.isSuccess()){
                            view.toast(stringApiResult.message);
                        }
                    }
                });
    }

    /**
     * Left empty: loading starts from the view's loadData instead.
     */
    @Override
    public void start() {

    }

    @Override
    public void destory() {

        // The same guard as the two calls: a null or already finished subscription is left alone.
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
