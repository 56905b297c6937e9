/*
 * Defines the two sides of the login screen. The view supplies input and shows progress and
 * results. The presenter runs the login request and then the push-id request, calling back
 * refreshLoginState and refreshCID in that order.
 */
package com.cytalin.qianjie.modules.account.login;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.model.UserModel;

public interface LoginContract {
    interface LoginView extends BaseView<LoginPresenter> {
        void loadStart();

        void loadFinish();

        String getMobile();

        String getPassword();

        void refreshLoginState(UserModel data);

        void refreshCID();
    }

    interface LoginPresenter extends BasePresenter {
        void login(String tag, String mobile, String password);

        void checkCID(String tag, String cid);
    }
}
