/*
 * Pairs the coupon screen with its presenter: the view requests a page of coupon records through
 * getCouponLog and gets loading start, loading finish and the result model back.
 */
package com.cytalin.qianjie.modules.mine.coupon;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.mine.model.MyCouponModel;

public interface MyCouponContract {

    interface Presenter extends BasePresenter {
       void getCouponLog(String key, int page, int pageSize);

    }

    interface View extends BaseView<Presenter> {
        void loadData(int pageIndex);
        void loadStrat();
        void loadFinish();
        void refreshMyCoupon(MyCouponModel myCouponModel);
    }
}
