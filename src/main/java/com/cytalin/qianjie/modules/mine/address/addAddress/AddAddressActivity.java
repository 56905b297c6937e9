/*
 * Form screen for creating or editing a shipping address. It fills the fields from an optional
 * AddressModel extra, lets the user pick province, city and district through
 * SelectAddressActivity, checks every field on save, and hands the text to the presenter. Province
 * and city picks set provinceId and cityId, which unlock the next picker level and are cleared
 * when a higher level changes. A non-empty addressId, taken only from the passed model, sends the
 * save through editAddress instead of addNewAddress; the presenter's saveSuccess closes the
 * screen.
 */
package com.cytalin.qianjie.modules.mine.address.addAddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.mine.address.model.AddressModel;
import com.cytalin.qianjie.modules.mine.address.selectAddress.SelectAddressActivity;

public class AddAddressActivity extends BaseActivity implements AddAddressContract.AddAddressView {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_street)
    EditText etStreet;
    private AddAddressContract.AddAddressPresenter presenter;
    /**
     * Null when the screen is opened through start(Context); set from the "model" extra otherwise.
     */
    private AddressModel addressModel;
    /**
     * Identifies the record being edited; whether it is empty decides between edit and add at save
     * time.
     */
    private String addressId;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes the address under the "model" key, which initData reads back to prefill the form in
     * edit mode.
     */
    public static void start(Context context, AddressModel addressModel) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("model", addressModel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("添加收货地址", true);
        // The presenter is built here rather than through setPresenter, and must exist before
        // onDestroy calls destory on it.
        presenter = new AddAddressPresenterImpl(this);
        addressModel = getIntent().getParcelableExtra("model");
        loadAddressInfoByModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destory();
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
    public void loadAddressInfoByModel() {
        if (addressModel != null) {
            addressId = addressModel.address_id;
            etName.setText(addressModel.consignee);
            etPhone.setText(addressModel.phone);
            tvProvince.setText(addressModel.province);
            tvCity.setText(addressModel.city);
            tvArea.setText(addressModel.district);
            etStreet.setText(addressModel.address);
        }
    }

    @Override
    public void addNewAddress() {
        // The string resource goes first as the tag argument the presenter passes on to the API,
        // followed by the field values read as plain text at the moment of saving.
        presenter.addNewAddress(getString(R.string.s_check_address),
                etName.getText().toString(),
                etPhone.getText().toString(),
                tvProvince.getText().toString(),
                tvCity.getText().toString(),
                tvArea.getText().toString(),
                etStreet.getText().toString());
    }

    @Override
    public void editAddress() {
        // Same argument order as addNewAddress with addressId inserted second, matching the
        // presenter's editAddress signature.
        presenter.editAddress(getString(R.string.s_check_address),
                addressId,
                etName.getText().toString(),
                etPhone.getText().toString(),
                tvProvince.getText().toString(),
                tvCity.getText().toString(),
                tvArea.getText().toString(),
                etStreet.getText().toString());
    }

    @Override
    public void saveSuccess() {
        finish();
    }

    @Override
    public void setPresenter(AddAddressContract.AddAddressPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Ids returned by the picker; provinceId feeds the city picker and cityId the district picker,
     * while the visible names live in the text views.
     */
    private String provinceId, cityId, areaId;

    @OnClick({R.id.tv_province, R.id.tv_city, R.id.tv_area, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_province:
                SelectAddressActivity.start(this);
                break;
            case R.id.tv_city:
                // City choices depend on the province id, so the picker cannot open without one.
                if (TextUtils.isEmpty(provinceId)) {
                    toast("请先选择所在省份");
                    return;
                }
                SelectAddressActivity.start(this, SelectAddressActivity.LEVEL_CITY, provinceId);
                break;
            case R.id.tv_area:
                if (TextUtils.isEmpty(provinceId)) {
                    toast("请先选择所在省份");
                    return;
                }
                if (TextUtils.isEmpty(cityId)) {
                    toast("请先选择所在城市");
                    return;
                }
                SelectAddressActivity.start(this, SelectAddressActivity.LEVEL_DISTRICT, cityId);
                break;
            // Checks run top to bottom and stop at the first empty field, so each tap shows at
            // most one toast; with both phone and street empty, only the phone prompt appears.
            case R.id.tv_save:
                if (TextUtils.isEmpty(etName.getText())) {
                    toast("请填写收件人姓名");
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText())) {
                    toast("请填写手机号");
                    return;
                }
                if (TextUtils.isEmpty(tvProvince.getText())) {
                    toast("请选择所在省份");
                    return;
                }
                if (TextUtils.isEmpty(tvCity.getText())) {
                    toast("请选择所在城市");
                    return;
                }
                if (TextUtils.isEmpty(tvArea.getText())) {
                    toast("请选择所在地区");
                    return;
                }
                if (TextUtils.isEmpty(etStreet.getText())) {
                    toast("请选择所在街道");
                    return;
                }
                if (TextUtils.isEmpty(addressId)) {
                    addNewAddress();
                } else {
                    editAddress();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the form unchanged.
        if (resultCode == SelectAddressActivity.RESULT_SELECT_ADDRESS) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            // Normalized so the text view always receives a string.
            if (name == null) {
                name = "";
            }

            // Request codes 2 and 3 match the levels passed to SelectAddressActivity.start in
            // onClick.
            // A different province or city clears the places picked under the old one.
            switch (requestCode) {
                case SelectAddressActivity.LEVEL_PROVINCE:
                    // Changing province from A to B blanks city and district, while picking A
                    // again keeps them.
                    if (!TextUtils.equals(provinceId, id)) {
                        cityId = null;
                        tvCity.setText("");
                        areaId = null;
                        tvArea.setText("");
                    }
                    provinceId = id;
                    tvProvince.setText(name);
                    break;
                case SelectAddressActivity.LEVEL_CITY:
                    if (!TextUtils.equals(cityId, id)) {
                        areaId = null;
                        tvArea.setText("");
                    }
                    cityId = id;
                    tvCity.setText(name);
                    break;
                // District is the lowest level, so nothing below it needs clearing.
                case SelectAddressActivity.LEVEL_DISTRICT:
                    areaId = id;
                    tvArea.setText(name);
                    break;
            }
        }
    }

}
