package com.cytalin.qianjie.widget.addressSecect;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.widget.addressSecect.model.AddressSelectModel;

import java.util.List;

/**
 * View is the dialog's side. The presenter calls loadStart before each request and hands the
 * loaded regions to refreshList.
 */
public class AddressContract {
    interface Presenter extends BasePresenter {
        /**
         * 根据父级id获取列表
         */
        void getRegionListById(int parentId);
    }

    interface View extends BaseView<Presenter> {
        /**
         * 获取结果
         */
        void getResultAddress();

        void loadFinish();

        void loadStart();

        /**
         * 刷新列表数据
         */
        void refreshList(List<AddressSelectModel> list);
    }
}
