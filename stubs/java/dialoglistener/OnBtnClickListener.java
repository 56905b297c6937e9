// Stand-in for FlycoDialog (com.flyco.dialog, not served on Maven Central): only the members this app calls.
// dialoglistener.OnBtnClickListener is the flattened name of its listener.OnBtnClickL.
package dialoglistener;

public interface OnBtnClickListener {
    void onBtnClick();
}
