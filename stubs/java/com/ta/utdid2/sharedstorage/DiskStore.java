// Stand-in for the pieces of Umeng's utdid (com.ta.utdid2) that the vendored DualStorePreferences calls; the served utdid jar has none of them.
package com.ta.utdid2.sharedstorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * A SharedPreferences-like key-value store in a properties file. Values keep their type
 * (String, Integer, Long, Float, Boolean): each is stored as a type letter, ':' and the text.
 * The values are read when the store is opened; isValid() tells whether the file is still the
 * one that was read.
 */
public class DiskStore {

    private final File file;
    private final Map<String, Object> values = new HashMap<>();
    private long loadedModified;
    private long loadedLength;

    DiskStore(File file) {
        this.file = file;
        load();
    }

    public long getLong(String key, long defValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defValue;
    }

    public String getString(String key, String defValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public Map<String, ?> getAll() {
        return new HashMap<>(values);
    }

    /** False once the file has been changed or removed since this store read it. */
    public boolean isValid() {
        if (!file.exists()) {
            return loadedModified == 0 && values.isEmpty();
        }
        return file.lastModified() == loadedModified && file.length() == loadedLength;
    }

    public DiskStoreEditor edit() {
        return new DiskStoreEditor();
    }

    private void load() {
        values.clear();
        if (!file.exists()) {
            return;
        }
        Properties properties = new Properties();
        try {
            InputStream in = new FileInputStream(file);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return;
        }
        for (String key : properties.stringPropertyNames()) {
            Object value = decode(properties.getProperty(key));
            if (value != null) {
                values.put(key, value);
            }
        }
        loadedModified = file.lastModified();
        loadedLength = file.length();
    }

    private boolean write(Map<String, Object> newValues) {
        Properties properties = new Properties();
        for (Map.Entry<String, Object> entry : newValues.entrySet()) {
            properties.setProperty(entry.getKey(), encode(entry.getValue()));
        }
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                properties.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
        values.clear();
        values.putAll(newValues);
        loadedModified = file.lastModified();
        loadedLength = file.length();
        return true;
    }

    private static String encode(Object value) {
        if (value instanceof Integer) {
            return "i:" + value;
        } else if (value instanceof Long) {
            return "l:" + value;
        } else if (value instanceof Float) {
            return "f:" + value;
        } else if (value instanceof Boolean) {
            return "b:" + value;
        }
        return "s:" + value;
    }

    private static Object decode(String text) {
        if (text == null || text.length() < 2 || text.charAt(1) != ':') {
            return null;
        }
        String body = text.substring(2);
        try {
            switch (text.charAt(0)) {
                case 's':
                    return body;
                case 'i':
                    return Integer.valueOf(body);
                case 'l':
                    return Long.valueOf(body);
                case 'f':
                    return Float.valueOf(body);
                case 'b':
                    return Boolean.valueOf(body);
                default:
                    return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Collects changes; commit() writes them to the file. */
    public class DiskStoreEditor {

        private final Map<String, Object> puts = new HashMap<>();
        private final Set<String> removes = new HashSet<>();
        private boolean clear;

        public DiskStoreEditor putString(String key, String value) {
            puts.put(key, value);
            return this;
        }

        public DiskStoreEditor putInt(String key, int value) {
            puts.put(key, value);
            return this;
        }

        public DiskStoreEditor putLong(String key, long value) {
            puts.put(key, value);
            return this;
        }

        public DiskStoreEditor putFloat(String key, float value) {
            puts.put(key, value);
            return this;
        }

        public DiskStoreEditor putBoolean(String key, boolean value) {
            puts.put(key, value);
            return this;
        }

        public DiskStoreEditor remove(String key) {
            removes.add(key);
            return this;
        }

        public DiskStoreEditor clear() {
            clear = true;
            return this;
        }

        /** As in SharedPreferences: clear first, then removals, then puts. */
        public boolean commit() {
            Map<String, Object> newValues = clear ? new HashMap<String, Object>() : new HashMap<>(values);
            for (String key : removes) {
                newValues.remove(key);
            }
            for (Map.Entry<String, Object> entry : puts.entrySet()) {
                if (entry.getValue() == null) {
                    newValues.remove(entry.getKey());
                } else {
                    newValues.put(entry.getKey(), entry.getValue());
                }
            }
            boolean ok = write(newValues);
            puts.clear();
            removes.clear();
            clear = false;
            return ok;
        }
    }
}
