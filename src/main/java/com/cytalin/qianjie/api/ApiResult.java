/*
 * data can be null even when isSuccess is true, because isSuccess checks code and nothing else.
 */
package com.cytalin.qianjie.api;

/**
 * Server reply envelope: {"code":1,"message":"…","data":…}. Parsed by fastjson through
 * JsonConverterFactory, so the fields are public and T is resolved from the call's return type.
 */
public class ApiResult<T> {

    /**
     * 1 means success; anything else is a failure described by message.
     */
    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 1;
    }
}
