/*
 * Holds one page of a list reply. isSuccess looks only at code, and lastPage tells a pager when no
 * further page is left to ask for.
 */
package com.cytalin.qianjie.api;

import java.util.List;

/**
 * Envelope of a paged list: the ApiResult fields plus the number of pages the list has.
 */
public class ApiPageResult<T> {

    /**
     * 1 means success; anything else is a failure described by message.
     */
    public int code;
    public String message;
    public List<T> data;
    public int totalPages;

    public boolean isSuccess() {
        return code == 1;
    }

    /**
     * The last page of the list: totalPages, but at least 1, so an empty list's page 1 still
     * counts (and clears what was shown).
     */
    public int lastPage() {
        // E.g. totalPages 0 gives 1, 3 gives 3, and a negative count also gives 1.
        return Math.max(1, totalPages);
    }
}
