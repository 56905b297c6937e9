package com.cytalin.qianjie.modules.account.general;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

/**
 * Pairs the general-info screen with its presenter.
 */
public interface GeneralInfoContract {
    interface Presenter extends BasePresenter {
        /**
         * s, type and mobile go to the API call unchanged.
         */
        void sendAuthCode(String s, int type, String mobile);
    }
    interface View extends BaseView<Presenter> {
        /**
         * 读取开始
         */
        void loadStart();
        /**
         * 读取结束
         */
        void loadFinish();
    }
}
