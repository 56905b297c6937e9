/*
 * Keeps a few app-wide values in one SharedPreferences file under keys from PrefKeys: a splash
 * image URL, a first-install flag, a login flag and a badge count. Each getter opens the file on
 * every call and returns a default when the key is absent. Each setter writes one key with
 * apply(), which updates memory at once and saves to disk in the background.
 */
package storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    /**
     * This file is separate from the user_info file of UserPrefs, so UserPrefs.clearInfo leaves
     * these values as they are.
     */
    private static final String PREF_NAME = "YZAppInfo";

    public static String getSplashImage(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.SPLASH_IMAGE_KEY, "");
    }

    public static void setSplashImage(final Context context, final String url) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.SPLASH_IMAGE_KEY, url);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install with nothing saved reads as a first install until
     * setIsFirstInstall(false) is called.
     */
    public static boolean getIsFirstInstall(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getBoolean(PrefKeys.APP_FIRST_INSTALL_KEY, true);
    }

    public static void setIsFirstInstall(final Context context, final boolean isFirstInstall) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PrefKeys.APP_FIRST_INSTALL_KEY, isFirstInstall);
        editor.apply();
    }

    public static boolean getIsLogin(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getBoolean(PrefKeys.IS_LOGIN_KEY, false);
    }

    public static void setIsLogin(final Context context, final boolean isLogin) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PrefKeys.IS_LOGIN_KEY, isLogin);
        editor.apply();
    }

    /**
     * Opens the same file in multi-process mode, so Android checks the file on disk for changes
     * from another process even when it is already loaded here; an absent count reads as 0.
     */
    public static int getBadger(final Context context) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_MULTI_PROCESS);
        return pref.getInt(PrefKeys.BADGER_KEY, 0);
    }

    public static void setBadger(final Context context, final int badger) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_MULTI_PROCESS);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PrefKeys.BADGER_KEY, badger);
        editor.apply();
    }
}
