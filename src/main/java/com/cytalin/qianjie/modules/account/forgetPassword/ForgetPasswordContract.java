/*
 * Defines the two sides of the forget-password screen. The view supplies the form values, loading
 * hooks and navigation, and the presenter runs the send-code and change-password requests with
 * those values.
 */
package com.cytalin.qianjie.modules.account.forgetPassword;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

public interface ForgetPasswordContract {

    interface View extends BaseView<Presenter> {
        void loadStart();

        void loadFinish();

        String getMobile();

        String getAuthCode();

        String getPassword();

        String getRePassword();

        void toLogin();
    }


    interface Presenter extends BasePresenter {
        void sendAuthCode(String s, int type, String mobile);

        void changePassword(String s, String mobile, String authCode, String password, String rePassword);
    }
}
