/*
 * Declares the calls each side of the blood pressure detail screen makes on the other. The view
 * asks for load, save and delete through the Presenter, and the presenter answers through the
 * View's loading, data and success callbacks.
 */
package com.cytalin.qianjie.modules.medicine.bloodPressure.detail;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;

/**
 * Contract between the blood pressure record screen and its presenter. The record is a
 * WeightModel whose title holds the reading, e.g. "120/80 mmHg".
 */
public interface BloodPressureDetailContract {

    interface View extends BaseView<Presenter> {
        void loadData();

        void deleteWeightById();

        void saveData();

        void loadStrat();

        void loadFinish();

        void saveSuccess();

        void getWeightData(WeightModel model);

        void deleteSuccess();
    }

    interface Presenter extends BasePresenter {
        /**
         * action is the string resource value of the API action, passed through unchanged.
         */
        void getWeightById(String action, String recordId);

        /**
         * recordId names the record being edited; bloodPressure, date and content are the texts
         * exactly as shown on screen.
         */
        void saveWeightData(String action, String recordId, String bloodPressure, String date, String content);

        /**
         * Takes only the id; nothing about the record's content is sent.
         */
        void deleteWeightById(String action, String recordId);
    }
}
