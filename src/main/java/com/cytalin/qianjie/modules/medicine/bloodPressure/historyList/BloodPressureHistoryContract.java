/*
 * Pairs the blood-pressure history screen with its presenter: the screen asks for pages through
 * loadData, and the presenter reports back through loadStrat, loadFinish, refreshList and
 * loadNoMoreData.
 */
package com.cytalin.qianjie.modules.medicine.bloodPressure.historyList;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;

import java.util.List;

public interface BloodPressureHistoryContract {
    interface View extends BaseView<Presenter> {

        void initAdapter();

        void loadData(int page);

        void loadStrat();

        void loadFinish(boolean isSuccess);

        void loadNoMoreData();

        void refreshList(List<WeightModel> list);
    }

    interface Presenter extends BasePresenter {

        void getWeightList(String url, int page, int pageSize);
    }
}
