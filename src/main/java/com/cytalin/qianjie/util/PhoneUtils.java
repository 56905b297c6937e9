/*
 * Helpers for the soft keyboard and the phone dialer; each takes the activity or context it needs
 * and keeps no state between calls.
 */
package com.cytalin.qianjie.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard and dialer helpers.
 */
public class PhoneUtils {

    /**
     * Focuses the field and shows the soft keyboard for it.
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        editText.requestFocus();
        // requestFocus comes first because showSoftInput acts on the focused view; SHOW_IMPLICIT
        // marks the request as not made directly by the user, so the system may decline it.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the soft keyboard from the activity's focused view.
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With no focused view, the decor view's window token still targets this activity's
            // window, so the keyboard is hidden rather than the call doing nothing.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(Context context, String tel) {
        // ACTION_DIAL only fills in the dialer and places no call, so no call permission is
        // needed; the number is appended after tel: as given.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }
}
