/*
 * Fetches the child regions of a parent id from the network service for the address dialog. The
 * request runs on the IO scheduler and its result is delivered on the main thread. At most one
 * subscription is held: a new request or destory cancels any request still running, so an older
 * reply cannot reach the view after a newer request starts. Successful replies carrying data go to
 * refreshList, other replies show their message, and failures show the generic error toast.
 */
package com.cytalin.qianjie.widget.addressSecect;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.widget.addressSecect.model.AddressSelectModel;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressPresenter implements AddressContract.Presenter {

    private AddressContract.View view;
    private Subscription subscription;

    private ApiService apiService;

    public AddressPresenter(AddressContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    /**
     * Does nothing; loading starts only when the view calls getRegionListById.
     */
    @Override
    public void start() {

    }

    @Override
    public void getRegionListById(int parentId) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        view.loadStart();
        subscription = apiService.getRegionListById(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<List<AddressSelectModel>>>() {
                    @Override
                    public void onCompleted() {
                        view.loadFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toastError();
                    }

                    @Override
                    public void onNext(ApiResult<List<AddressSelectModel>> listApiResult) {
                        // A success with null data is treated like a failure and shows the
                        // message. loadFinish runs only from onCompleted, so it is not reached
                        // after onError.
                        if (listApiResult.isSuccess() && listApiResult.data != null) {
                            view.refreshList(listApiResult.data);
                        } else {
                            view.toast(listApiResult.message);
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
