/*
 * Mirrors one post's detail reply: article is the post itself and comment is its thread, two
 * levels deep, where a reply holds only its author and its text.
 */
package com.cytalin.qianjie.modules.community.model;

import java.util.List;

/**
 * A community post with its comments; each comment carries its replies.
 */
public class CommunityDetailModel {
    public ArticleBean article;
    public List<CommentBean> comment;

    /**
     * description is the HTML body; cover holds image URLs separated by ";".
     */
    public static class ArticleBean {
        public String id;
        public String uid;
        public String title;
        public String avatar;
        public String nickname;
        public String remark;
        public String create_time;
        public String description;
        public String praise;
        public String comment;
        public String cover;
    }

    /**
     * A top-level comment; children stays null when the reply leaves it out.
     */
    public static class CommentBean {
        public String id;
        public String uid;
        public String avatar;
        public String nickname;
        public String description;
        public String create_time;
        public List<ChildrenBean> children;

        /**
         * A reply has no id, avatar or time of its own.
         */
        public static class ChildrenBean {
            public String uid;
            public String nickname;
            public String description;
        }
    }
}
