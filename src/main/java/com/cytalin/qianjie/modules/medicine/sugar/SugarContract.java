/*
 * Pairs the screen and presenter interfaces: the view receives load and success callbacks, and the
 * presenter accepts the record to save.
 */
package com.cytalin.qianjie.modules.medicine.sugar;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

public interface SugarContract {
    interface View extends BaseView<Presenter> {

        void saveData();
        void loadStrat();
        void loadFinish();
        void saveSuccess();

    }

    interface Presenter extends BasePresenter {

        void saveWeightData(String category,String title,String time,String description);

    }
}
