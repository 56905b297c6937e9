/*
 * Each request runs on the IO scheduler and delivers its result on the Android main thread, where
 * it calls back into the bound view. A response counts as usable only when it reports success and
 * carries data. Other responses show the server's message as a toast. Transport errors are handled
 * per request: banner and pregnancy-day requests toast a generic error, while the index request
 * asks the view to handle missing baby data.
 */
package com.cytalin.qianjie.modules.home;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.home.model.BannerModel;
import com.cytalin.qianjie.modules.home.model.IndexModel;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Issues the home screen's network requests. Each of the three kinds keeps its own subscription:
 * a new request cancels only an earlier one of its kind still running (the banner and the index
 * are asked for together when the screen opens), and destory cancels all three.
 */
public class HomePresenterImpl implements HomeContract.HomePresenter {

  /**
   * 请求句柄
   */
  private Subscription subscription;
  /**
   * Tracks the banner request; `subscription` above is used for the index request.
   */
  private Subscription bannerSubscription;
  private Subscription huaiYunSubscription;

  /**
   * 网络请求接口服务
   */
  private ApiService apiService;

  /**
   * 绑定视图
   */
  private final HomeContract.HomeView view;

  /**
   * The API service is fetched once here and reused for every request.
   */
  public HomePresenterImpl(@NonNull HomeContract.HomeView view) {
    this.view = view;
    apiService = ApiServiceProvider.get().appNetService();
  }

  /**
   * Does nothing, so no data loads until a caller invokes one of the `get...` methods.
   */
  @Override
  public void start() {
  }

  /**
   * Only unsubscribes and leaves the fields set, so the `get...` methods still work afterwards and
   * simply start new requests.
   */
  @Override
  public void destory() {
    // 取消网络请求
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
    if (bannerSubscription != null && !bannerSubscription.isUnsubscribed()) {
      bannerSubscription.unsubscribe();
    }
    if (huaiYunSubscription != null && !huaiYunSubscription.isUnsubscribed()) {
      huaiYunSubscription.unsubscribe();
    }
  }

  @Override
  public void getBannerData(String token, int type) {
    // 取消重复请求
    if (bannerSubscription != null && !bannerSubscription.isUnsubscribed()) {
      bannerSubscription.unsubscribe();
    }
    // Subscribing on IO and observing on the main thread lets `onNext` and `onError` touch the
    // view directly.
    bannerSubscription = apiService.getBannerData(token, type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ApiResult<List<BannerModel>>>() {

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            view.toastError();
          }

          @Override
          public void onNext(ApiResult<List<BannerModel>> result) {
            // A successful response with null data also falls to the toast branch.
            if (result.isSuccess() && result.data != null) {
              view.refreshBanner(result.data);
            } else {
              view.toast(result.message);
            }
          }
        });
  }

  @Override
  public void getIndexData(String token) {
    // 取消重复请求
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
    subscription = apiService.getIndexData(token)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ApiResult<IndexModel>>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            // Only transport errors reach `hintBabyData`; a response that fails the success check
            // is toasted instead.
            view.hintBabyData();
          }

          @Override
          public void onNext(ApiResult<IndexModel> result) {
            if (result.isSuccess() && result.data != null) {
              view.refreshData(result.data);
            } else {
              view.toast(result.message);
            }
          }
        });
  }

  @Override
  public void getHuaiYunStatus(String token, int pregnancyDays) {
    // 取消重复请求
    if (huaiYunSubscription != null && !huaiYunSubscription.isUnsubscribed()) {
      huaiYunSubscription.unsubscribe();
    }

    // Loading is shown before subscribing; onCompleted or onError calls loadFinish.
    view.loadStart();

    // A request replaced by a newer call is unsubscribed and gets neither `onCompleted` nor
    // `onError`; the newer request's own `loadFinish` then ends the loading state.
    huaiYunSubscription = apiService.getHuaiYunStatus(token, pregnancyDays)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ApiResult<IndexModel>>() {
          @Override
          public void onCompleted() {

            view.loadFinish();
          }

          @Override
          public void onError(Throwable e) {
            // Loading is ended before the error toast, because RxJava sends `onError` instead of
            // `onCompleted`, never both.
            view.loadFinish();
            view.toastError();
          }

          @Override
          public void onNext(ApiResult<IndexModel> result) {
            if (result.isSuccess() && result.data != null) {
              IndexModel data = result.data;

              // Only the `huaiyun` and `article` parts of `IndexModel` are passed on; the view's
              // `refreshGaoWeiData` is not called from this request.
              view.refreshHuaiYunData(data.huaiyun);

              view.refreshArticleData(data.article);
            } else {
              view.toast(result.message);
            }
          }
        });
  }
}
