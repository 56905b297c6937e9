/*
 * Pairs the add-blood-pressure form with its presenter: the presenter saves one record and reports
 * loading and success back through View.
 */
package com.cytalin.qianjie.modules.medicine.bloodPressure;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

//血压页面
public interface BloodPressureContract {

    interface View extends BaseView<BloodPressureContract.Presenter> {

        void loadStrat();

        void loadFinish();

        void saveSuccess();

        void saveData();
    }

    interface Presenter extends BasePresenter {

        /**
         * action is the API action string; the other three values are sent as the form shows them.
         */
        void saveWeightData(String action, String bloodPressure, String date, String content);

    }
}
