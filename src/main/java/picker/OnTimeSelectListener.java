/*
 * Callback getting a picked date string and the view involved.
 */
package picker;

import android.view.View;

/**
 * Result of DateUtil.show: the picked date as yyyy-MM-dd.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(String date, View v);
}
