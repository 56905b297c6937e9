/*
 * Turns a colour resource id into its colour int through ContextCompat, which gives the same call
 * on old and new API levels.
 */
package com.cytalin.qianjie.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

/**
 * Colour resource lookup.
 */
public class ColorUtils {

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
