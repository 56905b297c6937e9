/*
 * Defines the two sides of the order-review screen: the view shows and hides loading and closes
 * after a successful submit, and the presenter sends the review.
 */
package com.cytalin.qianjie.modules.mall.appraise;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

public interface OrderAppraiseContract {
    interface View extends BaseView<Presenter> {

        public void loadStrat();

        public void loadData();

        public void loadFinish();

        /**
         * 提交成功后调用
         */
        void refreshSuccess();
    }

    interface Presenter extends BasePresenter {
        //提交商品评价
        void checkGoodsComment(String action, String orderId, String content, String scores);
    }
}
