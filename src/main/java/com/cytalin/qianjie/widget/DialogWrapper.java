/*
 * Builds one NormalDialog in the constructor with a fixed look: hidden title, empty centered
 * content, set colors, text sizes, corner radius and width scale. Callers then change the title,
 * content, buttons, click listeners and cancel behaviour through setters that return this, and end
 * the chain with show(). Every setter only forwards to that same dialog, so the last value set is
 * the one used. show() uses the activity given to the constructor so that, where the platform can
 * tell, nothing is shown over a destroyed activity.
 */
package com.cytalin.qianjie.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

/**
 * Wraps NormalDialog with a fixed look. Each setter returns this so calls chain before show().
 */
public class DialogWrapper {

    /**
     * Created once in the constructor; every setter, show() and dismiss() act on this same
     * instance.
     */
    private NormalDialog dialog;
    /**
     * Kept only so show() can check whether the activity is destroyed.
     */
    private Activity activity;

    public DialogWrapper(Activity activity) {
        this.activity = activity;
        dialog = new NormalDialog(activity);
        dialog.isTitleShow(false)
                .titleTextColor(Color.parseColor("#333333"))
                .titleTextSize(18)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content("")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#000000"))
                .contentTextSize(14)
                .btnTextSize(14, 14)
                .btnTextColor(Color.parseColor("#FF445E"), Color.parseColor("#FF445E"))
                .widthScale(0.8f);
    }

    /**
     * 标题
     */
    public DialogWrapper setTitle(String title) {
        // Also switches the dialog to STYLE_TWO; without this call the title stays hidden, as the
        // constructor set it.
        dialog.style(NormalDialog.STYLE_TWO)
                .isTitleShow(true).title(title);
        return this;
    }


    /**
     * 设置內容
     */
    public DialogWrapper setContent(String content) {
        dialog.content(content);
        return this;
    }

    /**
     * 只有一个按钮的
     */
    public DialogWrapper setBtnText(String name) {
        // Sets the button count to one; the two-name form below leaves the count unchanged.
        dialog.btnNum(1)
                .btnText(name);
        return this;
    }

    /**
     * 设置按钮名
     */
    public DialogWrapper setBtnText(String left, String right) {
        dialog.btnText(left, right);
        return this;
    }

    /**
     * 按钮回调
     */
    public DialogWrapper setBtnClick(OnBtnClickL listener) {
        dialog.setOnBtnClickL(listener);
        return this;
    }

    /**
     * 按钮回调
     */
    public DialogWrapper setBtnClick(OnBtnClickL leftListener, OnBtnClickL rightListener) {
        dialog.setOnBtnClickL(leftListener, rightListener);
        return this;
    }

    /**
     * 点击空白和返回按钮否隐藏对话框
     *
     * @param cancelAble true为可以隐藏
     */
    public DialogWrapper setCancelable(boolean cancelAble) {
        // Back key and outside touch always get the same value, so one cannot be allowed without
        // the other.
        dialog.setCancelable(cancelAble);
        dialog.setCanceledOnTouchOutside(cancelAble);
        return this;
    }

    /**
     * 设置内容的对其方式
     */
    public DialogWrapper setContentGravity(int gravity) {
        dialog.contentGravity(gravity);
        return this;
    }

    /**
     * 显示对话框
     */
    public void show() {
        // Activity.isDestroyed exists only from API 17, so older versions show the dialog without
        // that check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isDestroyed()) {
                dialog.show();
            }
        } else {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 设置内容视图
     */
    public DialogWrapper setContentView(View view) {
        dialog.setContentView(view);
        return this;
    }
}
