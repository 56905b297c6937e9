/*
 * Screen for viewing, editing and deleting one waist/hip record, identified by an id passed in the
 * start intent. initData reads the id, creates the presenter and loads the record straight away,
 * and getWeightData writes it into the same three inputs the add screen uses. Save repeats the add
 * screen's checks before sending an update. Delete sends the id as soon as it is tapped. Both
 * close the screen when the server reports success. All three requests go through one presenter,
 * which cancels a running request when another one starts.
 */
package com.cytalin.qianjie.modules.medicine.waistHipCircumference.detail;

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
import com.cytalin.qianjie.modules.medicine.waistHipCircumference.detail.WaistHipCircumferenceDetailContract.Presenter;
import com.cytalin.qianjie.util.DateUtil;
import com.cytalin.qianjie.widget.OptionsPickerHelper;
import picker.OnOptionsSelectListener;
import picker.OnTimeSelectListener;

public class WaistHipCircumferenceDetailActivity extends BaseActivity implements WaistHipCircumferenceDetailContract.View {

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_waist_hip_circumference)
    TextView tvWaistHipCircumference;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_length)
    TextView tvLength;
    private Presenter presenter;
    /**
     * Read once in initData and reused for fetch, update and delete.
     */
    private String recordId;

    /**
     * The id travels as the "id" extra and is read back in initData. If the extra is missing,
     * recordId is null.
     */
    public static void start (Context context, String recordId) {
        Intent intent = new Intent(context, WaistHipCircumferenceDetailActivity.class);
        intent.putExtra("id", recordId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waist_hip_circumference_detail;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("腰臀围记录", true);
        tvSave.setVisibility(View.VISIBLE);
        presenter = new WaistHipCircumferenceDetailPresenter(this);
        // Must be read before loadData at the end of initData, which sends it.
        recordId = getIntent().getStringExtra("id");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the text whether it was typed or filled in by getWeightData, e.g. a
                // loaded 30-character description shows "30/240".
                tvLength.setText(s.length() + "/240");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs last so that the presenter, the id and the counter listener are all in place before
        // the fetch result arrives.
        loadData();
    }

    @OnClick({R.id.rl_waist_hip_circumference, R.id.rl_date, R.id.tv_delete, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_waist_hip_circumference:
                OptionsPickerHelper.optionsPickerShow(this, "腰臀围", new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1Item, OptionPickModel options2Item, OptionPickModel options3Item) {
                        // Show as "waist/hip" with a single unit suffix
                        String waistHip = (options1Item.name + "/" + options2Item.name).replace("厘米", "");
                        // e.g. "80厘米" and "95厘米" become "80/95" once the unit is stripped, then a
                        // single unit suffix is appended.
                        tvWaistHipCircumference.setText(waistHip+"厘米");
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
            case R.id.tv_delete:
                // Sends the delete without asking first; success closes the screen through
                // deleteSuccess.
                deleteWeightById();
                break;
            case R.id.tv_save:
                // Same order of checks as on the add screen: a 9-character description is rejected
                // and 10 is accepted. A loaded record passes only if its stored description is at
                // least that long.
                if (TextUtils.isEmpty(tvWaistHipCircumference.getText())) {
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
        // Cancels whichever of fetch, update or delete is still running.
        presenter.destory();
    }

    @Override
    public void loadData() {
        if (presenter != null) {
            // The type string resource selects the operation. Get and delete both send the same
            // recordId.
            presenter.getWeightById(getString(R.string.s_get_waist), recordId);
        }
    }

    @Override
    public void deleteWeightById() {
        if (presenter != null) {
            presenter.deleteWeightById(getString(R.string.s_del_waist), recordId);
        }
    }

    @Override
    public void saveData() {
        if (presenter != null) {
            // Sends the same four values as the add screen, with the check type resource first
            // and the record's id so it is updated.
            presenter.saveWeightData(getString(R.string.s_check_waist), recordId,
                    tvWaistHipCircumference.getText().toString(),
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
        // Reached only when the server reports that the edit succeeded.
        finish();
    }

    @Override
    public void getWeightData(WeightModel weightModel) {
        // Null or empty fields become "", so a partly filled record leaves those inputs blank and
        // save then asks for them.
        tvWaistHipCircumference.setText(!TextUtils.isEmpty(weightModel.title) ? weightModel.title : "");
        tvDate.setText(!TextUtils.isEmpty(weightModel.date) ? weightModel.date : "");
        etContent.setText(!TextUtils.isEmpty(weightModel.description) ? weightModel.description : "");
    }

    @Override
    public void deleteSuccess() {
        // Reached only when the server reports that the delete succeeded.
        finish();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }
}
