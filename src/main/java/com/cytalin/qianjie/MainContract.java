/*
 * Defines the two-way contract between the main screen and its presenter: the view asks for the
 * startup image, an update check and a client-id check, each with a description string, and the
 * presenter answers through setCurrentItem, saveSplashImage and checkUpdate(CheckUpModel).
 */
package com.cytalin.qianjie;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.model.CheckUpModel;

public interface MainContract {
    interface Presenter extends BasePresenter{
        /**
         * 显示启动页面
         */
        void getStartupImage(String desc);

        void checkUpdate(String desp);

        void checkCID(String desp,String clientid);
    }

    interface MainView extends BaseView<Presenter>{

        /**
         * 设置底部item选择状态
         */
        void setCurrentItem(int pos);

        void saveSplashImage(String splashImage);

        /**
         * MainActivity shows the update dialog only for a non-null model.
         */
        void checkUpdate(CheckUpModel model);
    }
}
