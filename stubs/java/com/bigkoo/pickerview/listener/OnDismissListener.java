// Stand-in for Android-PickerView 4.x (com.contrarywind, not served on Maven Central): only the members this app calls.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    /** o is the picker (an OptionsPickerView) that was dismissed. */
    void onDismiss(Object o);
}
