/*
 * The field names are the server's JSON keys, so renaming one breaks parsing. praise and comment
 * arrive as text and must be parsed before any arithmetic.
 */
package com.cytalin.qianjie.modules.community.model;

/**
 * One post of a community category list. praise is a whole number as text, cover holds image URLs
 * separated by ";", and is_praise is 1 when the user likes the post.
 */
public class CommunityChildModel {
    public String id;
    public String avatar;
    public String nickname;
    public String title;
    public String description;
    public String create_time;
    public String praise;
    public String comment;
    public String cover;
    public int is_praise;
}
