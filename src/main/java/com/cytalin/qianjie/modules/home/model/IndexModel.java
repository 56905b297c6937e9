/*
 * Each nested class and field is named after its JSON key, so renaming breaks parsing. A section
 * the reply lacks stays null.
 */
package com.cytalin.qianjie.modules.home.model;

import java.util.List;

/**
 * Home page data: the high-risk page URL, the pregnancy card and the article list.
 */
public class IndexModel {
    public GaoweiBean gaowei;
    public HuaiyunBean huaiyun;
    public List<ArticleBean> article;

    public static class GaoweiBean {
        public String url;
    }

    /**
     * baby_days is a whole number as text.
     */
    public static class HuaiyunBean {
        /**
         * The baby fields are all text, so any arithmetic needs parsing first.
         */
        public String baby_image;
        public String baby_days;
        public String baby_title;
        public String baby_weight;
        public String baby_height;
        public String baby_info;
    }

    public static class ArticleBean {
        public String id;
        public String cover;
        public String title;
        public String description;
    }
}
