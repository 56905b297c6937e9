/*
 * Pattern checks for a mobile number and an e-mail address; both return false for null instead of
 * throwing.
 */
package com.cytalin.qianjie.util;

import java.util.regex.Pattern;

/**
 * Input checks: a mainland mobile number (11 digits starting 13-19) and an e-mail address.
 */
public class ValidateUtils {

    /**
     * matches() needs the whole text to fit, so surrounding spaces or a +86 prefix make the check
     * fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The domain needs at least one dot and a final label of two or more letters, so
     * user@localhost is rejected.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
