/*
 * Fixes BaseQuickAdapter to one row layout and its stock view holder, leaving subclasses to fill
 * each row in convert.
 */
package com.cytalin.qianjie.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class CommonRecycleAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public CommonRecycleAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public abstract void convert(BaseViewHolder helper, T item);
}
