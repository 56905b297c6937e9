/*
 * Runs the phone-number login screen: it checks the typed mobile and password, hands them to
 * LoginPresenterImpl, and on success caches the user and marks the app as logged in. It then sends
 * the device's push registration id to the server before opening MainActivity. Control goes from
 * view to presenter to network and back through the LoginView callbacks, with loadStart and
 * loadFinish around each request. The id is read from UserPrefs first and only fetched from
 * JPushInterface when none is stored. The presenter is created in initData and must exist before
 * any click or callback uses it.
 */
package com.cytalin.qianjie.modules.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.model.CIDModel;
import com.cytalin.qianjie.model.UserModel;
import com.cytalin.qianjie.modules.account.forgetPassword.ForgetPasswordActivity;
import com.cytalin.qianjie.modules.account.register.RegisterActivity;
import com.cytalin.qianjie.util.Base64Utils;
import com.cytalin.qianjie.util.ValidateUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import storage.AppPrefs;
import storage.UserPrefs;

/**
 * <b>功能</b>：登录<br>
 */
public class LoginActivity extends BaseActivity implements LoginContract.LoginView {
    @BindView(R.id.aet_mobile)
    AppCompatEditText aetMobile;
    @BindView(R.id.aet_password)
    AppCompatEditText aetPassword;
    private LoginContract.LoginPresenter presenter;

    /**
     * Needs no extras; everything the screen sends comes from what the user types.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar(R.string.login_title, true);

        // The presenter keeps this view for its callbacks; setPresenter can later swap in another
        // instance.
        presenter = new LoginPresenterImpl(this);
    }

    @OnClick({R.id.tv_submit, R.id.atv_register, R.id.atv_forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Checks run in this order and stop at the first failure, so one tap shows only
                // one hint; the password is looked at only after the mobile passes both checks.
                if (TextUtils.isEmpty(getMobile())) {
                    toast(R.string.login_hint_input_mobile);
                } else if (!ValidateUtils.isPhoneNumber(getMobile())) {
                    toast(R.string.login_hint_input_correct_mobile);
                } else if (TextUtils.isEmpty(getPassword())) {
                    toast(R.string.login_hint_input_password);
                } else {
                    //登录
                    presenter.login(getString(R.string.s_login), getMobile(), getPassword());
                }
                break;
            case R.id.atv_register:
                //注册
                RegisterActivity.start(this);
                break;
            case R.id.atv_forget_password:
                //忘记密码
                ForgetPasswordActivity.start(this);
                break;
        }
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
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
        // Trimmed, so input made only of spaces counts as empty in the submit checks.
        return aetMobile.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Also trimmed: leading or trailing spaces never reach the presenter, and a password of
        // spaces alone is rejected as empty.
        return aetPassword.getText().toString().trim();
    }

    /**
     * description : 登录成功
     */
    @Override
    public void refreshLoginState(UserModel data) {
        //缓存用户信息
        UserPrefs.saveUserInfo(MyApplication.getApplication(), data);

        //成长值单独保存
        UserPrefs.saveGrowthInfo(MyApplication.getApplication(), data.growth);

        //设置为已登录状态
        AppPrefs.setIsLogin(MyApplication.getApplication(), true);

        // The user is saved and marked logged in before the id request, so that state holds even
        // if that request fails or the screen closes.
        checkCID();
    }

    /**
     * description : 推送CID到当前服务器
     */
    public void checkCID() {
        // A stored id wins; JPush is asked only when none is saved, and whatever it returns is
        // cached and sent unchanged.
        String appCid = UserPrefs.getCId(this);
        if (TextUtils.isEmpty(appCid)) {
            appCid = JPushInterface.getRegistrationID(this);
            //存在本地
            UserPrefs.setCId(this, appCid);
        }

        Log.d("cid", "checkCID: " + appCid);

        //登录成功后推送CID数据，当网络错误不成功直接跳转
        presenter.checkCID(getString(R.string.s_check_cid), appCid);
    }

    /**
     * description : CID推送结束后，直接完成后续操作
     */
    @Override
    public void refreshCID() {
        // Reached when the server accepts the id, and also from the presenter's error path, so a
        // network failure still leads into the app.
        MainActivity.actionMain(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whichever request is still running so no callback reaches this view after it is
        // gone.
        presenter.destory();
    }

    /**
     * description : 从极光接口获取CID，保存后推送到当前服务器
     */
    public void getCIDFromJPUSH() {
        // Asks the JPush REST service for a registration id, using an HTTP Basic header built from
        // a key:secret pair, and stores the first id returned before running checkCID. The
        // callback runs on OkHttp's background thread, so checkCID starts from that thread here.
        OkHttpClient okhttp = new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .url("https://api.jpush.cn/v3/push/cid")
                .get();
        builder.addHeader("Authorization", "Basic " + Base64Utils.srt2EncodeByBase64("YOUR_JPUSH_APP_KEY:YOUR_JPUSH_MASTER_SECRET"));
        Request request = builder.build();
        Call call = okhttp.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply body is parsed as JSON into CIDModel, and only its cidlist is read.
                CIDModel cidModel = JSONObject.parseObject(response.body().string(), CIDModel.class);
                List<String> cids = cidModel.cidlist;
                //获取第一个cid
                if (cids != null && cids.size() > 0) {
                    UserPrefs.setCId(LoginActivity.this, cids.get(0));
                }

                checkCID();
            }
        });
    }
}
