/*
 * Pairs the order-detail screen with its presenter. The presenter drives the View's load callbacks
 * and results, and the View calls getOrderDetailData and editOrder. The presenter's toast calls
 * come from BaseView.
 */
package com.cytalin.qianjie.modules.mall.orderDetail;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.mall.model.OrderDetailModel;

public interface OrderDetailContract {

    interface View extends BaseView<Presenter> {
        void initAdapter();

        void loadData();

        void loadStrat();

        void loadFinish();

        void refreshData(OrderDetailModel model);

        void editOrderSuccess(int action);
    }

    interface Presenter extends BasePresenter {
        void getOrderDetailData(String action, String orderId);

        /**
         * type is sent unchanged and later handed back to View.editOrderSuccess. The activity uses
         * 1 for receipt confirmation and 2 for cancellation.
         */
        void editOrder(String action, String orderId, int type);
    }

}
