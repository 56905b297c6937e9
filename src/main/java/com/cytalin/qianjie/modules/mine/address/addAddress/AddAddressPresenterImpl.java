/*
 * Sends the address form to the server on an IO thread and reports back on the main thread, with a
 * loading state shown while the call runs. Add and edit share one subscription, so starting either
 * cancels any pending request and only the latest reply reaches the view. A successful reply calls
 * saveSuccess, a failed one shows the server's message, and an error only ends the loading state.
 * destory cancels the pending call when the screen goes away.
 */
package com.cytalin.qianjie.modules.mine.address.addAddress;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddAddressPresenterImpl implements AddAddressContract.AddAddressPresenter {

    private final AddAddressContract.AddAddressView view;
    private ApiService apiService;
    /**
     * Holds the single request in flight; replaced by each add or edit call.
     */
    private Subscription subscription;

    public AddAddressPresenterImpl(@NonNull AddAddressContract.AddAddressView view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void destory() {
        // Cancelling stops onNext and onError from calling into a view that has already been
        // destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void addNewAddress(String address_tag_info, String consignee, String phone, String province_name, String city_name, String district_name, String address) {
        // Dropping the older request keeps a repeated tap from delivering two results, for
        // instance finishing the screen twice.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.addNewAddress(
                address_tag_info,
                consignee,
                phone,
                province_name,
                city_name,
                district_name,
                address)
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
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        // On failure the screen stays open so the user can correct the fields and
                        // save again.
                        if (result.isSuccess()) {
                            view.saveSuccess();
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void editAddress(String address_tag_info, String id, String consignee, String phone, String province_name, String city_name, String district_name, String address) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        // Edits go through checkAddress, which also takes the record id.
        subscription = apiService.checkAddress(
                address_tag_info,
                id,
                consignee,
                phone,
                province_name,
                city_name,
                district_name,
                address)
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
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        if (result.isSuccess()) {
                            view.saveSuccess();
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void start() {

    }
}
