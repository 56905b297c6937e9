/*
 * Pairs a paged goods-list view with its presenter: the view asks for pages, and the presenter
 * fetches one page for a category and reports back through loadStrat, loadFinish, refreshDataList
 * and loadNoMoreData.
 */
package com.cytalin.qianjie.modules.mall.child;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.mall.model.GoodsModel;

import java.util.List;

public interface MallChildContract {
    interface View extends BaseView<Presenter> {
        void loadData(int pageIndex);

        void loadStrat();

        void loadFinish(boolean isSuccess);

        void loadNoMoreData();

        void refreshDataList(List<GoodsModel> list);
    }

    interface Presenter extends BasePresenter {
        /**
         * catId is the category whose goods are listed.
         */
        void getGoodsList(String reqName, int pageSize, int pageIndex, String catId);
    }
}
