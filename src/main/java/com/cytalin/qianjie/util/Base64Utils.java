/*
 * Encodes the text's UTF-8 bytes as Base64 on one line with no line breaks; a null text throws
 * NullPointerException from getBytes.
 */
package com.cytalin.qianjie.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 text of a string's UTF-8 bytes, on one line (e.g. for a Basic authorization header).
 */
public class Base64Utils {

    public static String srt2EncodeByBase64(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
