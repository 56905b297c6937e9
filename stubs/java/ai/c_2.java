// Stand-in for Android-PickerView 4.x (com.contrarywind, not served on Maven Central): only the members this app calls.
// ai.c_2 is the flattened name of its listener.OnDismissListener.
package ai;

public interface c_2 {
    /** o is the picker (an ak.b_2) that was dismissed. */
    void onDismiss(Object o);
}
