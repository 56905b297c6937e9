/*
 * Fetches a type list through ApiService on the io scheduler and delivers the result on the main
 * thread, driving the view's loading callbacks. At most one request is tracked: a new getTypeList
 * or destory unsubscribes the previous one. A successful result with data triggers
 * refreshTypeList; otherwise the server message is toasted. Network errors only end the loading
 * state.
 */
package com.cytalin.qianjie.wxapi.common;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.community.model.CommunityTypeModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonPresenterImpl implements CommonContract.CommonPresenter {

    private final CommonContract.CommonView view;
    private Subscription subscription;
    private ApiService apiService;

    public CommonPresenterImpl(@NonNull CommonContract.CommonView view){
        this.view=view;
        // Service is obtained once and reused for every request.
        apiService= ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getTypeList(String type) {
        // Cancels an in-flight request so its callbacks cannot reach the view after a newer call.
        if(subscription!=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        // Each loadStrat is balanced by loadFinish in onNext or onError; onCompleted does nothing.
        view.loadStrat();
        subscription=apiService.getCommunityTypeList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<CommunityTypeModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end the loading state without any message to the user.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<CommunityTypeModel> apiResult) {
                        view.loadFinish();
                        // A success flag with null data is treated as a failure and shows the
                        // server message.
                        if(apiResult.isSuccess() && apiResult.data!=null){
                            view.refreshTypeList();
                        }else{
                            view.toast(apiResult.message);
                        }
                    }
                });
    }

    @Override
    public void destory() {
        // After this no callback of the pending request reaches the view.
        if(subscription!=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    @Override
    public void start() {

    }
}
