/*
 * Runs the settings and help screen. One tap opens MessageSettingActivity, and another submits the
 * trimmed feedback text through the presenter. The presenter is created in initData and answers
 * through loadStrat, loadFinish and feedbackSuccess. onDestroy lets it cancel any pending request.
 */
package com.cytalin.qianjie.modules.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.mine.message.messageSetting.MessageSettingActivity;

/**
 * 设置与帮助: opens the notification settings and sends feedback to the server.
 */
public class SettingActivity extends BaseActivity implements SettingContract.View {

    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Set in initData or through setPresenter; onClick and onDestroy check it for null first.
     */
    private SettingContract.Presenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("设置与帮助", true);
        presenter = new SettingPresenter(this);
    }

    @OnClick({R.id.ll_message_setting, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_message_setting:
                MessageSettingActivity.start(this);
                break;
            case R.id.tv_submit:
                // Text of only spaces is empty after trim, so "   " shows the prompt and sends
                // nothing.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    toast("请输入反馈内容");
                } else if (presenter != null) {
                    // The same trim is applied to the sent text, so "  hello " is submitted as
                    // "hello".
                    presenter.checkFeedback(getString(R.string.s_feedback), etContent.getText().toString().trim());
                }
                break;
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
    public void feedbackSuccess() {
        // The sent text is cleared so the same feedback is not sent twice.
        etContent.setText("");
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a late reply from touching views of the destroyed screen.
        super.onDestroy();
        if (presenter != null) {
            presenter.destory();
        }
    }
}
