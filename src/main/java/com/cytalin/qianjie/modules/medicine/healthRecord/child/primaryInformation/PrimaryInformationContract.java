/*
 * Defines the two sides of the initial check-up record screen: the view shows loading state and
 * the record's fields, and the presenter loads, creates or edits the record. Results come back
 * through the view's callbacks.
 */
package com.cytalin.qianjie.modules.medicine.healthRecord.child.primaryInformation;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.HealthModel;

/**
 * 产检接口
 */
public interface PrimaryInformationContract {
    interface View extends BaseView<Presenter> {
        void loadData();

        void loadStrat();

        void loadFinish();

        void refreshHealthInfo(HealthModel healthModel);

        void checkSuccess();
    }

    interface Presenter extends BasePresenter {
        void getHealthInfo(String apiKey);

        void checkHealthInfo(String apiKey, String bril_date, String bril_type, String visit_date, String height, String weight, String bmi, String blood_pressure);

        /**
         * Same fields as checkHealthInfo, plus the id of the record to change.
         */
        void editHealthInfo(String apiKey, String id, String bril_date, String bril_type, String visit_date, String height, String weight, String bmi, String blood_pressure);
    }
}
