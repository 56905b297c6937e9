/*
 * Plain holder of one message's fields, all kept as strings; create_time is text, not a parsed
 * time.
 */
package com.cytalin.qianjie.modules.mine.model;

/**
 * One message of the message list. type "0" is a system message; any other type is a
 * consultation, and actionid is the doctor it belongs to.
 */
public class MessageModel {
    public String type;
    public String title;
    public String create_time;
    public String actionid;
}
