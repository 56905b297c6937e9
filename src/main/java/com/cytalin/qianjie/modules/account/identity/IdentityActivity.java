/*
 * Lets the user choose one of three identities shown as image views. Each tap maps to a numeric
 * code, which is passed to IdentityChildActivity. Click routing comes from
 * IdentityActivity_ViewBinding, and initData only sets the toolbar title.
 */
package com.cytalin.qianjie.modules.account.identity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;

public class IdentityActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, IdentityActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar(R.string.identity_title, true);
    }

    @OnClick({R.id.iv_plan_pregnancy, R.id.iv_pregnancy, R.id.iv_mother})
    public void onClick(View view) {
        // A switch maps the tapped view to a code: iv_pregnancy gives 2 and iv_mother gives 3.
        int code;
        switch (view.getId()){
            case R.id.iv_pregnancy:
                code = 2;
                break;
            case R.id.iv_mother:
                code = 3;
                break;
            // iv_plan_pregnancy and any other id share the default, so an unexpected view still
            // yields code 1 rather than leaving the code unset.
            case R.id.iv_plan_pregnancy:
            default:
                code = 1;

        }
        // For example, tapping iv_mother starts IdentityChildActivity with code 3.
        IdentityChildActivity.start(this, code);
    }
}
