/*
 * Shows one sugar record so it can be viewed, edited and deleted, keyed by the id passed through
 * start. initData builds the presenter, reads the id and asks for the record. The presenter
 * answers through getWeightData, loadStrat/loadFinish and the success callbacks. Taps on the value
 * and date rows open pickers that write straight into their text views. Save sends those texts and
 * the description back through the presenter, and a successful save or delete closes the screen.
 */
package com.cytalin.qianjie.modules.medicine.sugar.detail;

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

public class SugarDetailActivity extends BaseActivity implements SugarDetailContract.View{
    @BindView(R.id.tv_save) TextView tvSave;
    @BindView(R.id.tv_sugar) TextView tvSugar;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.tv_length) TextView tvLength;

    private SugarDetailContract.Presenter presenter;
    private String recordId;

    /**
     * The id travels under the "id" extra, which initData reads back; recordId is set nowhere
     * else, so callers must pass the record id here.
     */
    public static void start(Context context, String recordId){
        Intent intent = new Intent(context,SugarDetailActivity.class);
        intent.putExtra("id", recordId);
        context.startActivity(intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_sugar_detail;
    }

    @Override protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("糖化记录",true);
        tvSave.setVisibility(View.VISIBLE);
        presenter = new SugarDetailPresenter(this);
        // getStringExtra yields null when the extra is absent, and recordId is then handed to the
        // presenter as null.
        recordId = getIntent().getStringExtra("id");
        // The counter follows every change, including the one made when getWeightData fills the
        // field; 15 characters show "15/240".
        etContent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvLength.setText(s.length() + "/240");
            }
            @Override public void afterTextChanged(Editable s) { }
        });
        // Runs only after presenter and recordId are set, since loadData reads both.
        loadData();
    }

    @OnClick({R.id.tv_delete,R.id.tv_save,R.id.rl_sugar,R.id.rl_date}) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                deleteWeightById();
                break;

            case R.id.rl_date:
                DateUtil.show(this, new OnTimeSelectListener() {
                    @Override public void onTimeSelect(String time, View v) {
                        tvDate.setText(time);
                    }
                });
                break;
            case R.id.rl_sugar:
                // Only the first picker column is used; its name becomes the displayed value that
                // save later sends.
                OptionsPickerHelper.optionsPickerShow(this, "糖化血红蛋白", new OnOptionsSelectListener() {
                    @Override public void onOptionsSelect(OptionPickModel option1, OptionPickModel option2, OptionPickModel option3) {
                        tvSugar.setText(option1.name);
                    }
                });
                break;
            case R.id.tv_save:
                // Checks run in order and the first failure toasts and stops: value, then date,
                // then description length. A 9-character description is rejected, 10 characters
                // pass and saveData runs.
                if (TextUtils.isEmpty(tvSugar.getText())){
                    toast("请选择糖化血红蛋白");
                }else if (TextUtils.isEmpty(tvDate.getText())) {
                    toast("请选择日期");
                }else if (etContent.getText().length() < 10) {
                    toast("请输入不少于10个字的描述");
                }else{
                    saveData();
                }
                break;
                default:break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight so its callbacks no longer reach this activity.
        presenter.destory();
    }

    @Override public void loadData() {
        if (presenter != null){
            // The string resource is passed as the request's first argument, together with
            // recordId.
            presenter.getWeightById(getString(R.string.s_get_sugar),recordId);
        }
    }

    @Override public void deleteWeightById() {
        if (presenter != null){
            presenter.deleteWeightById(getString(R.string.s_del_sugar),recordId);
        }
    }

    @Override public void saveData() {
        if (presenter != null){
            // Sends the texts exactly as shown, so the picker's name and the date text go into the
            // request unchanged.
            presenter.saveWeightData(getString(R.string.s_check_sugar),recordId,tvSugar.getText().toString(),
                    tvDate.getText().toString(),etContent.getText().toString());
        }
    }

    @Override public void loadStrat() {
        setLoadStart();
    }

    @Override public void loadFinish() {
        setLoadFinish();
    }

    @Override public void saveSuccess() {
        // When opened from SugarHistoryActivity, closing returns to it, and its onResume reloads
        // page 1 so the change appears in the list.
        finish();
    }

    @Override public void getWeightData(WeightModel model) {
        // Null or empty fields become empty text, so whatever the view held before is overwritten.
        tvSugar.setText(!TextUtils.isEmpty(model.title)?model.title:"");
        tvDate.setText(!TextUtils.isEmpty(model.date)?model.date:"");
        etContent.setText(!TextUtils.isEmpty(model.description)?model.description:"");
    }

    @Override public void deleteSuccess() {
        finish();
    }
    @Override public void setPresenter(SugarDetailContract.Presenter presenter) {
        // Part of the view contract; initData assigns the presenter directly, so this only
        // replaces it.
        this.presenter = presenter;
    }
}
