package com.cytalin.qianjie.modules.medicine.waistHipCircumference.detail;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;

/**
 * Links the detail screen to its presenter. Every presenter call takes a type string first, which
 * the view reads from string resources.
 */
public interface WaistHipCircumferenceDetailContract {

    interface View extends BaseView<Presenter> {
        void deleteWeightById();

        void saveData();

        void loadStrat();

        void loadFinish();

        void saveSuccess();

        /**
         * Called with the fetched record. The presenter calls it only when the data is not null.
         */
        void getWeightData(WeightModel weightModel);

        void loadData();

        void deleteSuccess();
    }

    /**
     * Get, delete and save take the record id. Save also takes the same four values as the add
     * screen.
     */
    interface Presenter extends BasePresenter {
        void getWeightById(String type, String id);

        void saveWeightData(String type, String id, String title, String date, String details);

        void deleteWeightById(String type, String id);
    }
}
