/*
 * Converts dp to whole pixels by multiplying by the display density, adding 0.5 and truncating,
 * which rounds to nearest for positive values: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
 */
package com.cytalin.qianjie.util;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
