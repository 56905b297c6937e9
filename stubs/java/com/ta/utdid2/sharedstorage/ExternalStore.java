// Stand-in for the pieces of Umeng's utdid (com.ta.utdid2) that the vendored DualStorePreferences calls; the served utdid jar has none of them.
package com.ta.utdid2.sharedstorage;

import java.io.File;

/** Opens key-value stores kept as files in one directory. */
public class ExternalStore {

    private final File dir;

    public ExternalStore(String dir) {
        this.dir = new File(dir);
    }

    /** The store named name (the file dir/name.properties); mode is unused, as in a plain file. */
    public DiskStore open(String name, int mode) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new DiskStore(new File(dir, name + ".properties"));
    }
}
