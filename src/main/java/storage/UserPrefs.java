/*
 * Persists the user's identity, session, profile and growth details in one SharedPreferences file
 * named user_info, using key strings from PrefKeys. The two saveUserInfo overloads and
 * saveGrowthInfo write several keys in one editor batch, the single-key setters each update one
 * entry, and clearInfo blanks every key the class writes. Every getter opens the file on each call
 * and falls back to an empty string or zero when its key is absent. A value set here can be read
 * back at once in this process, because apply() updates memory before the background disk write.
 */
package storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cytalin.qianjie.model.UserModel;
import com.cytalin.qianjie.modules.account.memberInfo.MemberInfoModel;

public class UserPrefs {

    /**
     * Every method here uses this file; getCId and setCId open it in multi-process mode and the
     * rest in private mode.
     */
    private static final String PREF_NAME = "user_info";

    /**
     * Writes the UserModel's identity and session fields in one apply(), and does nothing for a
     * null model. Avatar, email, real name, relation and type keep whatever they held; a null
     * string field removes its key, so the matching getter then returns an empty string.
     */
    public static void saveUserInfo(final Context context, final UserModel model) {
        if (model != null) {
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PrefKeys.USER_UID_KEY, model.uid);
            editor.putString(PrefKeys.USER_USERNAME_KEY, model.username);
            editor.putString(PrefKeys.USER_NICKNAME_KEY, model.nickname);
            editor.putString(PrefKeys.SESSION_KEY_KEY, model.session_key);
            // String.valueOf turns the login time into text whatever its declared type, so a
            // login_time of 1500 is later returned by getLoginTime as "1500".
            editor.putString(PrefKeys.USER_LOGIN_TIME_KEY, String.valueOf(model.login_time));
            editor.putString(PrefKeys.USER_LOGIN_IP_KEY, model.login_ip);
            editor.apply();
        }
    }

    /**
     * Writes profile fields in one apply() and ignores a null model. Unlike the other overload, it
     * leaves session key, login time and login IP as they were, and adds avatar, email, real name,
     * relation and type.
     */
    public static void saveUserInfo(final Context context,
                                    final MemberInfoModel.UserBean model) {
        if (model != null) {
            final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
            final SharedPreferences.Editor editor = pref.edit();
            editor.putString(PrefKeys.USER_UID_KEY, model.uid);
            editor.putString(PrefKeys.USER_USERNAME_KEY, model.username);
            editor.putString(PrefKeys.USER_NICKNAME_KEY, model.nickname);
            editor.putString(PrefKeys.USER_AVATAR_KEY, model.avatar);
            editor.putString(PrefKeys.USER_EMAIL_KEY, model.email);
            editor.putString(PrefKeys.USER_REALNAME_KEY, model.realname);
            editor.putString(PrefKeys.USER_RELATION_KEY, model.relation);
            editor.putString(PrefKeys.USER_TYPE_KEY, model.type);
            editor.apply();
        }
    }

    /**
     * Stores growth details in one batch and ignores a null argument. Type and baby sex go in as
     * ints and the rest as strings, matching the getters here; reading a key with a different type
     * than the one stored throws ClassCastException.
     */
    public static void saveGrowthInfo(final Context context,
                                      final UserModel.GrowthBean growth) {
        if (growth != null) {
            final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
            final SharedPreferences.Editor editor = pref.edit();
            editor.putInt(PrefKeys.GROWTH_TYPE_KEY, growth.type);
            editor.putString(PrefKeys.GROWTH_LAST_MENSTRUAL_KEY, growth.last_menstrual);
            editor.putString(PrefKeys.GROWTH_MENSTRUAL_DAYS_KEY, growth.menstrual_days);
            editor.putString(PrefKeys.GROWTH_MENSTRUAL_CYCLE_KEY, growth.menstrual_cycle);
            editor.putString(PrefKeys.GROWTH_BABY_BIRTH_KEY, growth.baby_birth);
            editor.putInt(PrefKeys.GROWTH_BABY_SEX_KEY, growth.baby_sex);
            editor.putString(PrefKeys.GROWTH_ID_KEY, growth.id);

            editor.apply();
        }
    }

    /**
     * Resets each key to an empty string or zero instead of removing it, so the getters report it
     * exactly like a missing key, since their defaults are the same "" and 0. Values in the
     * YZAppInfo file of AppPrefs, such as the login flag, are not touched.
     */
    public static void clearInfo(final Context context) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.USER_UID_KEY, "");
        editor.putString(PrefKeys.USER_USERNAME_KEY, "");
        editor.putString(PrefKeys.USER_NICKNAME_KEY, "");
        editor.putString(PrefKeys.USER_AVATAR_KEY, "");
        editor.putString(PrefKeys.USER_EMAIL_KEY, "");
        editor.putString(PrefKeys.SESSION_KEY_KEY, "");
        editor.putString(PrefKeys.USER_LOGIN_TIME_KEY, "");
        editor.putString(PrefKeys.USER_LOGIN_IP_KEY, "");
        editor.putString(PrefKeys.USER_REALNAME_KEY, "");
        editor.putString(PrefKeys.USER_RELATION_KEY, "");
        editor.putString(PrefKeys.USER_TYPE_KEY, "");
        // Reset with putInt rather than putString so the stored type still matches getGrowthType;
        // an empty string here would make its getInt call throw ClassCastException.
        editor.putInt(PrefKeys.GROWTH_TYPE_KEY, 0);
        editor.putString(PrefKeys.GROWTH_LAST_MENSTRUAL_KEY, "");
        // Stored as strings so that getMenstrualDays/getMenstrualCycle can read them back
        editor.putString(PrefKeys.GROWTH_MENSTRUAL_DAYS_KEY, "");
        editor.putString(PrefKeys.GROWTH_MENSTRUAL_CYCLE_KEY, "");
        editor.putString(PrefKeys.GROWTH_BABY_BIRTH_KEY, "");
        editor.putInt(PrefKeys.GROWTH_BABY_SEX_KEY, 0);
        editor.putString(PrefKeys.GROWTH_ID_KEY, "");
        // The CID and danger URL entries live in this file too, so a reset blanks them along with
        // the profile.
        editor.putString(PrefKeys.CID_KEY, "");
        editor.putString(PrefKeys.DANGER_URL_KEY, "");

        // One apply() for the whole batch, so readers in this process see all keys reset together.
        editor.apply();
    }

    /**
     * Returns the stored username, or an empty string when none was saved or after clearInfo.
     */
    public static String getUsername(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.USER_USERNAME_KEY, "");
    }

    /**
     * Overwrites just the username; a null argument removes the key instead of storing null.
     */
    public static void setUsername(final Context context, final String username) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.USER_USERNAME_KEY, username);
        editor.apply();
    }

    public static String getNickname(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.USER_NICKNAME_KEY, "");
    }

    public static void setNickname(final Context context, final String nickname) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.USER_NICKNAME_KEY, nickname);
        editor.apply();
    }

    /**
     * Returns the uid saved by either saveUserInfo overload or by setUId, or an empty string if
     * none.
     */
    public static String getUId(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.USER_UID_KEY, "");
    }

    public static void setUId(final Context context, final String uid) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.USER_UID_KEY, uid);
        editor.apply();
    }

    /**
     * Returns the login time as text, the form saveUserInfo writes it in; callers wanting a number
     * must parse it and handle the empty default.
     */
    public static String getLoginTime(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.USER_LOGIN_TIME_KEY, "");
    }

    public static void setLoginTime(final Context context, final String time) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.USER_LOGIN_TIME_KEY, time);
        editor.apply();
    }

    public static String getLoginIp(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.USER_LOGIN_IP_KEY, "");
    }

    public static void setLoginIp(final Context context, final String ip) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.USER_LOGIN_IP_KEY, ip);
        editor.apply();
    }

    /**
     * Returns the session key from setSessionKey or from the UserModel overload of saveUserInfo;
     * the profile overload never writes it, so it stays as last written.
     */
    public static String getSessionKey(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.SESSION_KEY_KEY, "");
    }

    public static void setSessionKey(final Context context, final String session) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.SESSION_KEY_KEY, session);
        editor.apply();
    }

    /**
     * Reads the growth type as an int, defaulting to 0, and logs every read under the GrowthType
     * tag; saveGrowthInfo, setGrowthType and clearInfo all write this key with putInt.
     */
    public static int getGrowthType(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        int growthType = pref.getInt(PrefKeys.GROWTH_TYPE_KEY, 0);
        Log.d("GrowthType", "get growthType - " + growthType);
        return growthType;
    }

    /**
     * Logs after apply(), by which time getGrowthType in this process already sees the new value.
     */
    public static void setGrowthType(final Context context, int growthType) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PrefKeys.GROWTH_TYPE_KEY, growthType);
        editor.apply();
        Log.d("GrowthType", "set growthType - " + growthType);
    }

    public static String getMenstrualDays(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.GROWTH_MENSTRUAL_DAYS_KEY, "");
    }

    public static void setMenstrualDays(final Context context,
                                        final String menstrualDays) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.GROWTH_MENSTRUAL_DAYS_KEY, menstrualDays);
        editor.apply();
    }

    public static String getMenstrualCycle(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.GROWTH_MENSTRUAL_CYCLE_KEY, "");
    }

    public static void setMenstrualCycle(final Context context,
                                         final String menstrualCycle) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.GROWTH_MENSTRUAL_CYCLE_KEY, menstrualCycle);
        editor.apply();
    }

    /**
     * The default of 0 is also the value clearInfo writes, so a cleared sex and one never set read
     * the same.
     */
    public static int getBabySex(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getInt(PrefKeys.GROWTH_BABY_SEX_KEY, 0);
    }

    public static void setBabySex(final Context context, int sex) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PrefKeys.GROWTH_BABY_SEX_KEY, sex);
        editor.apply();
    }

    /**
     * Returns the timestamp exactly as setLastMenstrual or saveGrowthInfo stored it; neither side
     * checks its format.
     */
    public static String getLastMenstrual(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.GROWTH_LAST_MENSTRUAL_KEY, "");
    }

    public static void setLastMenstrual(final Context context, String timestamp) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.GROWTH_LAST_MENSTRUAL_KEY, timestamp);
        editor.apply();
    }

    public static String getBabyBirth(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.GROWTH_BABY_BIRTH_KEY, "");
    }

    public static void setBabyBirth(final Context context, String timestamp) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.GROWTH_BABY_BIRTH_KEY, timestamp);
        editor.apply();
    }

    /**
     * Returns the growth id, written only by saveGrowthInfo or setGrowthId and blanked by
     * clearInfo.
     */
    public static String getGrowthId(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.GROWTH_ID_KEY, "");
    }

    public static void setGrowthId(final Context context, String growthId) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.GROWTH_ID_KEY, growthId);
        editor.apply();
    }

    /**
     * Opens user_info in multi-process mode, which makes Android check the file on disk for
     * changes by another process even when it is already loaded here; the default is an empty
     * string.
     */
    public static String getCId(final Context context) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_NAME,
                Activity.MODE_MULTI_PROCESS);
        return pref.getString(PrefKeys.CID_KEY, "");
    }

    /**
     * Writes the CID with apply(); this process sees it at once, while another process sees it
     * only after the background disk write lands and it reopens the file.
     */
    public static void setCId(final Context context, final String cid) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_NAME,
                Activity.MODE_MULTI_PROCESS);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.CID_KEY, cid);
        editor.apply();
    }

    /**
     * Returns the stored danger URL, or an empty string when it is unset or cleared.
     */
    public static String getDangerUrl(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.DANGER_URL_KEY, "");
    }

    public static void setDangerUrl(final Context context, final String dangerUrl) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.DANGER_URL_KEY, dangerUrl);
        editor.apply();
    }

    /**
     * Reads the avatar stored under user_avart, as written by the profile overload of saveUserInfo
     * or by setAvart.
     */
    public static String getAvart(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        return pref.getString(PrefKeys.USER_AVATAR_KEY, "");
    }

    /**
     * Replaces only the avatar; the other profile fields keep their values.
     */
    public static void setAvart(final Context context, final String avart) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PrefKeys.USER_AVATAR_KEY, avart);
        editor.apply();
    }
}
