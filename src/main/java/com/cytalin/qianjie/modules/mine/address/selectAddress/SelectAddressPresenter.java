/*
 * Fetches the child areas of a parent id and reports them to the view. Each getAreaList call
 * cancels the previous request, shows loading and runs the call on the io scheduler. The result is
 * delivered on the Android main thread, where it either refreshes the list or toasts the server
 * message. destory cancels whatever is still pending.
 */
package com.cytalin.qianjie.modules.mine.address.selectAddress;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.model.SelectAddressModel;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectAddressPresenter implements SelectAddressContract.Presenter {


    private final SelectAddressContract.View view;
    private ApiService apiService;

    private Subscription subscription;

    public SelectAddressPresenter(@NonNull SelectAddressContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {

    }

    @Override
    public void getAreaList(String key, String id) {

        // Dropping the earlier request means only the newest parent id's areas can reach the view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getAreaList(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<List<SelectAddressModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only end the loading state; the user sees no message.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<List<SelectAddressModel>> result) {
                        view.loadFinish();
                        // A success with null data also takes the else branch and toasts
                        // result.message.
                        if (result.isSuccess() && result.data != null) {
                            view.refreshAddressList(result.data);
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
