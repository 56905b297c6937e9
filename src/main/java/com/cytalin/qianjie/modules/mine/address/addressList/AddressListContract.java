/*
 * Pairs the address-list view and presenter. Presenter methods take the request url and ids;
 * results come back through loadStrat, loadFinish and refreshAddressList, and through toast, which
 * is inherited.
 */
package com.cytalin.qianjie.modules.mine.address.addressList;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.mine.address.model.AddressModel;

import java.util.List;

public interface AddressListContract {
    interface View extends BaseView<Presenter> {
        void initAdapter();

        void loadData();

        void deleteAddressById(String addressId);

        void setDefaultById(String addressId, boolean isDefaul);

        void loadStrat();

        void loadFinish();

        void refreshAddressList(List<AddressModel> addressList);

    }

    interface Presenter extends BasePresenter {
        void getAddressList(String url);

        void deleteAddressById(String url, String addressId);

        /**
         * True asks the server to make the address default and false to clear it; the presenter
         * encodes it as "1" or "0".
         */
        void setDefaultAddressById(String url, boolean isDefault, String addressId);
    }

}
