/*
 * Defines the pair the community screen uses: the presenter fetches article categories and banners
 * by API method name, and the view takes the returned lists and the load-start and load-finish
 * signals.
 */
package com.cytalin.qianjie.modules.community;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.community.model.CommunityTypeModel;
import com.cytalin.qianjie.modules.home.model.BannerModel;

import java.util.List;

public interface CommunityContract {
    interface View extends BaseView<Presenter> {
        //初始化banner，在刷新数据后
        void initBanner();

        //加载轮播图
        void loadDataForBanner();

        //刷新轮播图
        void refreshBanner(List<BannerModel> bannerList);

        void loadStrat();

        void loadFinish();

        //加载类别
        void loadDataForType();

        //刷新类别
        void refreshTypeList(List<CommunityTypeModel.ArticleCatBean> typeList);
    }

    /**
     * Each request takes the API method name as a string; CommunityFragment passes string
     * resources, and bannerType 2.
     */
    interface Presenter extends BasePresenter {
        //加载类型
        void getTypeList(String method);

        /**
         * 获取轮展示图
         */
        void getBannerData(String method, int bannerType);
    }
}
