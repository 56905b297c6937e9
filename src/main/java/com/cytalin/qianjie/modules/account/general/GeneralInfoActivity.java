/*
 * Hosts a personal-information form. The companion binding class fills the annotated widget fields
 * from the layout and sends clicks on five views to onClick. initData sets the toolbar title and
 * creates a GeneralInfoPresenter, with this activity as its view. loadStart and loadFinish pass
 * the presenter's loading signals on to the base activity's indicators.
 */
package com.cytalin.qianjie.modules.account.general;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;

/**
 * 个人信息修改的 acticity
 *
 */

public class GeneralInfoActivity extends BaseActivity implements GeneralInfoContract.View{

    /**
     * GeneralInfoActivity_ViewBinding assigns each annotated field from the layout returned by
     * getLayoutId, and clears it again on unbind, so a field is null before binding and after
     * unbinding.
     */
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_outpatient_clinic)
    EditText etOutpatient_clinic;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.et_ID_number)
    EditText etIDNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_standard_of_culture)
    TextView tvStandardOfCulture;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.tv_BMI)
    TextView tvBMI;
    @BindView(R.id.tv_the_hospital)
    TextView tvTheHospital;
    @BindView(R.id.tv_patients_with_source)
    TextView tvPatientsWithSource;


    /**
     * Set in initData. setPresenter can also assign it, and the later assignment wins.
     */
    private GeneralInfoContract.Presenter presenter;
    /**
     * Starts the screen from any Context without extras, so nothing about the current user is
     * passed in through the Intent.
     */
    public static  void start(Context context){
    context.startActivity(new Intent(context,GeneralInfoActivity.class));
}
    @Override
    public void setPresenter(GeneralInfoContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar(R.string.general_info_title, true);
        // The presenter keeps this activity as its view and uses it for the loading and toast
        // callbacks.
        presenter=new GeneralInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }


    /**
     * These ids must match the ones GeneralInfoActivity_ViewBinding wires to onClick. tv_submit
     * has no field here, only a click route.
     */
    @OnClick({R.id.tv_address,R.id.tv_birth,R.id.tv_the_hospital,R.id.tv_submit,R.id.tv_patients_with_source})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                break;
            case R.id.tv_birth:
                break;
            case R.id.tv_address:
                break;
            case R.id.tv_the_hospital:
                break;
            case R.id.tv_patients_with_source:
                break;
        }
    }

    @Override
    public void loadStart() {
        // The presenter triggers this through the View contract, and BaseActivity shows its
        // loading state.
        setLoadStart();
    }

    @Override
    public void loadFinish() {
        // Pairs with loadStart so that the base activity's loading state ends.
        setLoadFinish();
    }

}
