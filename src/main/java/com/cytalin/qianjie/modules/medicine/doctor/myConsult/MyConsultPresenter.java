/*
 * Runs the consult list fetch and reply post as Rx requests on the IO scheduler and delivers
 * results on the main thread. Each request calls view.loadStrat first and view.loadFinish on
 * either result or error. A successful list goes to refreshList, a successful post triggers
 * checkConsultSuccess, and any other result is shown with toast.
 */
package com.cytalin.qianjie.modules.medicine.doctor.myConsult;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.medicine.model.DoctorsModel;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyConsultPresenter implements MyConsultContract.Presenter {

    private final MyConsultContract.View view;
    private ApiService apiService;
    /**
     * Shared by both requests, so at most one request of either kind is in flight.
     */
    private Subscription subscription;

    public MyConsultPresenter(@NonNull MyConsultContract.View view) {
        this.view = view;
        this.apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getList(String url) {
        // Starting a fetch cancels whatever request is still pending, including a reply post.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.view.loadStrat();
        subscription = apiService.getConsultList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<List<DoctorsModel.ConsultBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // An error only ends the loading state and shows no message.
                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<List<DoctorsModel.ConsultBean>> listApiResult) {
                        view.loadFinish();
                        // A response that is not successful still ends loading and shows the
                        // server's message with toast.
                        if (listApiResult.isSuccess()) {
                            view.refreshList(listApiResult.data);
                        } else {
                            view.toast(listApiResult.message);
                        }
                    }
                });
    }

    @Override
    public void checkConsult(String url, String floor_uid, String actionid, String pid, String description) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        this.view.loadStrat();
        subscription = apiService.checkConsult(url, floor_uid, actionid, pid, description)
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
                            view.checkConsultSuccess();
                        } else {
                            view.toast(stringApiResult.message);
                        }
                    }
                });
    }

    @Override
    public void start() {

    }


    /**
     * Called from the activity's onDestroy. It cancels the in-flight request so that no view
     * callback runs afterwards.
     */
    @Override
    public void destory() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
