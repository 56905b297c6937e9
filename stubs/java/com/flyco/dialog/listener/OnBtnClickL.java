// Stand-in for FlycoDialog (com.flyco.dialog, not served on Maven Central): only the members this app calls.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
