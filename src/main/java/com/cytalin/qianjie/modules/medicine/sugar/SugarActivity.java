/*
 * Screen for entering one record: a value chosen from an option picker, a date from a date picker
 * and a free-text description with a live character counter. Clicks on four views go through
 * onClick, whose save branch checks the three inputs in order and only then calls saveData to hand
 * them to SugarPresenter. The presenter reports back through loadStrat, loadFinish and
 * saveSuccess, and saveSuccess closes the screen. onDestroy tells the presenter to drop any
 * request still running.
 */
package com.cytalin.qianjie.modules.medicine.sugar;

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
import com.cytalin.qianjie.modules.medicine.sugar.historyList.SugarHistoryActivity;
import com.cytalin.qianjie.util.DateUtil;
import com.cytalin.qianjie.widget.OptionsPickerHelper;

import picker.OnOptionsSelectListener;
import picker.OnTimeSelectListener;

public class SugarActivity extends BaseActivity implements SugarContract.View {

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_sugar)
    TextView tvSugar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_length)
    TextView tvLength;

    /**
     * Created in initData and released in onDestroy; setPresenter can also replace it.
     */
    private SugarContract.Presenter presenter;

    /**
     * Passes no extras, so the screen always opens with empty inputs.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SugarActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        initToolbar("添加糖化记录", true);
        tvSave.setVisibility(View.VISIBLE);

        // The presenter keeps this activity as its view and calls back into it when network
        // results arrive.
        presenter = new SugarPresenter(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 240; for example, 15 characters gives "15/240".
                tvLength.setText(s.length()+"/240");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sugar;
    }

    /**
     * One handler serves all four views, and these ids must match the ones wired in the view
     * binding.
     */
    @OnClick({R.id.rl_sugar, R.id.rl_date, R.id.tv_history, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_history:
                SugarHistoryActivity.start(this);
                break;
            case R.id.rl_sugar:
                OptionsPickerHelper.optionsPickerShow(this,
                        "糖化血红蛋白",
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(OptionPickModel option1,
                                                        OptionPickModel option2,
                                                        OptionPickModel option3) {
                                // Only the first picker column is used; option2 and option3 are
                                // ignored.
                                tvSugar.setText(option1.name);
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

                // The checks run in order and stop at the first failure, so only one toast shows.
                // For example, with both pickers set and a 9-character description, the length
                // message appears and nothing is sent.
                if (TextUtils.isEmpty(tvSugar.getText())) {
                    toast("请选择糖化血红蛋白");
                    return;
                }
                if (TextUtils.isEmpty(tvDate.getText())) {
                    toast("请选择日期");
                    return;
                }
                if (etContent.getText().length() < 10) {
                    toast("请输入不少于10个字的描述");
                    return;
                }
                saveData();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any save still running so its callbacks do not reach a finished activity.
        presenter.destory();
    }

    @Override
    public void saveData() {
        // presenter is null only before initData runs. The category comes from the string resource
        // s_check_sugar, and the other three values are the displayed picker text, the displayed
        // date text and the description as typed.
        if (presenter != null) {
            presenter.saveWeightData(getString(R.string.s_check_sugar),
                    tvSugar.getText().toString(),
                    tvDate.getText().toString(),
                    etContent.getText().toString());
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
        // Closing the screen is the only feedback on success.
        finish();
    }

    @Override
    public void setPresenter(SugarContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
