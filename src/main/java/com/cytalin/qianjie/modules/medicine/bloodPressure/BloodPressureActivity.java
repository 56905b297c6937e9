/*
 * Form for adding one blood-pressure record. A picker fills the pressure text, a date picker fills
 * the date, and a description field shows a running character count. Save checks the three inputs
 * in order and, when all pass, saveData sends the displayed strings through
 * BloodPressurePresenter. A successful save finishes the screen, and the history button opens
 * BloodPressureHistoryActivity.
 */
package com.cytalin.qianjie.modules.medicine.bloodPressure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.model.OptionPickModel;
import com.cytalin.qianjie.modules.medicine.bloodPressure.historyList.BloodPressureHistoryActivity;
import com.cytalin.qianjie.util.DateUtil;
import com.cytalin.qianjie.widget.OptionsPickerHelper;

import picker.OnOptionsSelectListener;
import picker.OnTimeSelectListener;

//添加血压记录
public class BloodPressureActivity extends BaseActivity implements BloodPressureContract.View {

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_blood_pressure)
    TextView tvBloodPressure;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_length)
    TextView tvLength;

    /**
     * Assigned in initData; onDestroy calls destory on it without a null check.
     */
    private BloodPressureContract.Presenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, BloodPressureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood_pressure;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("添加血压记录", true);
        tvSave.setVisibility(View.VISIBLE);
        presenter = new BloodPressurePresenter(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 240; for example, "abc" shows
                // "3/240".
                tvLength.setText(s.length() + "/240");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.tv_save, R.id.tv_history, R.id.rl_blood_pressure, R.id.rl_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_blood_pressure:
                OptionsPickerHelper.optionsPickerShow(this, "血压", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel shou, OptionPickModel shu, OptionPickModel mode) {
                        // Either picked name may carry " mmHg". Stripping every copy and adding
                        // one suffix turns "120 mmHg" and "80 mmHg" into "120/80 mmHg".
                        String str = shou.name + "/" + shu.name;
                        str = str.replace(" mmHg", "");
                        tvBloodPressure.setText(str + " mmHg");
                    }
                });
                break;
            case R.id.rl_date:
                DateUtil.show(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String data, View v) {
                        tvDate.setText(data);
                    }
                });
                break;
            case R.id.tv_save:
                // Checks stop at the first failure, in the order pressure, date, description. The
                // description needs at least 10 characters, so 9 characters shows the prompt and
                // nothing is sent.
                if (TextUtils.isEmpty(tvBloodPressure.getText()))
                    toast("请选择血压");
                else if (TextUtils.isEmpty(tvDate.getText()))
                    toast("请选择日期");
                else if (etContent.getText().length() < 10)
                    toast("请输入不少于10个字的描述");
                else
                    saveData();
                break;
            case R.id.tv_history:
                BloodPressureHistoryActivity.start(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending save so that its callbacks do not reach the destroyed activity.
        presenter.destory();
    }

    @Override
    public void saveData() {
        if (presenter != null) {
            // Pressure and date are sent exactly as displayed, so the pressure keeps its " mmHg"
            // suffix.
            presenter.saveWeightData(getString(R.string.s_check_blood_pressure), tvBloodPressure.getText().toString(),
                    tvDate.getText().toString(), etContent.getText().toString());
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
    public void saveSuccess() {
        // Reached only after the server reports success; closing the form is the only success
        // feedback.
        this.finish();
    }

    @Override
    public void setPresenter(BloodPressureContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
