/*
 * Base DialogFragment that pins a subclass's view to one screen edge with a matching style. In
 * onCreate it passes a fresh DialogConfig to the subclass's setGravity and turns the result into
 * gravity, styleRes and cancelable through dialogSetting. It then applies the style. Later,
 * onCreateDialog applies cancelable, onCreateView sets window gravity and full width before
 * calling createView, and onStart stretches the window across the screen.
 */
package com.cytalin.qianjie.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cytalin.qianjie.R;

public abstract class CommitDialogFragment extends DialogFragment {

    /**
     * Style resource picked by dialogSetting and handed to setStyle in onCreate.
     */
    private int styleRes;
    /**
     * One of Gravity.TOP, START, BOTTOM or END, applied to the window in onCreateView.
     */
    private int gravity;
    /**
     * When false, cancel, outside touches and the back key all leave the dialog open; see
     * onCreateDialog.
     */
    private boolean cancelable;

    /**
     * Position codes for DialogConfig.position; dialogSetting maps each to a Gravity value and a
     * style pair.
     */
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_BOTTOM = 3;
    public static final int GRAVITY_LEFT = 5;
    public static final int GRAVITY_RIGHT = 7;

    /**
     * dialog 展示位置配置信息
     */
    public class DialogConfig {
        public int position; //1上，3底，5左，7右
        public boolean noBackground;
        public boolean cancelable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialogSetting must run before setStyle reads styleRes and before onCreateDialog reads
        // cancelable. A fresh DialogConfig has position 0, noBackground false and cancelable
        // false, so a subclass that returns it untouched gets a bottom dialog that cannot be
        // cancelled.
        DialogConfig config = setGravity(new DialogConfig());
        dialogSetting(config);
        setStyle(DialogFragment.STYLE_NORMAL, styleRes);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width fills the screen and height wraps the content; clearing the window background
        // leaves any background to the style and layout.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title removal is requested before the returned view becomes the dialog's content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Swallows both down and up events of the back key so it cannot close the dialog; every
        // other key is passed on.
        if (!cancelable) dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ( keyCode == KeyEvent.KEYCODE_BACK ){
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    public void dialogSetting(DialogConfig config) {
        // A null config means bottom position, cancelable, with background.
        int position = config == null ? GRAVITY_BOTTOM : config.position; //1上，3底，5左，7右
        // True unless a config exists with cancelable false: null gives true, and a config with
        // cancelable false gives false.
        boolean cancelable = !(config != null && !config.cancelable);
        boolean noBackground = config != null && config.noBackground;
        switch (position) {
            case GRAVITY_TOP:
                gravity = Gravity.TOP;
                styleRes = noBackground ? R.style.TopDialogNoBg : R.style.TopDialog;
                break;
            case GRAVITY_LEFT:
                gravity = Gravity.START;
                styleRes = noBackground ? R.style.LeftDialogNoBg : R.style.LeftDialog;
                break;
            case GRAVITY_BOTTOM:
                gravity = Gravity.BOTTOM;
                styleRes = noBackground ? R.style.BottomDialogNoBg : R.style.BottomDialog;
                break;
            case GRAVITY_RIGHT:
                gravity = Gravity.END;
                styleRes = noBackground ? R.style.RightDialogNoBg : R.style.RightDialog;
                break;
            // Any other code, including 0, falls back to the bottom with the background style,
            // even when noBackground is set.
            default:
                gravity = Gravity.BOTTOM;
                styleRes = R.style.BottomDialog;
        }
        this.cancelable = cancelable;
    }

    public abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Subclasses fill in and return the given config; a null result takes the defaults described
     * in dialogSetting.
     */
    public abstract DialogConfig setGravity(DialogConfig gravityConfig);
}
