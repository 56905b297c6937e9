/*
 * Contract between MallFragment and MallPresenter: the view asks for categories through
 * getTypeList and receives them through refreshTypeList.
 */
package com.cytalin.qianjie.modules.mall;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.mall.model.MallTypeModel;

import java.util.List;

public interface MallContract {
    /**
     * MallPresenter calls these on the main thread.
     */
    interface View extends BaseView<Presenter> {
        /**
         * MallFragment passes these to setLoadStart and setLoadFinish.
         */
        void loadStrat();

        void loadFinish();

        //加载商城类别
        void loadDataForType();

        //刷新类别
        void refreshTypeList(List<MallTypeModel.GoodsCatBean> typeList);
    }

    interface Presenter extends BasePresenter {
        //加载商城类别
        void getTypeList(String method);
    }
}
