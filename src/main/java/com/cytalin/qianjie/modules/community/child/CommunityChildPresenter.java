/*
 * Runs the network calls behind the community child list: pages of posts by category, and like
 * toggles. Each request subscribes on the IO scheduler and delivers results on the Android main
 * thread to the view. A list answer is either appended or ends paging, decided by comparing the
 * requested page with totalPages. Both kinds of request report their outcome through
 * view.loadFinish.
 */
package com.cytalin.qianjie.modules.community.child;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiPageResult;
import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.community.model.CommunityChildModel;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A new list request cancels the list request still running. Likes are kept apart, all of them, so
 * none cancels a list load or another like whose answer its row still waits for; destory cancels
 * every request.
 */
public class CommunityChildPresenter implements CommunityChildContract.Presenter {

    private final CommunityChildContract.View view;
    /**
     * The list request now tracked; each getListByType replaces it.
     */
    private Subscription subscription;
    /**
     * Holds every like request so destory can cancel them together.
     */
    private final CompositeSubscription praiseSubscriptions = new CompositeSubscription();
    private ApiService apiService;

    public CommunityChildPresenter(@NonNull CommunityChildContract.View view) {
        this.view = view;
        apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getListByType(String url, Map<String, String> params) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Read now because the fragment reuses and overwrites this map on its next load. params
        // must hold a numeric "pageNum", or Integer.valueOf throws.
        int pageNum = Integer.valueOf(params.get("pageNum"));
        subscription = apiService.getCommunityListByType(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiPageResult<CommunityChildModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish(false);
                    }

                    @Override
                    public void onNext(ApiPageResult<CommunityChildModel> result) {
                        // Called for any delivered response, even one the server marks as failed,
                        // since the request itself completed.
                        view.loadFinish(true);
                        if (result.isSuccess() && result.data != null) {
                            // Example: with totalPages 3, page 3 is appended but page 4 calls
                            // loadNoMoreData and leaves the list unchanged.
                            if(pageNum <= result.totalPages){
                                view.refreshDataList(result.data);
                            } else {
                                view.loadNoMoreData();
                            }
                        } else {
                            // A failed or empty result leaves the list as it is and only shows the
                            // server message.
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void checkPraise(String url, final String id, final int position) {
        praiseSubscriptions.add(apiService.checkPraise(url, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A like failure also goes through loadFinish, which the fragment passes
                        // on to its refresh layout.
                        view.loadFinish(false);
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish(true);
                        if (result.isSuccess()) {
                            // position is the one captured at the tap, and praiseSuccess checks it
                            // against the current list size.
                            view.praiseSuccess(position);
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
        // After this, CompositeSubscription cancels any like request added later as soon as it is
        // added.
        praiseSubscriptions.unsubscribe();
    }

}
