/*
 * Shows the user's profile header and a set of options that open the blood pressure, blood fat,
 * weight, waist-hip and blood sugar screens. The nickname is read from UserPrefs each time the
 * fragment becomes visible, so a change made elsewhere shows on return. The binding class sends
 * clicks on all six option views to onClick, which picks the screen by view id.
 * HealthRecordActivity creates it through newInstance as its second tab.
 */
package com.cytalin.qianjie.modules.medicine.healthRecord.child.allInformation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseFragment;
import com.cytalin.qianjie.modules.medicine.bloodFat.BloodFatActivity;
import com.cytalin.qianjie.modules.medicine.bloodPressure.BloodPressureActivity;
import com.cytalin.qianjie.modules.medicine.sugar.SugarActivity;
import com.cytalin.qianjie.modules.medicine.waistHipCircumference.WaistHipCircumferenceActivity;
import com.cytalin.qianjie.modules.medicine.weight.WeightActivity;

import de.hdodenhof.circleimageview.CircleImageView;
import storage.UserPrefs;

public class AllInformationFragment extends BaseFragment {
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    public static AllInformationFragment newInstance() {
        AllInformationFragment fragment = new AllInformationFragment();
        // An empty bundle is set so getArguments returns a non-null value later.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_information;
    }

    @Override
    protected void initData(View view, @Nullable Bundle savedInstanceState) {

    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The name is set here rather than in initData so it refreshes each time the page is
        // shown, not only when it is first created.
        tvName.setText(UserPrefs.getNickname(MyApplication.getApplication()));
        tvInfo.setText("123");
    }



    @OnClick({R.id.fl_option_blood_pressure, R.id.fl_option_blood_fat, R.id.fl_option_weight, R.id.fl_option_waist_hip_circumference, R.id.fl_option_hemoglobin, R.id.fl_diet})
    public void onClick(View view) {
        // Each case passes the hosting activity to the target screen's start helper; the diet
        // option has no screen to open.
        switch (view.getId()) {
            case R.id.fl_option_blood_pressure:
                BloodPressureActivity.start(getActivity());
                break;
            case R.id.fl_option_blood_fat:
                BloodFatActivity.start(getActivity());
                break;
            case R.id.fl_option_weight:
                WeightActivity.start(getActivity());
                break;
            case R.id.fl_option_waist_hip_circumference:
                WaistHipCircumferenceActivity.start(getActivity());
                break;
            case R.id.fl_option_hemoglobin:
                SugarActivity.start(getActivity());
                break;
            case R.id.fl_diet:

                break;
        }
    }
}
