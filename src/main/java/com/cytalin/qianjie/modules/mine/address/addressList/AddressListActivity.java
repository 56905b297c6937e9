/*
 * Shows the user's saved addresses and lets them add, edit, delete or mark one as default; when
 * opened through startForResult it also works as a picker that returns the tapped address.
 * initData reads the picker flag, builds the presenter and wires the adapter, and onResume asks
 * the presenter for the list every time the screen comes back. Row buttons call this activity's
 * own view methods, which forward a string-resource url to the presenter. The presenter brackets
 * each request with loadStrat and loadFinish, hands new data to refreshAddressList, and calls
 * loadData again after a successful delete or default change.
 */
package com.cytalin.qianjie.modules.mine.address.addressList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.mine.address.addAddress.AddAddressActivity;
import com.cytalin.qianjie.modules.mine.address.model.AddressModel;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements AddressListContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;

    private AddressListContract.Presenter presenter;
    private CommonRecycleAdapter<AddressModel> addressAdapter;
    /**
     * Backing list the adapter was built with; it is changed in place so the adapter keeps seeing
     * the same instance.
     */
    private ArrayList<AddressModel> addresses;
    /**
     * True only when the intent carries the "ship_name" extra set to true, which only
     * startForResult does; it enables picking a row.
     */
    private boolean selectMode;
    /**
     * Request code the calling activity should match in onActivityResult before reading the
     * "model" extra.
     */
    public static final int ADDRESS_REQUEST_CODE = 0x103;

    /**
     * Opens in browse mode: no "ship_name" extra is set, so getBooleanExtra falls back to false.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddressListActivity.class));
    }

    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("ship_name", true);
        activity.startActivityForResult(intent, ADDRESS_REQUEST_CODE);
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        this.initToolbar("地址列表", true);
        selectMode = getIntent().getBooleanExtra("ship_name", false);
        // Built here, before the first onResume, so the null check in loadData passes on the first
        // load.
        presenter = new AddressListPresenterImpl(this);
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than initData covers both the first display and the return
        // from AddAddressActivity after an add or edit.
        this.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the running requests so their callbacks do not reach this destroyed screen.
        presenter.destory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initAdapter() {
        addresses = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new CommonRecycleAdapter<AddressModel>(R.layout.item_address_list, addresses) {
            @Override
            public void convert(BaseViewHolder holder, final AddressModel model) {
                // Null or empty name and phone show as blank text instead of failing.
                holder.setText(R.id.tv_name, !TextUtils.isEmpty(model.consignee) ? model.consignee : "");
                holder.setText(R.id.tv_phone, !TextUtils.isEmpty(model.phone) ? model.phone : "");
                // The four address parts are joined with no separator: province, then city, then
                // district, then street text.
                holder.setText(R.id.tv_address, new StringBuffer().append(model.province)
                        .append(model.city)
                        .append(model.district)
                        .append(model.address)
                        .toString());
                TextView deful = holder.getView(R.id.tv_default);
                // Only the exact string "1" counts as default; null or any other value shows the
                // gray icon and the other label.
                if ("1".equals(model.is_default)) {
                    deful.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_circle_red), null, null, null);
                    deful.setText("取消默认");
                } else {
                    deful.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_circle_gray), null, null, null);
                    deful.setText("设为默认");
                }
                holder.setOnClickListener(R.id.tv_default, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the opposite of the current state: a row whose is_default is "1"
                        // sends false to clear it, any other row sends true.
                        AddressListActivity.this.setDefaultById(model.address_id, !"1".equals(model.is_default));
                    }
                });
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressListActivity.this.deleteAddressById(model.address_id);
                    }
                });
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No result is awaited; the list is refreshed by onResume when this screen
                        // returns.
                        AddAddressActivity.start(AddressListActivity.this, model);
                    }
                });
            }
        };
        recyclerView.setAdapter(addressAdapter);
        addressAdapter.addFooterView(getLayoutInflater().inflate(R.layout.foot_view_100, null));

        // Row taps are wired only in select mode; in browse mode only the row's buttons react.
        if (selectMode) {
            addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position indexes the same list the adapter displays, so it maps directly to
                    // the tapped address.
                    AddressModel model = addresses.get(position);
                    Intent intent = new Intent();
                    // AddressModel is Parcelable, so it can travel in the result intent under the
                    // "model" key.
                    intent.putExtra("model", model);
                    AddressListActivity.this.setResult(RESULT_OK, intent);
                    AddressListActivity.this.finish();

                }
            });
        }
    }

    @Override
    public void loadData() {
        if (presenter != null)
            presenter.getAddressList(getString(R.string.s_get_address));
    }

    @Override
    public void deleteAddressById(String addressId) {
        presenter.deleteAddressById(getString(R.string.s_del_address), addressId);
    }

    @Override
    public void setDefaultById(String addressId, boolean isDefault) {
        presenter.setDefaultAddressById(getString(R.string.s_set_address_default), isDefault, addressId);
    }

    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish() {
        setLoadFinish();
    }

    @Override
    public void refreshAddressList(List<AddressModel> addressList) {
        // Clearing and refilling keeps the list instance the adapter holds; assigning a new list
        // to the field would leave the adapter showing the old items.
        addresses.clear();
        addresses.addAll(addressList);
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(AddressListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.ll_add)
    public void onClick(View view) {
        // The id check keeps this handler correct if more views are bound to it later.
        if (view.getId() == R.id.ll_add) {
            AddAddressActivity.start(this);
        }
    }
}
