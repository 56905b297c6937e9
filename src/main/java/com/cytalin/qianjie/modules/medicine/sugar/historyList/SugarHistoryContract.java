/*
 * Links the history list screen and its presenter: the view asks for a page by number and size,
 * and the presenter replies with rows, loading state and an end-of-data signal.
 */
package com.cytalin.qianjie.modules.medicine.sugar.historyList;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;

import java.util.List;

public interface SugarHistoryContract {
    interface Presenter extends BasePresenter {
        void getWeightList(String url, int pageNo, int pageSize);
    }

    interface View extends BaseView<Presenter> {
        void initAdapter();

        void loadData(int pageNo);

        void loadStrat();

        void loadFinish(boolean success);

        void loadNoMoreData();

        void refreshList(List<WeightModel> weightList);
    }
}
