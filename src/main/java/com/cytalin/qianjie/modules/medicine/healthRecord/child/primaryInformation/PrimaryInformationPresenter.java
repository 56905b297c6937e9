/*
 * Runs the record's network calls for the fragment: one load and two saves, create and edit. Each
 * runs on the I/O scheduler and delivers its result on the Android main thread. Every call first
 * cancels the still-running call of its kind, then tells the view to show loading; a success,
 * server failure or error each hides it again. A successful load hands the record to
 * refreshHealthInfo, and a save toasts the server message and calls checkSuccess on success.
 * destory cancels whatever is still running, so no callback reaches the view afterwards.
 */
package com.cytalin.qianjie.modules.medicine.healthRecord.child.primaryInformation;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.medicine.model.HealthModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 产检接口实现
 */
public class PrimaryInformationPresenter implements PrimaryInformationContract.Presenter {
    /**
     * Captured by every observer below, so it stays referenced while a call is pending.
     */
    private final PrimaryInformationContract.View view;

    private ApiService apiService;
    /**
     * The load, and the save (new or edited record). A new load cancels the load still running,
     * a new save the save; destory cancels both.
     */
    private Subscription subscription;
    private Subscription saveSubscription;

    public PrimaryInformationPresenter(@NonNull PrimaryInformationContract.View view) {
        this.view = view;
        // The service is fetched once and shared by all three calls.
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void destory() {
        // Unsubscribing stops delivery. A null or already finished subscription is skipped.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        if (saveSubscription != null && !saveSubscription.isUnsubscribed())
            saveSubscription.unsubscribe();
    }

    @Override
    public void start() {

    }

    /**
     * 获取初检信息
     */
    @Override
    public void getHealthInfo(String api_key) {
        // Cancelling first means only the newest load can reach refreshHealthInfo, so the repeated
        // loads from onSupportVisible cannot deliver an older result after a newer one.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        view.loadStrat();
        subscription = apiService.getHealthInfo(api_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<HealthModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors only hide the loading indicator. The view
                        // keeps its current contents and shows no message.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<HealthModel> result) {
                        view.loadFinish();
                        if (result.isSuccess()) {
                            // result.data may be null; the view then leaves its fields unchanged.
                            view.refreshHealthInfo(result.data);
                        } else {
                            // A server-side failure shows the server's message instead of changing
                            // the fields.
                            view.toast(result.message);
                        }
                    }
                });
    }

    /**
     * 保存初检信息
     */
    @Override
    public void checkHealthInfo(String api_key, String bril_date, String bril_type, String visit_date, String height, String weight, String bmi, String blood_pressure) {
        // Create and edit share saveSubscription, so a new save of either kind cancels any pending
        // one.
        if (saveSubscription != null && !saveSubscription.isUnsubscribed())
            saveSubscription.unsubscribe();
        view.loadStrat();
        saveSubscription = apiService.checkHealthInfo(api_key, bril_date, bril_type, visit_date, height, weight, bmi, blood_pressure)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The save outcome is unknown here; the fields keep what the user entered.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        // The message is shown whether or not the save succeeded.
                        view.toast(result.message);
                        // Only a successful save reports back through checkSuccess.
                        if (result.isSuccess()) {
                            view.checkSuccess();
                        }
                    }
                });
    }

    /**
     * 修改初检信息
     */
    @Override
    public void editHealthInfo(String api_key, String id, String bril_date, String bril_type, String visit_date, String height, String weight, String bmi, String blood_pressure) {
        // Same flow as checkHealthInfo, with the loaded record id added to the request.
        if (saveSubscription != null && !saveSubscription.isUnsubscribed())
            saveSubscription.unsubscribe();
        view.loadStrat();
        saveSubscription = apiService.editHealthInfo(api_key, id, bril_date, bril_type, visit_date, height, weight, bmi, blood_pressure)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with a create, an error only hides the indicator.
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();
                        view.toast(result.message);
                        if (result.isSuccess()) {
                            view.checkSuccess();
                        }
                    }
                });
    }
}
