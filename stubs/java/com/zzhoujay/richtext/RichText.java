// Stand-in for RichText (com.zzhoujay.richtext, not served on Maven Central): only the members this app calls.
package com.zzhoujay.richtext;

import java.io.File;

public final class RichText {

    private RichText() {
    }

    /** Sets (and creates) the directory under which rich-text images are cached. */
    public static void initCacheDir(File dir) {
        File richTextDir = new File(dir, "_rt");
        if (!richTextDir.exists()) {
            richTextDir.mkdirs();
        }
    }
}
