package com.cytalin.qianjie.modules.home;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.home.model.BannerModel;
import com.cytalin.qianjie.modules.home.model.IndexModel;

import java.util.List;

/**
 * Pairs the home screen's presenter with its view. The presenter shown here calls the view methods
 * on the main thread.
 */
public interface HomeContract {

  interface HomePresenter extends BasePresenter {

    /**
     * 获取轮播图
     *
     * @param token
     * @param type
     */
    void getBannerData(String token, int type);

    /**
     * 获取首页数据
     *
     * @param token
     */
    void getIndexData(String token);

    /**
     * 根据孕期获取首页数据
     *
     * @param token
     * @param pregnancyDays 孕期(天)
     */
    void getHuaiYunStatus(String token, int pregnancyDays);
  }

  interface HomeView extends BaseView<HomePresenter> {

    /**
     * loadStart and loadFinish bracket the pregnancy-day request in HomePresenterImpl.
     */
    void loadStart();

    void loadFinish();

    void initBanner();

    /**
     * 加载轮播图数据
     */
    void loadDataForBanner();

    /**
     * 加载首页数据
     */
    void loadDataForIndex();

    /**
     * 首页数据请求失败时处理宝宝数据
     */
    void hintBabyData();

    /**
     * 设置轮播图数据
     *
     * @param data
     */
    void refreshBanner(List<BannerModel> data);


    /**
     * 设置首页数据
     *
     * @param result
     */
    void refreshData(IndexModel result);

    /**
     * 刷新怀孕数据
     *
     * @param data
     */
    void refreshHuaiYunData(IndexModel.HuaiyunBean data);


    /**
     * 高危女性报告警告
     *
     * @param gaoweiBean
     */
    void refreshGaoWeiData(IndexModel.GaoweiBean gaoweiBean);


    /**
     * Receives the article list from the pregnancy-day request.
     */
    void refreshArticleData(List<IndexModel.ArticleBean> article);
  }
}
