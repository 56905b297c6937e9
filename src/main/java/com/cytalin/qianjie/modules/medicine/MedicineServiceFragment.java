/*
 * A medical-services menu fragment whose single click handler sends taps on eleven layout views to
 * the matching screens. The companion binding class calls onClick, and the handler switches on the
 * tapped view's id. Every destination except the doctor list opens only when getIsLogin() returns
 * true. The measure and danger-self entries open the same web page from
 * MyApplication.getDangerUrl(). The health entry builds a URL carrying the stored user id.
 */
package com.cytalin.qianjie.modules.medicine;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseFragment;
import com.cytalin.qianjie.modules.medicine.bloodPressure.BloodPressureActivity;
import com.cytalin.qianjie.modules.medicine.doctor.doctorsList.DoctorsListActivity;
import com.cytalin.qianjie.modules.medicine.doctor.myConsult.MyConsultActivity;
import com.cytalin.qianjie.modules.medicine.healthRecord.HealthRecordActivity;
import com.cytalin.qianjie.modules.medicine.waistHipCircumference.WaistHipCircumferenceActivity;
import com.cytalin.qianjie.modules.medicine.weight.WeightActivity;
import com.cytalin.qianjie.modules.webview.CommonWebActivity;
import storage.UserPrefs;

/**
 * 医疗服务
 */

public class MedicineServiceFragment extends BaseFragment {

    /**
     * Attaches an empty Bundle so getArguments() on the new fragment returns a Bundle rather than
     * null.
     */
    public static MedicineServiceFragment newInstance() {
        MedicineServiceFragment fragment = new MedicineServiceFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medicine_service;
    }

    @Override
    protected void initData(View rootView, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Every id listed here gets its own listener in the generated binding, so a new entry needs
     * both an id here and a case below.
     */
    @OnClick({R.id.tv_measure, R.id.tv_heatlth, R.id.ll_danger_self, R.id.tv_weight, R.id.tv_blood_pressure, R.id.tv_waist, R.id.tv_diet, R.id.iv_doctor, R.id.ll_doctor, R.id.ll_service, R.id.ll_health})
    public void onClick(View view) {
        // Each case checks the login state at tap time rather than when the fragment is created,
        // so logging in later takes effect on the next tap.
        switch (view.getId()) {
            case R.id.tv_measure:
                if (getIsLogin()) {
                    CommonWebActivity.start(getActivity(), MyApplication.getDangerUrl(), false);

                }
                break;
            case R.id.tv_heatlth:
                if (getIsLogin()) {
                    HealthRecordActivity.start(getActivity());
                }
                break;
            case R.id.ll_danger_self:
                if (getIsLogin()) {
                    CommonWebActivity.start(getActivity(), MyApplication.getDangerUrl(), false);
                }
                break;
            case R.id.tv_weight:
                if (getIsLogin()) {
                    WeightActivity.start(getActivity());
                }
                break;
            case R.id.tv_blood_pressure:
                if (getIsLogin()) {
                    BloodPressureActivity.start(getActivity());
                }
                break;
            case R.id.tv_waist:
                if (getIsLogin()) {
                    WaistHipCircumferenceActivity.start(getActivity());
                }
                break;
            case R.id.tv_diet:
                if (getIsLogin()) {

                }
                break;
            // Both doctor views fall through to one branch, and it opens the doctor list with no
            // login check.
            case R.id.iv_doctor:
            case R.id.ll_doctor:
                DoctorsListActivity.start(getActivity());
                break;
            case R.id.ll_service:
                if (getIsLogin()) {
                    MyConsultActivity.start(getActivity());
                }
                break;
            case R.id.ll_health:
                if (getIsLogin()) {
                    // Uri.encode percent-escapes the stored user id, so characters such as '&',
                    // '=' or spaces cannot split or add query parameters; an id like "a&b" is sent
                    // as "a%26b".
                    String urlParam = Uri.encode(UserPrefs.getUId(MyApplication.getApplication()));
                    // The encoded id is appended as the uid parameter after the fixed query, and
                    // the page opens in CommonWebActivity with the same false flag as the danger
                    // page.
                    String url = "http://www.health-platform.example/api.php?s=/ajax/get_pendikangfu" +
                            "&uid=" + urlParam;
                    CommonWebActivity.start(getActivity(), url, false);
                }
                break;
            default:
                break;
        }
    }
}
