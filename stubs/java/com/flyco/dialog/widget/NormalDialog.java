// Stand-in for FlycoDialog (com.flyco.dialog, not served on Maven Central): only the members this app calls.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * A message dialog: an optional title, the content and one or two buttons (with two, button 1 is
 * the left one). A button calls its listener (which closes the dialog itself), or closes the
 * dialog when it has none. The fluent setters are read when the dialog is shown.
 */
public class NormalDialog extends Dialog {

    /** style: title on the left. */
    public static final int STYLE_ONE = 0;
    /** style: title centred. */
    public static final int STYLE_TWO = 1;

    private boolean titleShow = true;
    private String title = "温馨提示";
    private int titleTextColor = Color.parseColor("#61AEDC");
    private float titleTextSize = 22f;
    private int bgColor = Color.WHITE;
    private float cornerRadius = 3f;
    private String content = "";
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private int contentTextColor = Color.parseColor("#383838");
    private float contentTextSize = 17f;
    private int style = STYLE_ONE;
    /**
     * A btnNum other than 1 gives two buttons in this stub, while FlycoDialog's NormalDialog also
     * takes 3 for a third, middle button between the left and right ones.
     */
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定"};
    private float[] btnTextSizes = {15f, 15f};
    private int[] btnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000")};
    private float widthScale = 0.88f;
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private boolean customContent;

    private TextView titleView;
    private TextView contentView;
    private LinearLayout buttonRow;
    private LinearLayout root;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NormalDialog titleTextSize(float sizeSp) {
        titleTextSize = sizeSp;
        return this;
    }

    public NormalDialog bgColor(int color) {
        bgColor = color;
        return this;
    }

    public NormalDialog cornerRadius(float radiusDp) {
        cornerRadius = radiusDp;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        contentTextColor = color;
        return this;
    }

    public NormalDialog contentTextSize(float sizeSp) {
        contentTextSize = sizeSp;
        return this;
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    /** 1 or 2 buttons. */
    public NormalDialog btnNum(int num) {
        btnNum = num;
        return this;
    }

    /** Button texts, left first (one text for a single button). */
    public NormalDialog btnText(String... texts) {
        // This stub fills the buttons left to right with these texts, so btnNum(1) shows texts[0]
        // on its single button; FlycoDialog instead maps texts by how many are given, three texts
        // meaning left, right and then middle.
        btnTexts = texts;
        return this;
    }

    public NormalDialog btnTextSize(float... sizesSp) {
        btnTextSizes = sizesSp;
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        btnTextColors = colors;
        return this;
    }

    /** The dialog's width as a share of the screen width. */
    public NormalDialog widthScale(float scale) {
        widthScale = scale;
        return this;
    }

    /** Listeners of the buttons, left first. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void setContentView(View view) {
        customContent = true;
        super.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (customContent) {
            return;
        }
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getContext());
        titleView.setPadding(dp(20), dp(15), dp(20), 0);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new TextView(getContext());
        contentView.setPadding(dp(20), dp(15), dp(20), dp(15));
        contentView.setMinHeight(dp(68));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        super.setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (customContent) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setCornerRadius(dp(cornerRadius));
        root.setBackground(background);

        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleView.setGravity(style == STYLE_TWO ? Gravity.CENTER : Gravity.CENTER_VERTICAL);

        contentView.setText(content);
        contentView.setGravity(contentGravity);
        contentView.setTextColor(contentTextColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);

        buttonRow.removeAllViews();
        int count = btnNum == 1 ? 1 : 2;
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#DCDCDC"));
                buttonRow.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(i < btnTexts.length ? btnTexts[i] : "");
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, pick(btnTextSizes, i, 15f));
            if (btnTextColors.length > 0) {
                button.setTextColor(btnTextColors[Math.min(i, btnTextColors.length - 1)]);
            }
            final OnBtnClickL listener = i < listeners.length ? listeners[i] : null;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttonRow.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private static float pick(float[] values, int index, float fallback) {
        if (values == null || values.length == 0) {
            return fallback;
        }
        return values[Math.min(index, values.length - 1)];
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
