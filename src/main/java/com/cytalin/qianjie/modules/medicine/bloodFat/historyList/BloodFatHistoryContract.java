/*
 * Pairs the blood-fat history screen with its presenter: the View side receives loading-state and
 * list callbacks, and the Presenter side fetches one page of records per call.
 */
package com.cytalin.qianjie.modules.medicine.bloodFat.historyList;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.BloodFatModel;

import java.util.List;

//血脂记录
public interface BloodFatHistoryContract {

    interface View extends BaseView<BloodFatHistoryContract.Presenter> {

        void initAdapter();

        void loadData(int page);

        void loadStrat();

        void loadFinish(boolean success);

        void loadNoMoreData();

        /**
         * list holds one page of records. The view appends it, or after a page-1 reset replaces
         * the rows shown.
         */
        void refreshList(List<BloodFatModel> list);
    }

    interface Presenter extends BasePresenter {

        /**
         * The page is 1-based. action is passed straight to the API call.
         */
        void getBloodFatList(String action, int pageIndex, int pageSize);

    }
}
