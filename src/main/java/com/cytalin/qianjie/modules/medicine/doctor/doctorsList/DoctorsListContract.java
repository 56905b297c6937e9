/*
 * Declares the two sides of the doctor list screen: the view loads pages and shows progress and
 * results, and the presenter runs the filtered list request.
 */
package com.cytalin.qianjie.modules.medicine.doctor.doctorsList;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.DoctorsModel;

import java.util.List;

public interface DoctorsListContract {

    interface View extends BaseView<Presenter> {
        void initAdapter();
        void loadData(int page);
        void loadStrat();
        void loadFinish(boolean isSuccess);
        void refreshTypeList(List<DoctorsModel> list);
    }

    interface Presenter extends BasePresenter {
        /**
         * All filters are sent again with each request.
         */
        void getTypeList(String url, int page, int pageSize, String provinceId,
                         String cityId, String sectionId, String name);
    }
}
