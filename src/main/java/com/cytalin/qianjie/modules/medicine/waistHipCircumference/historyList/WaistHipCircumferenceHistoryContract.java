/*
 * Declares the callbacks between the waist-hip history screen and its presenter. The view asks for
 * a page with getWeightList, and the presenter reports back through loadStrat, loadFinish,
 * loadNoMoreData and refreshList.
 */
package com.cytalin.qianjie.modules.medicine.waistHipCircumference.historyList;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;

import java.util.List;

public interface WaistHipCircumferenceHistoryContract {

    interface View extends BaseView<Presenter> {

        void initAdapter();

        void loadData(int pageNumber);

        void loadStrat();

        void loadFinish(boolean success);

        void loadNoMoreData();

        void refreshList(List<WeightModel> weightList);
    }
    interface Presenter extends BasePresenter {
        /**
         * subTag is passed through to the API unchanged. The activity supplies it from a string
         * resource.
         */
        void getWeightList(String subTag, int pageNumber, int pageSize);
    }
}
