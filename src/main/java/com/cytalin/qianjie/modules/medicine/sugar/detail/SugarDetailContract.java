/*
 * Pairs the detail screen with its presenter: the view triggers load, delete and save, and the
 * presenter reports progress, the fetched record and success back.
 */
package com.cytalin.qianjie.modules.medicine.sugar.detail;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;

public interface SugarDetailContract {
    interface Presenter extends BasePresenter {
        void getWeightById(String url, String recordId);

        void deleteWeightById(String url, String recordId);

        /**
         * Title, date and description come, in that order, from the activity's value, date and
         * content fields.
         */
        void saveWeightData(String url, String recordId, String title, String date, String description);
    }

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
}
