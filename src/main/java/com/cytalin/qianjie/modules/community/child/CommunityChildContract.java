/*
 * Defines the two sides of the community child list. The view loads pages, shows load state and
 * list data, and marks a liked row. The presenter fetches one page by URL and params, and sends a
 * like request for a post at a list position.
 */
package com.cytalin.qianjie.modules.community.child;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.community.model.CommunityChildModel;

import java.util.List;
import java.util.Map;

public interface CommunityChildContract {
    interface View extends BaseView<Presenter> {
        void loadData(int page);
        void loadStrat();
        void loadFinish(boolean isSuccess);
        void loadNoMoreData();
        void refreshDataList(List<CommunityChildModel> modelList);
        void praiseSuccess(int position);
    }

    interface Presenter extends BasePresenter {
        void getListByType(String url, Map<String, String> params);
        void checkPraise(String url, String id, int position);
    }
}
