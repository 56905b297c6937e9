/*
 * Defines the two sides of the blood-lipid detail screen. The View methods are what the presenter
 * calls back with progress and results, and the Presenter methods are the fetch, delete and save
 * requests, each keyed by a record id.
 */
package com.cytalin.qianjie.modules.medicine.bloodFat.detail;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.BloodFatModel;

public interface BloodFatDetailContract {

    interface View extends BaseView<Presenter> {

        void loadData();

        void getBloodFatData(BloodFatModel data);

        void loadStrat();

        void loadFinish();

        void deleteWeightById();

        void deleteSuccess();

        void saveData();

        void saveSuccess();
    }

    interface Presenter extends BasePresenter {

        /**
         * The first argument is handed on to the service unchanged.
         */
        void getBloodFatById(String s, String recordId);

        void deleteWeightById(String s, String recordId);

        void saveBloodFatData(String s, String recordId, String tc, String hdl, String tg, String ldl, String date, String description);
    }
}
