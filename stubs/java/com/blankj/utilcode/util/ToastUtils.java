// Stand-in for AndroidUtilCode (com.blankj:utilcode; the served 1.30.7 needs androidx): only the members this app calls.
package com.blankj.utilcode.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts on the application context (Utils.init), shown on the main thread. Once a
 * background or message colour is set, toasts use a rounded view in those colours.
 */
public final class ToastUtils {

    private static final int COLOR_DEFAULT = 0xFEFFFFFF;

    private static int bgColor = COLOR_DEFAULT;
    private static int msgColor = COLOR_DEFAULT;
    private static Toast lastToast;

    private ToastUtils() {
    }

    public static void setBgColor(@ColorInt int color) {
        bgColor = color;
    }

    public static void setMsgColor(@ColorInt int color) {
        msgColor = color;
    }

    public static void showShort(CharSequence text) {
        show(text == null ? "null" : text);
    }

    public static void showShort(@StringRes int resId) {
        show(Utils.getApp().getText(resId));
    }

    private static void show(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private static void showNow(CharSequence text) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        Toast toast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
        if (bgColor != COLOR_DEFAULT || msgColor != COLOR_DEFAULT) {
            TextView view = new TextView(Utils.getApp());
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            float density = Utils.getApp().getResources().getDisplayMetrics().density;
            view.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
            if (msgColor != COLOR_DEFAULT) {
                view.setTextColor(msgColor);
            }
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(20 * density);
            background.setColor(bgColor != COLOR_DEFAULT ? bgColor : 0xCC000000);
            view.setBackground(background);
            toast.setView(view);
        }
        lastToast = toast;
        toast.show();
    }
}
