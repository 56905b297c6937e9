/*
 * Shows one blood pressure record and lets the user change its reading, date and description, save
 * it or delete it. initData builds the presenter, reads the record id and then calls loadData, so
 * the id is set before any request goes out. The presenter's replies come back through loadStrat,
 * loadFinish, getWeightData, saveSuccess and deleteSuccess. Clicks go through onClick to the
 * pickers, the validation and the presenter calls. Each presenter call passes a string resource as
 * the API action together with recordId, and the reading travels in a WeightModel's title through
 * methods with Weight in their names.
 */
package com.cytalin.qianjie.modules.medicine.bloodPressure.detail;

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
import com.cytalin.qianjie.modules.medicine.model.WeightModel;
import com.cytalin.qianjie.util.DateUtil;
import com.cytalin.qianjie.widget.OptionsPickerHelper;

import picker.OnOptionsSelectListener;
import picker.OnTimeSelectListener;

/**
 * Screen for viewing, editing and deleting one blood pressure record. The record id comes from the
 * "id" intent extra.
 */
public class BloodPressureDetailActivity extends BaseActivity implements BloodPressureDetailContract.View {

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
     * Assigned in initData; setPresenter can replace it.
     */
    private BloodPressureDetailContract.Presenter presenter;
    /**
     * Null when the screen was started without the extra; it is then sent to the presenter
     * unchanged.
     */
    private String recordId;

    /**
     * The "id" extra key must match the one read in initData.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, BloodPressureDetailActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood_pressure_detail;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("血压记录", true);
        tvSave.setVisibility(View.VISIBLE);
        this.presenter = new BloodPressureDetailPresenter(this);

        // This must be read before loadData runs, because every request sends this id.
        recordId = getIntent().getStringExtra("id");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length out of 240; it does not limit input.
                tvLength.setText((charSequence.length()) + "/240");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Loading starts at once, and the fields fill in when getWeightData is called.
        loadData();
    }

    @OnClick({R.id.tv_delete, R.id.tv_save, R.id.rl_blood_pressure, R.id.rl_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Checks run in order and only the first failure is toasted, as when adding a
                // record.
                if (TextUtils.isEmpty(tvBloodPressure.getText())) {
                    toast("请选择血压");
                } else if (TextUtils.isEmpty(tvDate.getText())) {
                    toast("请选择日期");
                } else if (etContent.getText().length() < 10) {
                    toast("请输入不少于10个字的描述");
                } else {
                    saveData();
                }
                break;
            case R.id.tv_delete:
                // Delete has no confirmation step and no validation; it needs only recordId.
                deleteWeightById();
                break;
            case R.id.rl_blood_pressure:
                OptionsPickerHelper.optionsPickerShow(this, "血压", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel shou, OptionPickModel shu, OptionPickModel mode) {
                        // "120 mmHg" and "80 mmHg" give "120/80 mmHg", as on the add screen.
                        String str = shou.name + "/" + shu.name;
                        // replace removes every match, so both " mmHg" parts go before the single
                        // suffix is added back.
                        str = str.replace(" mmHg", "");
                        tvBloodPressure.setText(str + " mmHg");
                    }
                });
                break;
            case R.id.rl_date:
                DateUtil.show(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String date, View v) {
                        // The date text is sent to the server exactly as the picker formats it.
                        tvDate.setText(date);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running, so its callbacks do not reach the finished activity.
        presenter.destory();
    }

    @Override
    public void loadData() {
        if (presenter != null) {
            // The null check covers a call made before initData has created the presenter.
            presenter.getWeightById(getString(R.string.s_get_blood_pressure), recordId);
        }
    }

    @Override
    public void deleteWeightById() {
        if (presenter != null) {
            presenter.deleteWeightById(getString(R.string.s_del_blood_pressure), recordId);
        }
    }

    @Override
    public void saveData() {
        if (presenter != null) {
            // The three texts are sent as displayed, including the " mmHg" suffix on the reading.
            presenter.saveWeightData(getString(R.string.s_check_blood_pressure), recordId, tvBloodPressure.getText().toString(),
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
        // Closing the screen is the only sign of a successful save.
        finish();
    }

    @Override
    public void getWeightData(WeightModel model) {
        // Null or empty fields become empty text, which the save checks then treat as not yet
        // chosen.
        tvBloodPressure.setText(!TextUtils.isEmpty(model.title) ? model.title : "");
        tvDate.setText(!TextUtils.isEmpty(model.date) ? model.date : "");
        etContent.setText(!TextUtils.isEmpty(model.description) ? model.description : "");
    }

    @Override
    public void deleteSuccess() {
        finish();
    }

    @Override
    public void setPresenter(BloodPressureDetailContract.Presenter presenter) {
        // Replaces the presenter built in initData, so later calls go to the new one.
        this.presenter = presenter;
    }
}
