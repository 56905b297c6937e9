/*
 * Splits the post screen into a view, which shows progress, closes on success and collects photo
 * URLs, and a presenter, which makes the upload and publish calls.
 */
package com.cytalin.qianjie.modules.community.release;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

/**
 * Contract between the post-writing screen and ReleasePresenter.
 */
public interface ReleaseContract {

    interface ReleaseView extends BaseView<ReleasePresenter> {
        /**
         * Mark the start and end of a loading phase; ReleaseActivity passes them to setLoadStart
         * and setLoadFinish.
         */
        void loadStrat();

        void loadFinish();

        void releaseSuccess();

        /**
         * imageUrl is the server URL of one uploaded photo.
         */
        void updateSuccess(String imageUrl);
    }

    interface ReleasePresenter extends BasePresenter {
        /**
         * Sent as ApiService.releaseMessage(s, cat_id, title, description, cover).
         */
        void releaseMessage(String token, int catId, String title, String description, String cover);

        /**
         * Uploads the local file at imagePath; token is the s value of the upload call.
         */
        void updateImage(String token, String imagePath);
    }
}
