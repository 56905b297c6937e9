/*
 * Defines the two sides of the personal-centre screen: the view receives loading, logout and fresh
 * member-data callbacks, while the presenter runs the logout and member-info requests, each keyed
 * by an action string.
 */
package com.cytalin.qianjie.modules.mine;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.account.memberInfo.MemberInfoModel;

/**
 * 我的契约类
 */
public interface MineContract {

    interface View extends BaseView<Presenter> {
        /**
         * 开始加载
         */
        void loadStrat();

        /**
         * 结束加载
         */
        void loadFinish();

        /**
         * 退出成功
         */
        void logoutSuccess();

        /**
         * 刷新用户信息
         */
        void refreshUserInfo(MemberInfoModel model);

    }


    interface Presenter extends BasePresenter {

        /**
         * 退出登录
         */
        void checkLogout(String action);

        /**
         * 获取最新会员信息
         */
        void getUserInfo(String action);

    }
    
}
