/*
 * Defines the two sides of the doctor detail screen: the presenter loads a doctor and posts
 * replies, and the view shows progress, fills the page and reloads after a posted reply.
 */
package com.cytalin.qianjie.modules.medicine.doctor.doctorsDetail;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.medicine.model.DoctorsModel;

public interface DoctorsDetailContract {
    interface Presenter extends BasePresenter {
        void getDoctorsDetail(String url ,String id);
        /**
         * parent_id carries the consultation id, and description carries the reply text already
         * formatted by the view.
         */
        void checkConsult(String url, String uid, String actionid, String parent_id, String description);
    }

    interface View extends BaseView<Presenter> {
        void initAdapter();

        void loadData();

        void loadStrat();

        void loadFinish();

        void refreshDoctorsDetail(DoctorsModel data);

        void checkConsultSuccess();
    }
}
