/*
 * Shows and edits one initial check-up record as seven text fields, filled by date and option
 * pickers. On creation, and each time the fragment becomes visible, it asks the presenter to load
 * the record; the presenter's callbacks then drive the loading indicator and fill the fields.
 * Picking a height or weight updates the integer copies and recomputes BMI at once. Submitting
 * checks that six fields are filled, then creates a record when no id has been loaded, or edits
 * the loaded one.
 */
package com.cytalin.qianjie.modules.medicine.healthRecord.child.primaryInformation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseFragment;
import com.cytalin.qianjie.model.OptionPickModel;
import com.cytalin.qianjie.modules.medicine.model.HealthModel;
import com.cytalin.qianjie.util.DateUtil;
import com.cytalin.qianjie.widget.OptionsPickerHelper;

import picker.OnOptionsSelectListener;
import picker.OnTimeSelectListener;

/**
 * 初检信息
 */
public class PrimaryInformationFragment extends BaseFragment implements PrimaryInformationContract.View {


    @BindView(R.id.tv_date_of_birth)
    TextView tvDateOfBirth;
    @BindView(R.id.tv_danger_type)
    TextView tvDangerType;
    @BindView(R.id.tv_clinic_time)
    TextView tvClinicTime;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_BMI)
    TextView tvBMI;
    @BindView(R.id.tv_blood_pressure)
    TextView tvBloodPressure;

    /**
     * Created in initData; until then loadData does nothing. setPresenter can replace it.
     */
    private PrimaryInformationContract.Presenter presenter;

    /**
     * Id of the record last loaded by refreshHealthInfo. While it is null or empty, submit creates
     * a record instead of editing one.
     */
    private String recordId;
    /**
     * These integer copies feed the BMI calculation. The height and weight pickers and a loaded
     * record set them; each is 0 while its field is empty.
     */
    private int weight;//体重 单位：公斤
    private int height;//身高 单位：厘米


    /**
     * Attaches an empty argument bundle; no arguments are read here.
     */
    public static PrimaryInformationFragment newInstance() {
        PrimaryInformationFragment primaryInformationFragment = new PrimaryInformationFragment();
        Bundle args = new Bundle();
        primaryInformationFragment.setArguments(args);
        return primaryInformationFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_primary_information;
    }

    @Override
    protected void initData(View view, @Nullable Bundle savedInstanceState) {
        // The presenter keeps this fragment as its view, so its callbacks land in the methods
        // below.
        presenter = new PrimaryInformationPresenter(this);
        loadData();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The record is fetched again each time the page comes back into view. A load started
        // while another is still running cancels the older one inside the presenter.
        loadData();
    }

    /**
     * One handler for every clickable view. The binding routes each click here, and the switch
     * picks the action by view id.
     */
    @OnClick({R.id.tv_date_of_birth, R.id.tv_danger_type, R.id.tv_clinic_time, R.id.tv_height, R.id.tv_weight, R.id.tv_blood_pressure, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date_of_birth:
                DateUtil.show(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String time, View v) {
                        tvDateOfBirth.setText(time);
                    }
                });
                break;
            case R.id.tv_danger_type:
                OptionsPickerHelper.optionsPickerShow(getActivity(), "高危类型", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1Item, OptionPickModel options2Item, OptionPickModel options3Item) {
                        tvDangerType.setText(options1Item.name);
                    }
                });
                break;
            case R.id.tv_clinic_time:
                DateUtil.show(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String time, View v) {
                        tvClinicTime.setText(time);
                    }
                });
                break;
            case R.id.tv_height:
                OptionsPickerHelper.optionsPickerShow(getActivity(), "身高", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1Item, OptionPickModel options2Item, OptionPickModel options3Item) {
                        tvHeight.setText(options1Item.name);
                        // The option name carries a unit suffix, e.g. "170 公分" becomes 170. A name
                        // that is not digits once the suffix is removed makes Integer.valueOf
                        // throw NumberFormatException.
                        height = Integer.valueOf(options1Item.name.replace(" 公分", ""));
                        // Recomputed on every pick, using the other field's current integer copy,
                        // which may still be 0.
                        getBMIData();
                    }
                });
                break;
            case R.id.tv_weight:
                OptionsPickerHelper.optionsPickerShow(getActivity(), "体重", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1Item, OptionPickModel options2Item, OptionPickModel options3Item) {
                        tvWeight.setText(options1Item.name);
                        weight = Integer.valueOf(options1Item.name.replace(" 公斤", ""));
                        getBMIData();
                    }
                });
                break;
            case R.id.tv_blood_pressure:
                OptionsPickerHelper.optionsPickerShow(getActivity(), "血压", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1Item, OptionPickModel options2Item, OptionPickModel options3Item) {
                        // Stored as the first and second column names joined by a slash. No
                        // integer copy is kept, so BMI does not depend on it.
                        tvBloodPressure.setText(options1Item.name + "/" + options2Item.name);
                    }
                });
                break;
            case R.id.tv_submit:
                // Checks run in display order and stop at the first empty field with a toast. BMI
                // is not checked, so a blank BMI can be submitted.
                if (TextUtils.isEmpty(tvDateOfBirth.getText().toString())) {
                    toast("请选择出生日期");
                } else if (TextUtils.isEmpty(tvDangerType.getText().toString())) {
                    toast("请选择高危类型");
                } else if (TextUtils.isEmpty(tvClinicTime.getText().toString())) {
                    toast("请选择接诊时间");
                } else if (TextUtils.isEmpty(tvHeight.getText().toString())) {
                    toast("请选择身高");
                } else if (TextUtils.isEmpty(tvWeight.getText().toString())) {
                    toast("请选择体重");
                } else if (TextUtils.isEmpty(tvBloodPressure.getText().toString())) {
                    toast("请选择血压");
                } else {
                    //保存数据
                    if (TextUtils.isEmpty(recordId)) {
                        // The labels are sent exactly as displayed, so height and weight keep
                        // their unit suffix. Both branches pass the s_check_health key.
                        presenter.checkHealthInfo(getString(R.string.s_check_health), tvDateOfBirth.getText().toString(),
                                tvDangerType.getText().toString(), tvClinicTime.getText().toString(), tvHeight.getText().toString(),
                                tvWeight.getText().toString(), tvBMI.getText().toString(), tvBloodPressure.getText().toString());
                    } else {
                        // With a loaded id, the same values go to editHealthInfo so the existing
                        // record is changed.
                        presenter.editHealthInfo(getString(R.string.s_check_health), recordId, tvDateOfBirth.getText().toString(),
                                tvDangerType.getText().toString(), tvClinicTime.getText().toString(), tvHeight.getText().toString(),
                                tvWeight.getText().toString(), tvBMI.getText().toString(), tvBloodPressure.getText().toString());
                    }
                }
                break;
        }
    }

    /**
     * Divides weight in kilograms by height in metres squared: height 170 and weight 65 give 65 /
     * (1.7 × 1.7), about 22.49, shown unrounded by String.valueOf. With height 0 the double
     * division yields infinity or NaN, so the height > 0 test is what blanks the field. Weight 0
     * with a height shows 0.0.
     */
    public void getBMIData() {
        try {
            double bmi = weight / (height / 100.0 * (height / 100.0));//体质指数（BMI）=体重（kg）÷身高^2（m）
            tvBMI.setText(height > 0 ? String.valueOf(bmi) : "");
        } catch (Exception e) {
            tvBMI.setText("");
        }
    }

    @Override
    public void loadData() {
        // onSupportVisible can call this before initData has created the presenter; the load is
        // then skipped.
        if (presenter != null) {
            presenter.getHealthInfo(getString(R.string.s_get_health));
        }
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
    public void refreshHealthInfo(HealthModel healthModel) {
        // A null model leaves every field and recordId unchanged.
        if (healthModel != null) {
            // Keeping the id makes the next submit an edit.
            this.recordId = healthModel.id;
            tvDateOfBirth.setText(!TextUtils.isEmpty(healthModel.birthday) ? healthModel.birthday : "");
            tvDangerType.setText(!TextUtils.isEmpty(healthModel.high_risk) ? healthModel.high_risk : "");
            tvClinicTime.setText(!TextUtils.isEmpty(healthModel.visit_time) ? healthModel.visit_time : "");
            tvHeight.setText(!TextUtils.isEmpty(healthModel.height) ? healthModel.height : "");
            tvWeight.setText(!TextUtils.isEmpty(healthModel.weigth) ? healthModel.weigth : "");
            // Rebuilds the integer copies from the loaded text by stripping the same suffixes the
            // pickers use. A later pick of only one of the two then still computes BMI with both
            // values. Empty text gives 0.
            height = !TextUtils.isEmpty(healthModel.height) ? Integer.valueOf(healthModel.height.replace(" 公分", "")) : 0;
            weight = !TextUtils.isEmpty(healthModel.weigth) ? Integer.valueOf(healthModel.weigth.replace(" 公斤", "")) : 0;
            // BMI is shown as the server sent it, not recomputed from height and weight.
            tvBMI.setText(!TextUtils.isEmpty(healthModel.bmi) ? healthModel.bmi : "");
            tvBloodPressure.setText(!TextUtils.isEmpty(healthModel.blood_pressure) ? healthModel.blood_pressure : "");
        }
    }

    @Override
    public void checkSuccess() {

    }

    @Override
    public void setPresenter(PrimaryInformationContract.Presenter presenter) {
        // The only assignment besides the one in initData.
        this.presenter = presenter;
    }
}
