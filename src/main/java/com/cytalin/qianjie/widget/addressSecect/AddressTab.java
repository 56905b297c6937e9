/*
 * Supplies a tab entry titled with a region's name, with no icons (both return 0). The default
 * title is used when there is no model or the name is empty.
 */
package com.cytalin.qianjie.widget.addressSecect;

import android.text.TextUtils;

import com.cytalin.qianjie.widget.addressSecect.model.AddressSelectModel;
import com.flyco.tablayout.listener.CustomTabEntity;

public class AddressTab implements CustomTabEntity {
    public AddressSelectModel model;
    private String tabTitle = "请选择";

    public AddressTab() {

    }

    public AddressTab(AddressSelectModel model) {
        this.model = model;
        if (model != null) {
            // The no-argument constructor keeps the default title and a null model.
            tabTitle = !TextUtils.isEmpty(model.regionName) ? model.regionName : "请选择";
        }
    }

    @Override
    public String getTabTitle() {
        return tabTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
