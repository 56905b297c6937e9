/*
 * Shows one weight record for editing and deletion, loading it by the id passed in the launching
 * intent. The weight and date come from two pickers and the description from a text box, all shown
 * in on-screen views, and saving sends those views' texts to the presenter. The presenter calls
 * back with loading, result or finish events. The activity closes itself only after the presenter
 * reports a successful save or delete.
 */
package com.cytalin.qianjie.modules.medicine.weight.detail;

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

public class WeightDetailActivity extends BaseActivity implements WeightDetailContract.WeightDetailView {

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
    private WeightDetailContract.WeightDetailPresenter presenter;
    private String weightId;

    /**
     * Puts the record id under the "id" extra, the same key initData reads back into weightId.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, WeightDetailActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight_detail;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("体重记录", true);
        tvSave.setVisibility(View.VISIBLE);
        // The presenter must exist before loadData runs below, because loadData and the other
        // request methods do nothing while it is null.
        this.presenter = new WeightDetailPresenterImpl(this);

        // weightId is read before the first request so that load, save and delete all target the
        // same record; it is null if the activity was started without the extra.
        weightId = getIntent().getStringExtra("id");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including the setText in getWeightData, so the counter
                // also matches a loaded description; for example a 15-character text shows 15/240.
                tvLength.setText((charSequence.length()) + "/240");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        loadData();
    }

    @OnClick({R.id.tv_delete, R.id.tv_save, R.id.rl_weight, R.id.rl_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Checks run in this order and stop at the first gap: weight, then date, then a
                // description of at least 10 characters, so 9 characters are rejected and 10 are
                // sent.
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
            case R.id.tv_delete:
                // Sends the delete request right away; the screen closes only when the presenter
                // calls deleteSuccess.
                deleteWeightById();
                break;
            case R.id.rl_weight:
                OptionsPickerHelper.optionsPickerShow(this, "体重", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1, OptionPickModel options2, OptionPickModel options3) {
                        // Only the first picker column is used, and its name is shown as is and
                        // later sent as the weight text.
                        tvWeight.setText(options1.name);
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
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight so its callbacks no longer reach this finished
        // activity.
        presenter.destory();
    }

    @Override
    public void loadData() {
        if (presenter != null) {
            presenter.getWeightById(getString(R.string.s_get_weight), weightId);
        }
    }

    @Override
    public void deleteWeightById() {
        if (presenter != null) {
            presenter.deleteWeightById(getString(R.string.s_del_weight), weightId);
        }
    }

    @Override
    public void saveData() {
        if (presenter != null) {
            // Sends the displayed texts as they are, with the record's id so it is updated. The
            // weight text is whatever the picker or the loaded record put there.
            presenter.saveWeightData(getString(R.string.s_check_weight), weightId, tvWeight.getText().toString(), tvDate.getText().toString(), etContent.getText().toString());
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
        // Closing returns to the caller; the history list reloads its first page when it resumes,
        // so the edit shows there.
        finish();
    }

    @Override
    public void getWeightData(WeightModel model) {
        // Null or empty fields become empty text, which the save checks then treat as unfilled.
        tvWeight.setText(!TextUtils.isEmpty(model.title) ? model.title : "");
        tvDate.setText(!TextUtils.isEmpty(model.date) ? model.date : "");
        etContent.setText(!TextUtils.isEmpty(model.description) ? model.description : "");
    }

    @Override
    public void deleteSuccess() {
        finish();
    }

    @Override
    public void setPresenter(WeightDetailContract.WeightDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
