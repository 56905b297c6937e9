// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served on Maven Central for the support library): only the members this app calls.
package com.flyco.tablayout.listener;

/** One tab's title and icons. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
