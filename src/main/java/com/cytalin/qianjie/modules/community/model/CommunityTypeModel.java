/*
 * article_cat and the bean fields keep the server's JSON keys, so their names must not change.
 */
package com.cytalin.qianjie.modules.community.model;

import java.util.List;

/**
 * The community's post categories.
 */
public class CommunityTypeModel {
    public List<ArticleCatBean> article_cat;

    /**
     * cat_id is a whole number as text.
     */
    public static class ArticleCatBean {
        public String cat_id;
        public String cat_name;
    }
}
