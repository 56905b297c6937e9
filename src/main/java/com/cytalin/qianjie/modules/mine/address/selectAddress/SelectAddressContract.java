/*
 * Pairs the area picker screen with its presenter: the view asks for a parent's child areas
 * through getAreaList and gets loading start, loading finish and the resulting list back.
 */
package com.cytalin.qianjie.modules.mine.address.selectAddress;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.model.SelectAddressModel;

import java.util.List;

public interface SelectAddressContract {

    interface Presenter extends BasePresenter {
       void getAreaList(String key, String id);

    }

    interface View extends BaseView<Presenter> {
        void initAdapter();
        void loadData(String id);
        void loadStrat();
        void loadFinish();
        void refreshAddressList(List<SelectAddressModel> data);
    }
}
