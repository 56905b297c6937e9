/*
 * Pairs the order-list view with its presenter. The view's `loadData` asks the presenter for a
 * page. The presenter answers through `loadStrat`, `loadFinish`, `refreshOrderList` and
 * `loadNoMoreData`, and reports a finished `editOrder` through `editOrderSuccess`.
 */
package com.cytalin.qianjie.modules.mall.allOrder.child;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.mall.model.OrderModel;

import java.util.List;

public interface OrderListContract {
    interface View extends BaseView<Presenter>{

        void loadData(int page);//加载
        void loadStrat();//加载开始
        void loadFinish(boolean success);//加载结束 成功、失败
        void loadNoMoreData();//没有更多

        void refreshOrderList(List<OrderModel> orders);//刷新订单列表
        /**
         * Receives the same `orderState` value that was passed to `editOrder`.
         */
        void editOrderSuccess(int orderState);
    }

    interface Presenter extends BasePresenter{
        void getOrderList(String action,int orderType, int current, int pageSize);//获取订单
        void editOrder(String action, String orderId, int orderState);// 修改订单状态
    }
}
