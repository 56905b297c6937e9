/*
 * Pairs the department screen with its presenter: the view exposes loading callbacks and a way to
 * replace its list, and the presenter takes one string that it sends as the department-list
 * request.
 */
package com.cytalin.qianjie.modules.medicine.doctor.section;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.model.SelectAddressModel;

import java.util.List;

public interface SectionContract {

    interface View extends BaseView<Presenter> {

        void initAdapter();

        void loadData();

        void loadFinish();

        void loadStrat();

        void refreshAddressList(List<SelectAddressModel> addressList);
    }

    interface Presenter extends BasePresenter{
        /**
         * The argument is passed unchanged to ApiService.getSectionList; SectionActivity supplies
         * it from a string resource.
         */
        void getSectionList(String selectSection);
    }
}
