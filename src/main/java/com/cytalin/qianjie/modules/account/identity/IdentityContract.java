package com.cytalin.qianjie.modules.account.identity;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.model.UserModel;

import java.util.Map;

public interface IdentityContract {

    /**
     * s is passed to the request unchanged; params holds the form's key/value pairs.
     */
    public interface Presenter extends BasePresenter {
        public void sendIdentity(String s, Map<String, String> params);
    }

    /**
     * Callbacks the presenter triggers during one identity request.
     */
    public interface View extends BaseView<Presenter> {
        public void loadStart();

        public void loadFinish();

        public void saveGrowthInfo(UserModel.GrowthBean growthBean);
    }
}
