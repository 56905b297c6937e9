// Stand-in for the Baidu location SDK (not served on Maven Central): only the members this app calls.
package com.baidu.location;

public class LocationClientOption {

    private boolean needAddress;
    private boolean ignoreKillProcess = true;

    /** Whether a fix should carry province, city and city code. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Whether the location service keeps running when the app's process is killed. */
    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }
}
