/*
 * Defines the weight-history screen's two sides: the presenter fetches a page of records, and the
 * view reports progress, the page's rows and when no more pages remain.
 */
package com.cytalin.qianjie.modules.medicine.weight.historyList;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;

import java.util.List;

public interface WeightHistoryContract {

    interface WeightHistoryView extends BaseView<WeightHistoryPresenter> {
        void initAdapter();

        void loadData(int page);

        void loadStrat();

        /**
         * The presenter passes false only from its error path.
         */
        void loadFinish(boolean isSuccess);

        void loadNoMoreData();

        void refreshList(List<WeightModel> list);
    }

    interface WeightHistoryPresenter extends BasePresenter {
        void getWeightList(String action, int page, int pageSize);
    }
}
