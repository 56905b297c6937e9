/*
 * The contract between the registration screen and its presenter. The view supplies trimmed form
 * input, the loading indicator and result callbacks. The presenter supplies the network actions,
 * and each one first takes a string s that the activity reads from resources.
 */
package com.cytalin.qianjie.modules.account.register;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.model.UserModel;

public interface RegisterContract {

	interface View extends BaseView<Presenter> {

		void loadStart();
		void loadFinish();

		String getMobile();
		String getAuthCode();
		String getPassword();
		String getRePassword();

		void registerSuccess(UserModel userModel);
		void refreshLoginState(UserModel userModel);
		void refreshCID();
	}

	interface Presenter extends BasePresenter {
		void sendAuthCode(String s, int type, String mobile);
		void getRegister(String s, String mobile, String authCode, String password, String rePassword);
		void login(String s, String mobile, String password);
		void checkCID(String s, String cid);
	}

}
