/*
 * Runs the doctor detail request and reply posts on an IO thread and delivers their results on the
 * main thread. Each request calls loadStrat first and loadFinish on its result or error. A
 * successful detail goes to refreshDoctorsDetail, a successful post goes to checkConsultSuccess,
 * and a failed result's message goes to toast.
 */
package com.cytalin.qianjie.modules.medicine.doctor.doctorsDetail;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.medicine.model.DoctorsModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A detail load cancels the one still running; every reply is kept until it lands, so a load
 * never cancels a reply nor a reply a load.
 */
public class DoctorsDetailPresenterImpl implements DoctorsDetailContract.Presenter {

    private final DoctorsDetailContract.View view;
    private ApiService apiService;
    /**
     * Holds only the latest detail request; replies are tracked separately in replies.
     */
    private Subscription subscription;
    private final CompositeSubscription replies = new CompositeSubscription();

    public DoctorsDetailPresenterImpl(@NonNull DoctorsDetailContract.View view) {
        this.view = view;
        this.apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {
    }

    @Override
    public void getDoctorsDetail(String url, String id) {
        // Cancelling the older load keeps a slow earlier response from overwriting a newer one.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService
                .getDoctorsDetail(url, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<DoctorsModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only ends the progress state; no message is shown.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<DoctorsModel> result) {
                        view.loadFinish();
                        // A success flag without data is treated as a failure, and its message is
                        // toasted.
                        if (result.isSuccess() && result.data != null) {
                            view.refreshDoctorsDetail(result.data);
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void checkConsult(String url, String uid, String actionid, String parent_id, String description) {
        view.loadStrat();
        // Each post is added to the composite so destory can cancel it.
        replies.add(apiService
                .checkConsult(url, uid, actionid, parent_id, description)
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
                            view.checkConsultSuccess();
                        } else {
                            view.toast(result.message);
                        }
                    }
                }));
    }

    @Override
    public void destory() {
        // Cancels the load and every reply still running, so no callback reaches the destroyed
        // activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // clear cancels the held posts but, unlike unsubscribe, leaves the composite usable, so a
        // post added afterwards is still sent instead of being cancelled at once.
        replies.clear();
    }
}
