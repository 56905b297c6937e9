/*
 * The field names are the server's JSON keys, so they cannot be renamed without breaking parsing.
 */
package com.cytalin.qianjie.modules.home.model;

/**
 * One banner: its image URL, and what a click opens. type 1 means action is a goods id; any other
 * type means action is a web URL ("" or "#" opens nothing).
 */
public class BannerModel {
    public String image;
    public int type;
    public String action;
}
