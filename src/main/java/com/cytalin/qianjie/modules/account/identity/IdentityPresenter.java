/*
 * Sends the identity form to the server and reports back to the view. sendIdentity cancels any
 * request still running, calls loadStart, runs getCheckGrowth on the IO scheduler and delivers the
 * results on the main thread. A reply with growth data goes to saveGrowthInfo, and any other reply
 * becomes a toast. destory cancels any request still outstanding.
 */
package com.cytalin.qianjie.modules.account.identity;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.model.UserModel;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IdentityPresenter implements IdentityContract.Presenter {


    private final IdentityContract.View view;
    private ApiService apiService;
    /**
     * The only request kept at a time; a newer send or destory cancels it, and its callbacks then
     * stop.
     */
    private Subscription subscription;


    public IdentityPresenter(@NonNull IdentityContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }

    }

    @Override
    public void sendIdentity(String s, Map<String, String> params) {
        // Unsubscribing first means a repeated submit replaces the earlier request, and only the
        // latest reply reaches the view.
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        view.loadStart();

        subscription = apiService.getCheckGrowth(s, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<UserModel>>() {
                    @Override
                    public void onCompleted() {
                        view.loadFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // loadFinish is called on both completion and error, so the loading state
                        // ends however the request finishes.
                        view.loadFinish();
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<UserModel> apiResult) {
                        // A reply counts only when it reports success and carries growth data. A
                        // success flag with missing data also falls through to a toast of its
                        // message.
                        if (apiResult.isSuccess() && apiResult.data != null && apiResult.data.growth != null){
                            view.saveGrowthInfo(apiResult.data.growth);
                        }else{
                            view.toast(apiResult.message);
                        }
                    }
                });
    }
}
