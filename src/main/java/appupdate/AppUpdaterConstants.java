/*
 * Fixed names, request and notification codes, and action strings shared by the app-update code.
 */
package appupdate;

import android.os.Environment;

import java.io.File;

public final class AppUpdaterConstants {

    public static final String TAG = "AppUpdater";

    public static final String CONFIG_NAME = "app_update_config";
    public static final int REQUEST_CODE = 102;
    public static final String MARKER = "0x66";
    public static final String NAME = "AppUpdater";

    public static final String STOP_DOWNLOAD_ACTION = "stop_download_service";
    public static final String RE_DOWNLOAD_ACTION = "app_update_re_download";

    public static final int NOTIFICATION_ID = 102;
    public static final int NO_VALUE = -1;
    /**
     * Built once, when the class is first loaded: a dot-prefixed, hence hidden, folder named after
     * NAME in the external storage root.
     */
    public static final String DIR = Environment.getExternalStorageDirectory() + File.separator + "." + NAME;
}
