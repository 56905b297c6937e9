/*
 * Defines the two sides of the mall detail screen. The view asks the presenter to fetch a goods
 * detail, add to cart or buy now, and the presenter answers through the load start and finish
 * calls, refreshData with the model, and returnOrderId.
 */
package com.cytalin.qianjie.modules.mall.detail;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.mall.model.MallDetailModel;

public interface MallDetailContract {

    interface MallDetailPresenter extends BasePresenter {
        void getMallDetail(String apiName,String goods_id);
        void addGoodsToCart(String apiName,String goods_id,String spec_key,String spec_key_nam,int buyNum);
        void buyNow(String apiName,String goods_id,String spec_key,String spec_key_nam,int buyNum);
    }

    interface MallDetailView extends BaseView<MallDetailPresenter>{

        void loadData();

        void loadStrat();

        void loadFinish();

        void refreshData(MallDetailModel specModel);

        void returnOrderId(String orderid);
    }
}
