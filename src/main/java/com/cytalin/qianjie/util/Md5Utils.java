/*
 * Hashes text with MD5 over its UTF-8 bytes and writes the 16-byte digest as hex, two digits per
 * byte.
 */
package com.cytalin.qianjie.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string's UTF-8 bytes as 32 lower-case hex digits (passwords are sent this way).
 */
public class Md5Utils {

    public static String getMD5Str(String text) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0 to 255, so -1 prints as ff rather than a
            // negative value; %02x pads 10 to 0a, which keeps every digest at 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
