/*
 * Turns each view call into an ApiService request and maps its outcome back onto the view. Each
 * request calls loadStrat first and loadFinish from both onNext and onError. A successful list
 * replaces the view's data, and a successful delete or default change triggers view.loadData.
 * Other server replies are shown through view.toast. The list request lives in its own field,
 * apart from the composite, so a new load can cancel just the previous load.
 */
package com.cytalin.qianjie.modules.mine.address.addressList;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.mine.address.model.AddressModel;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs the address requests on the io scheduler and delivers the results on the main thread. A list
 * load replaces the one still running; a delete or a default change runs to its end, as each
 * reloads the list after it. destory cancels every request still running.
 */
public class AddressListPresenterImpl implements AddressListContract.Presenter {
    private final AddressListContract.View view;
    private ApiService apiService;
    /**
     * Only the latest list request; getAddressList replaces it on each call.
     */
    private Subscription subscription;
    /**
     * Holds the delete and default-change requests so that destory can cancel them.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public AddressListPresenterImpl(@NonNull AddressListContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();

    }

    @Override
    public void getAddressList(String url) {
        // Cancelling the older load stops a late reply from overwriting the list with stale data
        // after a newer load.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getAddress(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<List<AddressModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only ends the loading state; nothing is toasted, and
                        // the list keeps its current items.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<List<AddressModel>> addressModelApiResult) {
                        view.loadFinish();
                        // A successful reply with null data is treated as a failure, so the server
                        // message is toasted.
                        if (addressModelApiResult.isSuccess() && addressModelApiResult.data != null) {
                            view.refreshAddressList(addressModelApiResult.data);
                        } else {
                            view.toast(addressModelApiResult.message);
                        }
                    }
                });
    }

    @Override
    public void deleteAddressById(String url, String addressId) {
        view.loadStrat();
        subscriptions.add(apiService.deleteAddressById(url, addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> stringApiResult) {
                        view.loadFinish();
                        if (stringApiResult.isSuccess()) {
                            // Reloading goes through the view's loadData and therefore through
                            // getAddressList, which cancels any list load still running.
                            view.loadData();
                        } else {
                            view.toast(stringApiResult.message);
                        }
                    }
                }));

    }

    @Override
    public void setDefaultAddressById(String url, boolean isDefaul, String addressId) {
        view.loadStrat();
        // Same encoding as is_default: tapping a row that is not default passes true, so "1" is
        // sent.
        subscriptions.add(apiService.setAddressDefault(url, isDefaul ? "1" : "0", addressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> stringApiResult) {
                        view.loadFinish();
                        if (stringApiResult.isSuccess()) {
                            view.loadData();
                        } else {
                            view.toast(stringApiResult.message);
                        }
                    }
                }));


    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // CompositeSubscription.clear unsubscribes every held request but leaves the composite
        // usable, whereas unsubscribe would make it cancel anything added later.
        subscriptions.clear();
    }
}
