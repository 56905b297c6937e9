/*
 * Drives the forget-password screen. Taps reach onClick, which validates the form locally and
 * hands valid input to a ForgetPasswordPresenter; the presenter then calls back into this activity
 * for field values, toasts and navigation. Sending a code also starts a 30-second countdown on the
 * send button, and the isCounting flag blocks repeat sends while it runs. onDestroy cancels the
 * presenter's requests and the timer so that no callback touches views after the screen is gone.
 */
package com.cytalin.qianjie.modules.account.forgetPassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.account.login.LoginActivity;
import com.cytalin.qianjie.modules.account.protocol.ProtocolActivity;
import com.cytalin.qianjie.util.ColorUtils;
import com.cytalin.qianjie.util.ValidateUtils;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordContract.View {

    /**
     * Code type sent with every send-code request from this screen.
     */
    public static final int AUTH_CODE_TYPE = 2;

    @BindView(R.id.aet_mobile)
    AppCompatEditText aetMobile;
    @BindView(R.id.aet_auth_code)
    AppCompatEditText aetAuthCode;
    @BindView(R.id.aet_password)
    AppCompatEditText aetPassword;
    @BindView(R.id.aet_confirm_password)
    AppCompatEditText aetConfirmPassword;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.iv_tick)
    ImageView ivTick;

    private ForgetPasswordContract.Presenter presenter;
    private CountDownTimer countDownTimer;
    /**
     * True while the resend countdown runs. It blocks another send until onFinish clears it.
     */
    private boolean isCounting;
    /**
     * The agreement box starts ticked. Tapping iv_tick flips it, and the next step is refused
     * while it is false.
     */
    private boolean protocolChecked = true;

    /**
     * 启动界面
     */
    public static void start(Context from) {
        Intent intent = new Intent(from, ForgetPasswordActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar(R.string.forget_password_title, true);
        // The presenter keeps this activity as its view for all later callbacks.
        presenter = new ForgetPasswordPresenter(this);
    }

    @OnClick({R.id.tv_send_code, R.id.tv_next, R.id.iv_tick, R.id.tv_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol:
                ProtocolActivity.start(this);
                break;
            case R.id.iv_tick:
                protocolChecked = !protocolChecked;
                ivTick.setImageResource(protocolChecked ? R.drawable.ic_square_tick : R.drawable.ic_square);
                break;
            case R.id.tv_send_code:
                // The checks run in order: empty number, then format, and only then the counting
                // flag. A malformed number therefore never starts the timer.
                if (TextUtils.isEmpty(getMobile())) {
                    toast(R.string.forget_password_hint_input_mobile);
                } else if (!ValidateUtils.isPhoneNumber(getMobile())) {
                    toast(R.string.forget_password_hint_input_correct_mobile);
                } else if (!isCounting) {
                    // This is set before the timer starts, so repeated taps during the 30-second
                    // window fall through every branch and do nothing.
                    isCounting = true;
                    tvSendCode.setBackgroundColor(ColorUtils.getColor(this, R.color.gray_B6B6B6));
                    // The timer ticks once per second for 30 seconds. onTick shows whole seconds
                    // left because integer division drops the remainder; for example, 12500 ms
                    // remaining shows "12".
                    countDownTimer = new CountDownTimer(30000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvSendCode.setText(String.valueOf(millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            tvSendCode.setText(R.string.register_title_send_code);
                            tvSendCode.setBackgroundColor(ColorUtils.getColor(ForgetPasswordActivity.this, R.color.colorPrimary));
                            isCounting = false;
                        }
                    }.start();
                    // The countdown starts before the request, so it runs its full 30 seconds even
                    // if the request fails.
                    presenter.sendAuthCode(getString(R.string.s_send_auth_code), AUTH_CODE_TYPE, getMobile());
                }
                break;
            case R.id.tv_next:
                // Each rule stops at the first failure with a single toast: number, code, password
                // length, matching confirmation, then the agreement tick.
                if (TextUtils.isEmpty(getMobile())) {
                    toast(R.string.login_hint_input_mobile);
                } else if (!ValidateUtils.isPhoneNumber(getMobile())) {
                    toast(R.string.register_hint_input_correct_mobile);
                } else if (TextUtils.isEmpty(getAuthCode())) {
                    toast(R.string.register_hint_input_auth_code);
                } else if (TextUtils.isEmpty(getPassword())) {
                    toast(R.string.password_hint_input_password);
                } else if (getPassword().length() < 6 || getPassword().length() > 16) {
                    toast(R.string.password_hint_input_password_size);
                } else if (TextUtils.isEmpty(getRePassword())) {
                    toast(R.string.password_hint_input_confirm_password);
                } else if (!getPassword().equals(getRePassword())) {
                    toast(R.string.password_hint_input_the_same_password);
                } else if (!protocolChecked) {
                    toast(R.string.register_hint_input_protocol);
                } else {
                    /* 校验通过后修改密码 */
                    presenter.changePassword(getString(R.string.s_check_password),
                            getMobile(), getAuthCode(), getPassword(), getRePassword());
                }
                break;
        }
    }

    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadStart() {
        setLoadStart();
    }

    @Override
    public void loadFinish() {
        setLoadFinish();
    }

    @Override
    public String getMobile() {
        // All four getters trim the field text, so validation and the request both see the values
        // without surrounding spaces.
        return aetMobile.getText().toString().trim();
    }

    @Override
    public String getAuthCode() {
        return aetAuthCode.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return aetPassword.getText().toString().trim();
    }

    @Override
    public String getRePassword() {
        return aetConfirmPassword.getText().toString().trim();
    }

    @Override
    public void toLogin() {
        LoginActivity.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping both requests and the timer here keeps their callbacks from updating views
        // after the screen is gone.
        super.onDestroy();
        presenter.destory();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
