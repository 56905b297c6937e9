/*
 * Defines the two halves of the weight-detail screen: the presenter runs load, save and delete
 * requests, and the view reports progress and results back.
 */
package com.cytalin.qianjie.modules.medicine.weight.detail;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;

public interface WeightDetailContract {

    /**
     * The presenter calls loadStrat before each request and loadFinish when it ends; toast and
     * toastError, which the presenter also calls, are not declared here and come through BaseView.
     */
    interface WeightDetailView extends BaseView<WeightDetailPresenter> {
        void loadData();

        void deleteWeightById();

        void saveData();

        void loadStrat();

        void loadFinish();

        void saveSuccess();

        void getWeightData(WeightModel model);

        void deleteSuccess();
    }

    interface WeightDetailPresenter extends BasePresenter {
        void getWeightById(String action, String weightId);

        /**
         * weightId names the record being edited; weight, date and content are the texts exactly
         * as shown on screen.
         */
        void saveWeightData(String action, String weightId, String weight, String date, String content);

        void deleteWeightById(String action, String weightId);
    }
}
