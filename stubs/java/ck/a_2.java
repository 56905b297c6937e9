// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served on Maven Central for the support library): only the members this app calls.
// ck.a_2 is the flattened name of its listener.CustomTabEntity: one tab's title and icons.
package ck;

public interface a_2 {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
