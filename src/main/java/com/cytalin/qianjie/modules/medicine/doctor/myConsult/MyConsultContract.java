/*
 * Declares the calls between the consult screen and its presenter: the presenter fetches the list
 * or posts a reply, and the view receives loading, list and success callbacks.
 */
package com.cytalin.qianjie.modules.medicine.doctor.myConsult;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.DoctorsModel;

import java.util.List;

public interface MyConsultContract {

    interface Presenter extends BasePresenter {

        void getList(String url);

        /**
         * The url comes from a string resource. The description already carries the reply prefix
         * and content built by the view.
         */
        void checkConsult(String url, String floor_uid, String actionid, String pid, String description);

    }

    interface View extends BaseView<MyConsultContract.Presenter> {

        void initAdapter();

        void loadData();

        void loadStrat();

        void loadFinish();

        void refreshList(List<DoctorsModel.ConsultBean> consults);

        void checkConsultSuccess();
    }
}
