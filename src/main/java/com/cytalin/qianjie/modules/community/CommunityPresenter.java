/*
 * Runs the community screen's two network requests with RxJava, fetching on the io scheduler and
 * delivering on the Android main thread, and passes results or error toasts to the view. Both
 * requests share one subscription field, so starting either cancels the other if it is still
 * running. The banner request leads into the category request when it completes or fails, and
 * destory cancels whatever is pending.
 */
package com.cytalin.qianjie.modules.community;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.community.model.CommunityTypeModel;
import com.cytalin.qianjie.modules.home.model.BannerModel;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityPresenter implements CommunityContract.Presenter {
    private final CommunityContract.View view;
    private ApiService apiService;
    /**
     * Holds only the latest request; it is unsubscribed before each new one and in destory.
     */
    private Subscription subscription;

    public CommunityPresenter(@NonNull CommunityContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void start() {
    }

    @Override
    public void destory() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void getTypeList(String method) {
        // This also runs in the chain from getBannerData: its onCompleted calls here, by which
        // point the banner subscription has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = apiService.getCommunityTypeList(method)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<CommunityTypeModel>>() {

                    @Override
                    public void onNext(ApiResult<CommunityTypeModel> result) {
                        // Categories reach the view only when the call succeeded and article_cat
                        // is non-null with at least one entry; an empty list shows the server
                        // message as a toast instead.
                        if (result.isSuccess() && result.data != null && result.data.article_cat != null
                                && result.data.article_cat.size() > 0) {
                            view.refreshTypeList(result.data.article_cat);
                        } else {
                            view.toast(result.message);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.toastError();
                    }
                });
    }

    @Override
    public void getBannerData(String method, int bannerType) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = apiService.getBannerData(method, bannerType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<List<BannerModel>>>() {

                    @Override
                    public void onNext(ApiResult<List<BannerModel>> result) {
                        // Unlike categories, an empty banner list is still passed on and clears
                        // the banner.
                        if (result.isSuccess() && result.data != null) {
                            view.refreshBanner(result.data);
                        } else {
                            view.toast(result.message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Categories are requested once the banner request has ended, here or, when
                        // it failed, in onError.
                        view.loadDataForType();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed banner request still leads to loading categories, so the tabs
                        // appear without banners.
                        view.toastError();
                        view.loadDataForType();
                    }
                });
    }
}
