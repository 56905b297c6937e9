/*
 * Pairs the consult screen with its presenter: the presenter submits the question and uploads
 * images. It reports back through the loading callbacks, checkSuccess, and updateSuccess with each
 * image URL.
 */
package com.cytalin.qianjie.modules.medicine.doctor.consult;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

public interface ConsultContract {
    interface View extends BaseView<Presenter> {
        void loadStrat();

        void loadFinish();

        void checkSuccess();

        void updateSuccess(String imageUrl);
    }

    interface Presenter extends BasePresenter {
        void checkConsult(String url, String title, String id,String question,String fileImages);

        void updateImage(String url,String path);
    }
}
