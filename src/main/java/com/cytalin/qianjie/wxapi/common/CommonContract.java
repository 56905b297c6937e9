/*
 * Pairs a view that shows loading state and refreshes a type list with a presenter that loads that
 * list by name.
 */
package com.cytalin.qianjie.wxapi.common;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

public interface CommonContract {

    interface CommonView extends BaseView<CommonPresenter>{
        void refreshTypeList();

        void loadData();

        void loadStrat();

        void loadFinish();
    }

    interface CommonPresenter extends BasePresenter{
        void getTypeList(String name);
    }
}
