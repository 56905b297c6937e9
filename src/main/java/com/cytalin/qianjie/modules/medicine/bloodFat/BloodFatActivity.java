/*
 * A form screen for adding one blood-fat record. The four lipid values come from a shared option
 * picker, the date comes from a date picker, and a free-text description is typed. initData
 * creates the presenter, which sets itself as the view's collaborator. A tap on save validates the
 * form and then passes all fields as strings through saveData to the presenter. The presenter
 * calls back loadStrat and loadFinish around the request, and saveSuccess when the server accepts
 * it. onDestroy tells the presenter to cancel any request still pending.
 */
package com.cytalin.qianjie.modules.medicine.bloodFat;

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
import com.cytalin.qianjie.modules.medicine.bloodFat.historyList.BloodFatHistoryActivity;
import com.cytalin.qianjie.util.DateUtil;
import com.cytalin.qianjie.widget.OptionsPickerHelper;
import picker.OnOptionsSelectListener;
import picker.OnTimeSelectListener;

/**
 * 血脂检测
 */

public class BloodFatActivity extends BaseActivity implements BloodFatContract.BloodFatView {

    /**
     * The generated binding fills these fields after inflation and nulls them on unbind, so they
     * are valid only between those points.
     */
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_tc)
    TextView tvTc;
    @BindView(R.id.tv_hdl)
    TextView tvHdl;
    @BindView(R.id.tv_tg)
    TextView tvTg;
    @BindView(R.id.tv_ldl)
    TextView tvLdl;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_length)
    TextView tvLength;
    /**
     * Assigned in initData and replaceable through setPresenter; saveData skips the request while
     * it is null.
     */
    private BloodFatContract.BloodFatPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BloodFatActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood_fat;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("添加血脂记录", true);
        // Makes the toolbar save action visible, and the form is submitted through that action.
        tvSave.setVisibility(View.VISIBLE);

        // The presenter keeps this activity as its view for loading, toast and finish callbacks.
        presenter = new BloodFatPresenterImpl(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is refreshed on every edit from the current length; for example, 12
                // typed characters show "12/240".
                tvLength.setText(s.length() + "/240");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_save, R.id.rl_tc, R.id.rl_hdl, R.id.rl_tg, R.id.rl_ldl, R.id.rl_date, R.id.tv_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // The checks run in form order and stop at the first failure, so only one toast
                // appears per tap; a missing TC value is reported even if every later field is
                // also empty.
                if (TextUtils.isEmpty(tvTc.getText())) {
                    toast("请选择总胆固醇");
                    return;
                } else if (TextUtils.isEmpty(tvHdl.getText())) {
                    toast("请选择高密度脂蛋白胆固醇");
                    return;
                } else if (TextUtils.isEmpty(tvTg.getText())) {
                    toast("请选择甘油三酯");
                    return;
                } else if (TextUtils.isEmpty(tvLdl.getText())) {
                    toast("请选择低密度脂蛋白胆固醇");
                    return;
                } else if (TextUtils.isEmpty(tvDate.getText())) {
                    toast("请选择日期");
                    return;
                } else if (etContent.getText().length() < 10) {
                    toast("请输入不少于10个字的描述");
                    return;
                }
                saveData();
                break;
            case R.id.tv_history:
                BloodFatHistoryActivity.start(this);
                break;
            case R.id.rl_tc:
                // All four value rows use the same picker with the label "血脂". The chosen
                // first-column option's name becomes the row's text, and saveData later sends that
                // text as the value.
                OptionsPickerHelper.optionsPickerShow(BloodFatActivity.this, "血脂", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1Model, OptionPickModel options2Model, OptionPickModel options3Model) {
                        tvTc.setText(options1Model.name);
                    }
                });
                break;
            case R.id.rl_hdl:
                OptionsPickerHelper.optionsPickerShow(BloodFatActivity.this, "血脂", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1Model, OptionPickModel options2Model, OptionPickModel options3Model) {
                        tvHdl.setText(options1Model.name);
                    }
                });
                break;
            case R.id.rl_tg:
                OptionsPickerHelper.optionsPickerShow(BloodFatActivity.this, "血脂", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1Model, OptionPickModel options2Model, OptionPickModel options3Model) {
                        tvTg.setText(options1Model.name);
                    }
                });
                break;
            case R.id.rl_ldl:
                OptionsPickerHelper.optionsPickerShow(BloodFatActivity.this, "血脂", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1Model, OptionPickModel options2Model, OptionPickModel options3Model) {
                        tvLdl.setText(options1Model.name);
                    }
                });
                break;
            case R.id.rl_date:
                // The picker hands back the date already formatted as a string, and the save call
                // sends it unchanged as checkAt.
                DateUtil.show(BloodFatActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String date, View v) {
                        tvDate.setText(date);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes any save still in flight, so its callbacks cannot call finish or show
        // toasts on a destroyed activity.
        presenter.destory();
    }

    @Override
    public void saveData() {
        if (presenter != null) {
            // The arguments follow the contract's order: a check type from a string resource, then
            // TC, HDL, TG, LDL, date and description, all taken as displayed text.
            presenter.saveBloodFatData(getString(R.string.s_check_blood_fat), tvTc.getText().toString(), tvHdl.getText().toString(), tvTg.getText().toString(),
                    tvLdl.getText().toString(), tvDate.getText().toString(), etContent.getText().toString());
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

    /**
     * Closing the screen is the only success feedback, so the user returns to the previous screen.
     */
    @Override
    public void saveSuccess() {
        finish();
    }

    @Override
    public void setPresenter(BloodFatContract.BloodFatPresenter presenter) {
        this.presenter = presenter;
    }
}
