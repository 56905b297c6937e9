/*
 * Declares the add-weight screen's callbacks and its one presenter request, saveWeightData, which
 * the view calls from saveData.
 */
package com.cytalin.qianjie.modules.medicine.weight;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

public interface WeightContract {

    interface View extends BaseView<Presenter> {
        void saveData();

        void loadStrat();

        void loadFinish();

        void saveSuccess();
    }
    interface Presenter extends BasePresenter {
        void saveWeightData(String tag, String weight, String date, String describe);
    }
}
