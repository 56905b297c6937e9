/*
 * Shows one stored blood-lipid record for editing. It reads the record id from the launching
 * Intent and asks the presenter to fetch the record, then fills four value fields, a date and a
 * description from the result. Each value row opens an option picker and the date row opens a date
 * picker. Save checks every field before sending, and delete sends the id alone. The presenter
 * reports progress through loadStrat and loadFinish, and saveSuccess and deleteSuccess both call
 * finish to close the screen.
 */
package com.cytalin.qianjie.modules.medicine.bloodFat.detail;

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
import com.cytalin.qianjie.modules.medicine.model.BloodFatModel;
import com.cytalin.qianjie.util.DateUtil;
import com.cytalin.qianjie.widget.OptionsPickerHelper;
import picker.OnOptionsSelectListener;
import picker.OnTimeSelectListener;

public class BloodFatDetailActivity extends BaseActivity implements BloodFatDetailContract.View {

    /**
     * Created in initData and replaceable through setPresenter. The null checks in loadData,
     * deleteWeightById and saveData guard calls made before initData has run.
     */
    private BloodFatDetailContract.Presenter presenter;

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
     * Id of the record shown here, taken from the "id" extra. It is passed unchanged to every
     * fetch, delete and save request, and is null if the Intent carried no such extra.
     */
    private String recordId;

    /**
     * Opens the screen for one record. The id stored under the "id" key is what initData reads
     * back into recordId, so both sides must use the same key.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, BloodFatDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("血脂记录", true);
        tvSave.setVisibility(View.VISIBLE);
        // The presenter must exist, and recordId must be read, before loadData runs at the end of
        // this method, because the fetch request uses both.
        presenter = new BloodFatDetailPresenter(this);
        recordId = getIntent().getStringExtra("id");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the counter in step with the text, so 25 characters show "25/240". It also
                // fires when getBloodFatData sets the loaded description.
                tvLength.setText(s.length() + "/240");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood_fat_detail;
    }

    /**
     * One handler for all seven clickable views, told apart by view id.
     */
    @OnClick({R.id.tv_save, R.id.rl_tc, R.id.rl_hdl, R.id.rl_tg, R.id.rl_ldl, R.id.rl_date, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            //血脂记录 保存
            case R.id.tv_save:
                // The checks run in display order and stop at the first empty field, so only one
                // prompt shows per tap. The description needs at least 10 characters: 9 is refused
                // and 10 passes.
                if (TextUtils.isEmpty(tvTc.getText())) {
                    toast("请选择总胆固醇");
                } else if (TextUtils.isEmpty(tvHdl.getText())) {
                    toast("请选择高密度脂蛋白胆固醇");
                } else if (TextUtils.isEmpty(tvTg.getText())) {
                    toast("请选择甘油三酯");
                } else if (TextUtils.isEmpty(tvLdl.getText())) {
                    toast("请选择低密度脂蛋白胆固醇");
                } else if (TextUtils.isEmpty(tvDate.getText())) {
                    toast("请选择日期");
                } else if (etContent.getText().length() < 10) {
                    toast("请输入不少于10个字的描述");
                } else {
                    saveData();
                }
                break;
            //总胆固醇
            case R.id.rl_tc:
                // All four value rows open the same picker list. Only the name of the first
                // column's choice is written back, and the other two columns are ignored.
                OptionsPickerHelper.optionsPickerShow(this, "血脂", new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(OptionPickModel options1Item, OptionPickModel options2Item, OptionPickModel options3Item) {
                        tvTc.setText(options1Item.name);
                    }
                });
                break;
            //高密度脂蛋白胆固醇
            case R.id.rl_hdl:
                OptionsPickerHelper.optionsPickerShow(this, "血脂", new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(OptionPickModel options1Item, OptionPickModel options2Item, OptionPickModel options3Item) {
                        tvHdl.setText(options1Item.name);
                    }
                });
                break;
            //甘油三酯
            case R.id.rl_tg:
                OptionsPickerHelper.optionsPickerShow(this, "血脂", new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(OptionPickModel options1Item, OptionPickModel options2Item, OptionPickModel options3Item) {
                        tvTg.setText(options1Item.name);
                    }
                });
                break;
            //低密度脂蛋白胆固醇
            case R.id.rl_ldl:
                OptionsPickerHelper.optionsPickerShow(this, "血脂", new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(OptionPickModel options1Item, OptionPickModel options2Item, OptionPickModel options3Item) {
                        tvLdl.setText(options1Item.name);
                    }
                });
                break;
            //日期
            case R.id.rl_date:
                // The date string from the picker is shown as it comes and is later sent unchanged
                // by saveData.
                DateUtil.show(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String date, View v) {
                        tvDate.setText(date);
                    }
                });
                break;
            //删除
            case R.id.tv_delete:
                deleteWeightById();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still pending, so its callbacks no longer reach this finished
        // screen.
        super.onDestroy();
        presenter.destory();
    }

    @Override
    public void loadData() {
        if (presenter != null) {
            presenter.getBloodFatById(getString(R.string.s_get_blood_fat), recordId);
        }
    }

    @Override
    public void deleteWeightById() {
        if (presenter != null) {
            presenter.deleteWeightById(getString(R.string.s_del_blood_fat), recordId);
        }
    }

    @Override
    public void saveData() {
        if (presenter != null) {
            // Values are sent as the text currently displayed, with recordId so the record is
            // updated.
            presenter.saveBloodFatData(getString(R.string.s_check_blood_fat), recordId, tvTc.getText().toString(), tvHdl.getText().toString()
                    , tvTg.getText().toString(), tvLdl.getText().toString(), tvDate.getText().toString(), etContent.getText().toString());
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
        finish();
    }

    @Override
    public void getBloodFatData(BloodFatModel data) {
        // A null or empty field shows as an empty string, and the matching save check then fails
        // until the user picks a value.
        tvTc.setText(TextUtils.isEmpty(data.tc) ? "" : data.tc);
        tvHdl.setText(TextUtils.isEmpty(data.hdl) ? "" : data.hdl);
        tvTg.setText(TextUtils.isEmpty(data.tg) ? "" : data.tg);
        tvLdl.setText(TextUtils.isEmpty(data.ldl) ? "" : data.ldl);
        tvDate.setText(TextUtils.isEmpty(data.date) ? "" : data.date);
        etContent.setText(TextUtils.isEmpty(data.description) ? "" : data.description);
    }

    @Override
    public void deleteSuccess() {
        finish();
    }

    @Override
    public void setPresenter(BloodFatDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
