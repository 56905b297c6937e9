/*
 * Defines the add screen's view callbacks and a presenter whose one method sends a record's type,
 * title, date and details.
 */
package com.cytalin.qianjie.modules.medicine.waistHipCircumference;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

public interface WaistHipCircumferenceContract {

    interface View extends BaseView<Presenter> {
        void saveData();

        void loadStrat();

        void loadFinish();

        void saveSuccess();
    }

    interface Presenter extends BasePresenter {
        void saveWeightData(String type, String title, String date, String details);
    }
}
