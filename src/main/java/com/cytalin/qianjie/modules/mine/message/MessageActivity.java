/*
 * Opens a screen from the activity_message layout with a toolbar titled from message_title and a
 * back button, and holds no other logic.
 */
package com.cytalin.qianjie.modules.mine.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;

public class MessageActivity extends BaseActivity {
    /**
     * 启动该页面的入口
     * @param context
     */
    public static void start(Context context) {
        // Callers start the page through this method instead of building the intent themselves.
        Intent starter = new Intent(context, MessageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar(R.string.message_title, true); //初始化toolbar ,传入标题
    }

}
