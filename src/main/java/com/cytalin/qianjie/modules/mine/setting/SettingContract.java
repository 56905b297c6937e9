/*
 * Declares the two sides of the feedback screen: the view shows and ends the loading state and
 * hears of a successful submit, and the presenter takes the method and the typed text and reports
 * back only through those view calls.
 */
package com.cytalin.qianjie.modules.mine.setting;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

/**
 * Contract between the settings and help screen and its presenter.
 */
public interface SettingContract {

    interface View extends BaseView<Presenter> {
        void loadStrat();

        void loadFinish();

        //反馈提交成功
        void feedbackSuccess();
    }

    interface Presenter extends BasePresenter {
        /**
         * info is the feedback text as typed.
         */
        void checkFeedback(String method, String info);
    }
}
