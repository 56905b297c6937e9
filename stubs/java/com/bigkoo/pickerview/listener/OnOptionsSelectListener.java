// Stand-in for Android-PickerView 4.x (com.contrarywind, not served on Maven Central): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen index of each column (0 for a column that is not shown); v is the submit button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
