// Stand-in for the pieces of Umeng's utdid (com.ta.utdid2) that the vendored DualStorePreferences calls; the served utdid jar has none of them.
package com.ta.utdid2.common.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
