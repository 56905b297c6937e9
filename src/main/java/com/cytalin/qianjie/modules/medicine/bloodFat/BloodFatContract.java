/*
 * Pairs the blood-fat screen with its presenter. The view calls saveData, and the presenter
 * reports back through loadStrat, loadFinish and saveSuccess.
 */
package com.cytalin.qianjie.modules.medicine.bloodFat;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

/**
 * 血脂检测
 */

public interface BloodFatContract {

    interface BloodFatPresenter extends BasePresenter {

        /**
         * Every value, including the date and numeric readings, is passed as a string.
         */
        void saveBloodFatData(String checkType, String tc, String hdl, String tg, String ldl, String checkAt, String result);
    }

    interface BloodFatView extends BaseView<BloodFatPresenter>{

        void saveData();

        void loadStrat();

        void loadFinish();

        void saveSuccess();
    }
}
