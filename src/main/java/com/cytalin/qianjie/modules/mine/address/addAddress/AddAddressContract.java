/*
 * Pairs the address form screen with its presenter: the view exposes loading hooks, form filling
 * and save triggers, and the presenter sends the form text to the server for a new or an existing
 * address.
 */
package com.cytalin.qianjie.modules.mine.address.addAddress;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;

public interface AddAddressContract {

    interface AddAddressView extends BaseView<AddAddressPresenter> {

        void loadStrat();

        void loadFinish();

        void loadAddressInfoByModel();

        void addNewAddress();

        void editAddress();

        void saveSuccess();
    }

    interface AddAddressPresenter extends BasePresenter {

        void addNewAddress(String address_tag_info, String consignee, String phone, String province_name, String city_name, String district_name, String address);

        void editAddress(String address_tag_info, String id, String consignee, String phone, String province_name, String city_name, String district_name, String address);
    }

}
