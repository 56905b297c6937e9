/*
 * Pairs the cart screen's view callbacks with the presenter's requests. Each presenter method
 * takes its request path from the caller. Results come back through loadStrat and loadFinish, plus
 * refreshData, delectCart or returnOrderId.
 */
package com.cytalin.qianjie.modules.mall.shopCar;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.mall.model.ShopCarModel;

import java.util.List;

/**
 * 购物车
 */
public interface ShopCarContract {
    interface ShopCarContractView extends BaseView<ShopCarContractPresenter> {
        void loadData();
        void loadStrat();
        void loadFinish();
        void refreshData(List<ShopCarModel> shopCarModels);
        void delectCart();
        void returnOrderId(String id);
    }
    interface ShopCarContractPresenter extends BasePresenter {
        void getShopCarData(String url);
        void editCartNum(String url, String carId, int goodsNum);
        void delCart(String url, String carid);
        void checkOrder(String path, String cartIds);
    }
}
