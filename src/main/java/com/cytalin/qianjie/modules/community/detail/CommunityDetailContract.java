/*
 * Defines the requests the community detail screen can make (load, comment, like) and the
 * callbacks it receives from their results.
 */
package com.cytalin.qianjie.modules.community.detail;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.community.model.CommunityDetailModel;

public interface CommunityDetailContract {

    interface CommunityDetailPresenter extends BasePresenter {
        void getDetail(String action, String id);

        /**
         * reid is empty for a comment on the article itself and holds a comment's id for a reply,
         * as the activity calls it.
         */
        void checkConsult(String action, String uid, String id, String reid, String content);

        void checkPraise(String action, String id);
    }

    interface CommunityDetailView extends BaseView<CommunityDetailPresenter> {
        void loadData();

        void loadStrat();

        void loadFinish();

        void refreshData(CommunityDetailModel articleDetailModel);

        void praiseSuccess();

        void checkCommentSuccess();

        void initAdapter();
    }
}
