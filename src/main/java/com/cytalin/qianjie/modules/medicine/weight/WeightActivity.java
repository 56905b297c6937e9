/*
 * Form for adding a weight record. The weight comes from an options picker, the date from a date
 * picker, and the description is typed in with a live character count. Every click goes to
 * onClick, which chooses its branch by view id. Saving checks the form and then sends the values
 * through the presenter. The presenter wraps the request in loadStrat and loadFinish, and calls
 * saveSuccess to close the screen once the server accepts the record.
 */
package com.cytalin.qianjie.modules.medicine.weight;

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
import com.cytalin.qianjie.modules.medicine.weight.historyList.WeightHistoryActivity;
import com.cytalin.qianjie.util.DateUtil;
import com.cytalin.qianjie.widget.OptionsPickerHelper;

import picker.OnOptionsSelectListener;
import picker.OnTimeSelectListener;

public class WeightActivity extends BaseActivity implements WeightContract.View {

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_length)
    TextView tvLength;
    private WeightContract.Presenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("添加体重记录", true);
        tvSave.setVisibility(View.VISIBLE);
        presenter = new WeightPresenterImpl(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the typed length against 240, so 12 characters read "12/240".
                tvLength.setText(s.length() + "/240");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.tv_save, R.id.rl_weight, R.id.rl_date, R.id.tv_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_history:
                WeightHistoryActivity.start(this);
                break;
            case R.id.rl_weight:
                OptionsPickerHelper.optionsPickerShow(this, "体重", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel textOne, OptionPickModel textTwo, OptionPickModel textThree) {
                        // Uses only the first picker column as the weight.
                        tvWeight.setText(textOne.name);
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
            case R.id.tv_save:
                // The checks run in order, and the first one that fails shows its toast and stops
                // the save. The description needs at least 10 characters, so a 9-character note is
                // rejected.
                if (TextUtils.isEmpty(tvWeight.getText())) {
                    toast("请选择体重");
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
        // Cancels a save that is still running once the screen is gone.
        presenter.destory();
    }

    @Override
    public void saveData() {
        if (presenter != null) {
            // Sends the weight and date exactly as the text shown on screen.
            presenter.saveWeightData(getString(R.string.s_check_weight), tvWeight.getText().toString(), tvDate.getText().toString(), etContent.getText().toString());
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WeightActivity.class));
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
        // Closes the form after the server accepts the record, which returns the user to the
        // previous screen.
        finish();
    }

    @Override
    public void setPresenter(WeightContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
