/*
 * Fetches the department list off the main thread and reports back to the view. Each
 * getSectionList call cancels any previous subscription, shows loading, runs the request on the io
 * scheduler and delivers the result on the main thread. destory cancels the current subscription
 * and must be called when the view goes away, which SectionActivity does in onDestroy.
 */
package com.cytalin.qianjie.modules.medicine.doctor.section;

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

public class SectionPresenter implements SectionContract.Presenter {
    private ApiService apiService;
    private final SectionContract.View view;
    /**
     * Holds only the latest request, so a repeat call or destory can cancel it.
     */
    private Subscription subscription;

    public SectionPresenter(@NonNull SectionContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getSectionList(String selectSection) {
        // Cancelling first means only the newest request can reach the view; a response to an
        // older one is dropped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getSectionList(selectSection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<List<SelectAddressModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only ends the loading state; nothing is shown to the user and
                        // the list keeps its current contents.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<List<SelectAddressModel>> result) {
                        // Loading ends before the branch, so both outcomes clear it. A successful
                        // result with null data is handled like a failure and shows
                        // result.message.
                        view.loadFinish();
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

    @Override
    public void start() {

    }
}
