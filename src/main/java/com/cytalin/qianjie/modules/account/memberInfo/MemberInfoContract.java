/*
 * Defines the profile screen's two sides. The presenter loads the profile, uploads an avatar and
 * saves the edited fields, and it reports back through refreshUserInfo, updateSuccess and
 * submitSuccess.
 */
package com.cytalin.qianjie.modules.account.memberInfo;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

public interface MemberInfoContract {
    interface MemberInfoView extends BaseView<MemberInfoPresenter> {
        void loadStrat();

        void loadFinish();

        void refreshUserInfo(MemberInfoModel data);

        void updateSuccess(String data);

        void submitUserInfo();

        void submitSuccess();
    }

    interface MemberInfoPresenter extends BasePresenter {
        void getUserInfo(String tag);

        void updateImage(String tag, String imagePath);

        void checkUserInfo(String tag, String type, String realname, String nickname, String email, String avatar, String relation);

    }
}
