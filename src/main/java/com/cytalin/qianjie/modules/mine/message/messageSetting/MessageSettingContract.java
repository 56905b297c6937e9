/*
 * Pairs the presenter's two server calls with the view callbacks they drive: loading start and
 * finish and the refreshed list.
 */
package com.cytalin.qianjie.modules.mine.message.messageSetting;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.mine.model.MessageSettingModel;

import java.util.List;

public interface MessageSettingContract {

    interface Presenter extends BasePresenter{

        void getSwitch(String url);

        /**
         * check_switch holds the isSelect values in list order, separated by commas.
         */
        void checkSwitch(String url,String check_switch);
    }

    interface View extends BaseView<Presenter>{

        void loadData();

        void loadStrat();
        void loadFinish();
        void refreshDataList(List<MessageSettingModel> datas);
    }
}
