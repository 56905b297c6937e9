/*
 * Registration screen that collects mobile number, SMS code, password and confirmation, checks
 * them locally and passes them to RegisterPresenterImpl. The send-code button starts a 30-second
 * countdown, and codeSending blocks repeat sends until it ends. When registration succeeds the
 * user is saved and marked logged in. If a CID is stored, the presenter checks it and refreshCID
 * opens IdentityActivity; otherwise IdentityActivity opens at once. onDestroy cancels the
 * presenter's requests and the timer.
 */
package com.cytalin.qianjie.modules.account.register;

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
import com.cytalin.qianjie.model.UserModel;
import com.cytalin.qianjie.modules.account.identity.IdentityActivity;
import com.cytalin.qianjie.modules.account.protocol.ProtocolActivity;
import com.cytalin.qianjie.util.ColorUtils;
import com.cytalin.qianjie.util.ValidateUtils;
import storage.AppPrefs;
import storage.UserPrefs;

public class RegisterActivity extends BaseActivity implements RegisterContract.View {

	@BindView(R.id.aet_mobile) AppCompatEditText aetMobile;
	@BindView(R.id.aet_auth_code) AppCompatEditText aetAuthCode;
	@BindView(R.id.aet_password) AppCompatEditText aetPassword;
	@BindView(R.id.aet_confirm_password) AppCompatEditText aetConfirmPassword;
	@BindView(R.id.tv_send_code) TextView tvSendCode;
	@BindView(R.id.iv_tick) ImageView ivTick;

	private CountDownTimer countDownTimer;
	/**
	 * True from the first valid send tap until the countdown's onFinish. While it is true, further
	 * taps send nothing.
	 */
	private boolean codeSending;

	/**
	 * The SMS type value sent with the code request for registration.
	 */
	public static final int SMS_TYPE_REGISTER = 1;

	private RegisterContract.Presenter presenter;
	/**
	 * Starts ticked, so submission is blocked only after the user unticks the box.
	 */
	private boolean protocolChecked = true;

	public static void start(Context context) {
		context.startActivity(new Intent(context, RegisterActivity.class));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected void initData(@Nullable Bundle savedInstanceState) {
		initToolbar(R.string.register_title, true);
		presenter = new RegisterPresenterImpl(this);
	}

	@OnClick({R.id.tv_send_code, R.id.iv_tick, R.id.tv_next, R.id.tv_protocol})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_send_code:
				if (TextUtils.isEmpty(getMobile())) {
					toast(R.string.register_hint_input_mobile);
				}
				else if (!ValidateUtils.isPhoneNumber(getMobile())) {
					toast(R.string.register_hint_input_correct_mobile);
				}
				else if (!codeSending) {
					// The flag and the grey colour are set before the timer starts, so a second
					// tap within the 30 seconds falls through without sending.
					codeSending = true;
					tvSendCode.setBackgroundColor(ColorUtils.getColor(this, R.color.gray_B6B6B6));
					// Counts 30 000 ms in steps of 1 000 ms. Integer division truncates, so 29 999
					// ms remaining shows as 29.
					countDownTimer = new CountDownTimer(30*1000, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							tvSendCode.setText(String.valueOf(millisUntilFinished / 1000));
						}

						@Override
						public void onFinish() {
							tvSendCode.setText(R.string.register_title_send_code);
							tvSendCode.setBackgroundColor(ColorUtils.getColor(RegisterActivity.this, R.color.colorPrimary));
							codeSending = false;
						}
					}.start();
					// The countdown keeps running even if this request fails, because the
					// presenter only shows a toast on error.
					presenter.sendAuthCode(getString(R.string.s_send_auth_code), SMS_TYPE_REGISTER, getMobile());
				}
				break;
			case R.id.iv_tick:
				protocolChecked = !protocolChecked;
				ivTick.setImageResource(protocolChecked ? R.drawable.ic_square_tick : R.drawable.ic_square);
				break;
			case R.id.tv_protocol:
				ProtocolActivity.start(this);
				break;
			case R.id.tv_next:
				// The checks run in order and stop at the first failure, so one tap shows at most
				// one message.
				if (TextUtils.isEmpty(getMobile())) {
					toast(R.string.login_hint_input_mobile);
				}
				else if (!ValidateUtils.isPhoneNumber(getMobile())) {
					toast(R.string.register_hint_input_correct_mobile);
				}
				else if (TextUtils.isEmpty(getAuthCode())) {
					toast(R.string.register_hint_input_auth_code);
				}
				else if (TextUtils.isEmpty(getPassword())) {
					toast(R.string.password_hint_input_password);
				}
				else if (getPassword().length() < 6 || getPassword().length() > 16) {
					toast(R.string.password_hint_input_password_size);
				}
				else if (TextUtils.isEmpty(getRePassword())) {
					toast(R.string.password_hint_input_confirm_password);
				}
				else if (!getPassword().equals(getRePassword())) {
					toast(R.string.password_hint_input_the_same_password);
				}
				else if (!protocolChecked) {
					toast(R.string.register_hint_input_protocol);
				}
				else {
					// Plain passwords are passed here, and the presenter hashes them before
					// sending.
					presenter.getRegister(getString(R.string.s_check_sign), getMobile(), getAuthCode(), getPassword(), getRePassword());
				}
				break;
		}
	}

	@Override
	public void setPresenter(RegisterContract.Presenter presenter) {
		// Replaces the presenter created in initData.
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
		// All four getters trim, so leading and trailing spaces never count toward validation or
		// reach the server.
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
	public void registerSuccess(UserModel userModel) {
		// The user is saved before the login flag is set, so a reader of the flag finds the stored
		// user.
		UserPrefs.saveUserInfo(getApplicationContext(), userModel);
		AppPrefs.setIsLogin(getApplicationContext(), true);
		// With a stored CID the screen stays open until refreshCID. Without one, it moves to
		// identity setup at once.
		String cid = UserPrefs.getCId(this);
		if (!TextUtils.isEmpty(cid)) {
			presenter.checkCID(getString(R.string.s_check_cid), cid);
		} else {
			IdentityActivity.start(this);
			finish();
		}
	}

	@Override
	public void refreshLoginState(UserModel userModel) {
		AppPrefs.setIsLogin(getApplicationContext(), true);
		UserPrefs.saveUserInfo(getApplicationContext(), userModel);
		String cid = UserPrefs.getCId(this);
		if (!TextUtils.isEmpty(cid)) {
			presenter.checkCID(getString(R.string.s_check_cid), cid);
		} else {
			IdentityActivity.start(this);
			finish();
		}
	}

	@Override
	public void refreshCID() {
		// The presenter calls this when the CID check succeeds and also on a network error, so the
		// user moves on even if the check could not be made.
		IdentityActivity.start(this);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled so that onFinish cannot update views after the screen is gone.
		presenter.destory();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

}
