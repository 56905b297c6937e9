/*
 * Central set of string keys, plus a few fixed values and option numbers, shared across the app;
 * AppPrefs and UserPrefs use the preference keys here to name entries in their SharedPreferences
 * files. The key strings are what gets stored on disk, so changing one leaves values saved under
 * the old string unreachable. Each key must also be read back with the same type it was written
 * with.
 */
package storage;

public class PrefKeys {

    public static final String GROWTH_BABY_BIRTH_KEY = "growth_baby_birth";
    /**
     * UserPrefs stores this with putInt, so it must be read with getInt; the neighbouring growth
     * keys hold strings.
     */
    public static final String GROWTH_BABY_SEX_KEY = "growth_baby_sex";
    public static final String GROWTH_ID_KEY = "growth_id";

    /**
     * Lives in the user_info file and is blanked by UserPrefs.clearInfo, along with
     * DANGER_URL_KEY.
     */
    public static final String CID_KEY = "cid";

    public static final String DANGER_URL_KEY = "danger_url";

    public static final String SEARCH_ID_KEY = "search_id";
    public static final String SEARCH_TYPE_KEY = "search_type";
    public static final String SEARCH_KEY_WORD_KEY = "search_key_word";
    public static final String SEARCH_IS_SEARCH_KEY = "search_is_search";
    public static final String SEARCH_MULTIPLE_KEY = "search_multiple";
    public static final String SEARCH_TEL_TXT_KEY = "search_telTxt";
    public static final String SEARCH_TITLE_KEY = "search_title";
    public static final String SEARCH_RESULT_KEY = "search_result";
    public static final String SEARCH_LOCATION_DATA_KEY = "search_localtion_data";
    public static final int REQUEST_CODE_DEFAULT = 10999;

    public static final String VALUE_0 = "0";
    public static final String VALUE_1 = "1";
    public static final String VALUE_2 = "2";
    public static final String VALUE_5 = "5";

    public static final String ID_KEY = "id";
    public static final String NAME_KEY = "name";
    public static final String SHIP_ID_KEY = "ship_id";
    public static final String SHIP_NAME_KEY = "ship_name";
    /**
     * Holds the same string as SHIP_NAME_KEY, so the two constants name one and the same entry.
     */
    public static final String SHIP_NAME_ALT_KEY = "ship_name";
    public static final String URL_KEY = "url";

    public static final String PUSH_URL_KEY = "push_url";

    public static final String HEADER_TOKEN_KEY = "header_token";
    public static final String TITLE_KEY = "title";
    public static final String MODEL_KEY = "model";
    public static final String MODEL_LIST_KEY = "model_list";
    public static final String TAB_KEY = "tab";
    public static final String TAB1_KEY = "tab1";
    public static final String TAB2_KEY = "tab2";

    public static final String PUSH_JSON_KEY = "push_json";
    public static final String PUSH_TO_ACTIVITY_KEY = "push_to_activity";
    public static final String PUSH_TO_MESSAGE_KEY = "push_to_message";

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String CONTACT_PHONE = "00000000000";
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int OPTION_3 = 3;

    /**
     * AppPrefs reads and writes the first-install, splash, login and badge keys in its YZAppInfo
     * file, not in user_info.
     */
    public static final String APP_FIRST_INSTALL_KEY = "app_first_install";
    public static final String SPLASH_IMAGE_KEY = "app_splash_image";
    public static final String IS_LOGIN_KEY = "app_is_login";
    public static final String CURRENT_USERNAME_KEY = "app_current_username";
    public static final String BADGER_KEY = "app_badger";

    /**
     * UserPrefs saves and clears the user keys; login time is stored as text even when it came
     * from a number.
     */
    public static final String USER_USERNAME_KEY = "user_username";
    public static final String USER_NICKNAME_KEY = "user_nickname";
    public static final String USER_UID_KEY = "user_uid";
    public static final String USER_LOGIN_TIME_KEY = "user_login_time";
    public static final String USER_LOGIN_IP_KEY = "user_login_ip";
    public static final String SESSION_KEY_KEY = "user_session_key";
    public static final String USER_AVATAR_KEY = "user_avart";
    public static final String USER_EMAIL_KEY = "user_email";
    public static final String USER_REALNAME_KEY = "user_realname";
    public static final String USER_RELATION_KEY = "user_relation";
    public static final String USER_TYPE_KEY = "user_type";
    /**
     * UserPrefs stores this as an int, while the menstrual keys below hold strings.
     */
    public static final String GROWTH_TYPE_KEY = "growth_type";

    public static final String GROWTH_LAST_MENSTRUAL_KEY = "growth_last_menstrual";
    public static final String GROWTH_MENSTRUAL_DAYS_KEY = "growth_menstrual_days";
    public static final String GROWTH_MENSTRUAL_CYCLE_KEY = "growth_menstrual_cycle";
}
