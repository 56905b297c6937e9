/*
 * Sends the payment screen's three requests (order detail, address list and order check), each run
 * on the IO thread with its reply handed back on the main thread. Every request calls
 * view.loadStrat() before it starts and view.loadFinish() once a reply or an error arrives, so the
 * loading state is closed on both paths. A network error only closes that state, while a
 * server-side failure also toasts the server message. All requests go into one
 * CompositeSubscription, which destory() clears. For the order check, payWay decides which payment
 * callback the view receives.
 */
package com.cytalin.qianjie.modules.mall.orderPay;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.cytalin.qianjie.api.ApiResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.mall.model.OrderDetailModel;
import com.cytalin.qianjie.modules.mall.model.WXOrderModel;
import com.cytalin.qianjie.modules.mine.address.model.AddressModel;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the order payment screen. The order detail and address requests start together,
 * so no request cancels another; every one is kept until destory() cancels those still running.
 */
public class OrderPayPresenter implements OrderPayContract.OrderPayPresenter {
    /**
     * Receives every callback; replies to requests still running reach this view until destory()
     * is called.
     */
    private final OrderPayContract.OrderPayView view;
    private ApiService apiService;
    /**
     * Final and only ever cleared, never unsubscribed, so it still accepts new requests after
     * destory().
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public OrderPayPresenter(@NonNull OrderPayContract.OrderPayView view) {
        this.view = view;
        this.apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getOrderDetailData(String url, String token) {
        view.loadStrat();
        subscriptions.add(apiService.getOrder(url, token)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApiResult<OrderDetailModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<OrderDetailModel> result) {
                        view.loadFinish();
                        // A success with null data is handled like a failure and shows the server
                        // message.
                        if (result.isSuccess() && result.data != null) {
                            view.refreshData(result.data);
                        } else {
                            view.toast(result.message);
                        }
                    }
                }));
    }

    @Override
    public void getAddressList(String token) {
        view.loadStrat();
        subscriptions.add(apiService.getAddress(token)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApiResult<List<AddressModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<List<AddressModel>> result) {
                        view.loadFinish();
                        if (result.isSuccess() && result.data != null) {
                            // Only the first address is shown. An empty list or a null first entry
                            // leaves the view's address unchanged and shows no toast.
                            if (result.data.size() > 0 && result.data.get(0) != null) {
                                view.refreshAddress(result.data.get(0));
                            }
                        } else {
                            view.toast(result.message);
                        }
                    }
                }));
    }

    @Override
    public void checkOrder(String orderInfo, String url, int address, String backId,
                           String carId, final int pointPrice, final int moneyType,
                           final int payWay, String leaveMessage, String invoice) {
        view.loadStrat();
        // payWay is declared final so the anonymous observer can still read it when the reply
        // arrives.
        subscriptions.add(apiService.checkOrder(orderInfo, url, address, backId, carId, pointPrice, moneyType, payWay, leaveMessage, invoice)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApiResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFinish();
                    }

                    @Override
                    public void onNext(ApiResult<String> result) {
                        view.loadFinish();            // 不管成功还是失败都走这里
                        if (result.isSuccess() && result.data != null) {
                            // The reply's data is a JSON text whose fields depend on the chosen
                            // payWay.
                            JSONObject jsonObject = JSONObject.parseObject(result.data);
                            // payWay 0 parses the jsApiParameters field into a
                            // WXOrderModel.JsApiParametersBean for getWXPay. Any other value, not
                            // only 1, reads the url field and passes it to getZFBPay.
                            if (payWay == 0) {
                                WXOrderModel.JsApiParametersBean bean = JSONObject.parseObject(jsonObject.getString("jsApiParameters"), WXOrderModel.JsApiParametersBean.class);
                                view.getWXPay(bean);
                            } else {
                                String url = jsonObject.getString("url");
                                view.getZFBPay(url);
                            }
                        } else {
                            view.toast(result.message);
                        }
                    }
                }));
    }

    @Override
    public void destory() {
        // clear() unsubscribes every request still running and empties the composite.
        // unsubscribe() would instead make the composite cancel anything added to it later.
        subscriptions.clear();
    }

    @Override
    public void start() {

    }
}
