/*
 * Fetches one page of doctors for the view and keeps at most one request in flight. getTypeList
 * cancels any earlier subscription, signals loadStrat, runs the API call on the IO scheduler and
 * delivers the result on the main thread. destory cancels the current request.
 */
package com.cytalin.qianjie.modules.medicine.doctor.doctorsList;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiPageResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.medicine.model.DoctorsModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorsListPresenter implements DoctorsListContract.Presenter {

    private final DoctorsListContract.View view;
    private ApiService apiService;
    private Subscription subscription;

    public DoctorsListPresenter(@NonNull DoctorsListContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getTypeList(String url, int page, int pageSize, String provinceId,
                            String cityId, String sectionId, String name) {
        // Cancelling here means only the latest request's result reaches the view, so fast typing
        // or repeated refreshes cannot deliver stale pages out of order.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        view.loadStrat();
        subscription = apiService.getDoctorsList(url, page, pageSize, provinceId, cityId, sectionId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiPageResult<DoctorsModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the call ends loading as failed and leaves the list
                        // untouched.
                        view.loadFinish(false);
                    }

                    @Override
                    public void onNext(ApiPageResult<DoctorsModel> result) {
                        // Loading ends as a success whenever a response arrives, even when the
                        // server reports failure. In that case the list and page number stay
                        // unchanged and the server's message is shown.
                        view.loadFinish(true);
                        if (result.isSuccess() && result.data != null) {
                            view.refreshTypeList(result.data);
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void start() {
    }

    @Override
    public void destory() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
}
