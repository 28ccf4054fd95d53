/*
 * Reads and writes single string, int and boolean values in a private SharedPreferences file
 * picked by name on each call. Every method opens the file through prefs, so callers pass the same
 * file name to write and read a key. Writes use apply: they return before reaching disk, but a
 * read straight after sees the new value.
 */
package com.valvavan.nybtc.myhelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in a named SharedPreferences file.
 */
public class PreferenceHelper {

    /**
     * MODE_PRIVATE limits the file to this app. The same name returns the same shared instance
     * within the process.
     */
    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void write(Context context, String fileName, String key, String value) {
        // apply writes to disk in the background; the in-memory copy is updated at once.
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    public static void write(Context context, String fileName, String key, int value) {
        prefs(context, fileName).edit().putInt(key, value).apply();
    }

    public static void write(Context context, String fileName, String key, boolean value) {
        prefs(context, fileName).edit().putBoolean(key, value).apply();
    }

    /** The stored text, or null when none is stored. */
    public static String readString(Context context, String fileName, String key) {
        return readString(context, fileName, key, null);
    }

    /**
     * defValue is returned when the key is absent. Reading a key stored as another type throws
     * ClassCastException.
     */
    public static String readString(Context context, String fileName, String key, String defValue) {
        return prefs(context, fileName).getString(key, defValue);
    }

    public static int readInt(Context context, String fileName, String key, int defValue) {
        return prefs(context, fileName).getInt(key, defValue);
    }

    public static boolean readBoolean(Context context, String fileName, String key, boolean defValue) {
        return prefs(context, fileName).getBoolean(key, defValue);
    }

    /**
     * Removing a key that is not stored changes nothing.
     */
    public static void remove(Context context, String fileName, String key) {
        prefs(context, fileName).edit().remove(key).apply();
    }
}
