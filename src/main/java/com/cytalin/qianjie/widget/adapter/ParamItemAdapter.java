/*
 * Shows ParamItemModel rows with the multi-type base adapter, registering only type 0 with the
 * item_param layout; each row shows the model's name.
 */
package com.cytalin.qianjie.widget.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.model.ParamItemModel;

import java.util.List;

public class ParamItemAdapter extends BaseMultiItemQuickAdapter<ParamItemModel, BaseViewHolder> {

    public ParamItemAdapter(List<ParamItemModel> data) {
        super(data);
        // Only type 0 has a layout here, so models of any other type have no layout to bind.
        addItemType(0, R.layout.item_param);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParamItemModel item) {
        bindParamItem(helper, item);
    }

    /**
     * Protected and separate from convert, so a subclass can override the row binding.
     */
    protected void bindParamItem(BaseViewHolder helper, ParamItemModel item) {
        helper.setText(R.id.tv_name, item.name);
    }
}
