/*
 * Screen for adding one waist/hip record: the user picks a waist/hip pair and a date, writes a
 * description, then taps save. onClick routes the four bound click targets, either opening a
 * picker that fills a text view, opening the history screen, or checking the inputs before
 * saveData hands them to the presenter. The presenter is created in initData and reports back
 * through loadStrat, loadFinish and saveSuccess, and saveSuccess closes the screen. onDestroy
 * tells the presenter to cancel any request still running.
 */
package com.cytalin.qianjie.modules.medicine.waistHipCircumference;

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
import com.cytalin.qianjie.modules.medicine.waistHipCircumference.historyList.WaistHipCircumferenceHistoryActivity;
import com.cytalin.qianjie.util.DateUtil;
import com.cytalin.qianjie.widget.OptionsPickerHelper;
import com.cytalin.qianjie.modules.medicine.waistHipCircumference.WaistHipCircumferenceContract.Presenter;
import picker.OnOptionsSelectListener;
import picker.OnTimeSelectListener;

public class WaistHipCircumferenceActivity extends BaseActivity implements WaistHipCircumferenceContract.View {

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_waist_hip_circumference)
    TextView tvWistHipCircumference;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_length)
    TextView tvLength;
    /**
     * Created in initData; saveData sends nothing while it is null.
     */
    private Presenter presenter;

    public static void start (Context context) {
        Intent intent = new Intent(context, WaistHipCircumferenceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waist_hip_circumference;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("添加腰臀围记录", true);
        tvSave.setVisibility(View.VISIBLE);
        // Created before any click can arrive, since both saveData and onDestroy go through this
        // field.
        presenter = new WaistHipCircumferencePresenter(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count out of 240, e.g. a 12-character description
                // reads "12/240"; this line only displays the count and does not limit input.
                tvLength.setText(s.length() + "/240");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.rl_waist_hip_circumference, R.id.rl_date, R.id.tv_history, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_waist_hip_circumference:
                OptionsPickerHelper.optionsPickerShow(this, "腰臀围", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1Item, OptionPickModel options2Item, OptionPickModel options3Item) {
                        // Show as "waist/hip" with a single unit suffix
                        String waistHip = (options1Item.name + "/" + options2Item.name).replace("厘米", "");
                        // e.g. picks named "80厘米" and "95厘米" join to "80厘米/95厘米", the replace
                        // strips both units to "80/95", and one unit suffix is added back here.
                        tvWistHipCircumference.setText(waistHip+"厘米");
                    }
                });
                break;
            case R.id.rl_date:
                DateUtil.show(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String date, View v) {
                        tvDate.setText(date);
                    }
                });
                break;
            case R.id.tv_history:
                WaistHipCircumferenceHistoryActivity.start(this);
                break;
            case R.id.tv_save:
                // The checks run in order and only the first failure is shown. The save goes ahead
                // only when a waist/hip value and a date are set and the description has at least
                // 10 characters, so 9 characters are rejected and 10 are accepted.
                if (TextUtils.isEmpty(tvWistHipCircumference.getText())) {
                    toast("请选择腰臀围");
                } else if (TextUtils.isEmpty(tvDate.getText())) {
                    toast("请选择日期");
                } else if (etContent.getText().length() < 10) {
                    toast("请输入不少于10个字的描述");
                } else {
                    saveData();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending save so its result is no longer delivered to this finished activity.
        presenter.destory();
    }

    @Override
    public void saveData() {
        if (presenter != null) {
            // The type comes from a string resource, and the other three values are the text as
            // displayed, so the waist/hip text keeps its unit suffix.
            presenter.saveWeightData(getString(R.string.s_check_waist),
                    tvWistHipCircumference.getText().toString(),
                    tvDate.getText().toString(),
                    etContent.getText().toString());
        }
    }

    @Override
    public void loadStrat() {
        this.setLoadStart();
    }

    @Override
    public void loadFinish() {
        this.setLoadFinish();
    }

    @Override
    public void saveSuccess() {
        // Reached only when the server reports a successful save.
        finish();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }
}
