package com.cytalin.qianjie.modules.mine.credits;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.mine.model.MyCreditsModel;

/**
 * Pairs the credit log screen with its presenter.
 */
public interface MyCreditsContract {

    /**
     * action is the request name. The activity passes page 1 and a size of 20.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取积分记录
         * @param action String
         * @param page int
         * @param size int
         */
        void getCreditsLog(String action, int page, int size);
    }

    /**
     * loadStrat and loadFinish bracket each request. refreshMyCredits is called only with non-null
     * data.
     */
    interface View extends BaseView<Presenter>{
        /**
         * 加载数据
         *
         * @param page 当前页页数
         */
        void loadData(int page);

        /**
         * 开始加载
         */
        void loadStrat();

        /**
         * 加载结束
         */
        void loadFinish();

        /**
         * 刷新积分记录列表
         *
         * @param data 积分数据
         */
        void refreshMyCredits(MyCreditsModel data);
    }
}
