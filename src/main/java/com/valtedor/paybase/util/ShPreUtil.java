/*
 * Wraps one private SharedPreferences file in static typed getters and setters, plus instance
 * methods that store Serializable objects as Base64 text. init must run before any other call,
 * because every method reads the static shPre and editor fields that it fills. All writes go
 * through that one shared editor and are applied asynchronously.
 */
package com.valtedor.paybase.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ShPreUtil {
    public static SharedPreferences shPre;
    /**
     * A single editor is reused by every setter; each put is followed by apply, so shPre sees the
     * value at once and it is written to disk in the background.
     */
    public volatile static SharedPreferences.Editor editor;

    public static void init(Context context) {
        // This guard makes init idempotent: only the first call's context opens the file, and
        // later calls do nothing.
        if (editor != null) return;
        shPre = context.getSharedPreferences("paybase_pref", Context.MODE_PRIVATE);
        editor = shPre.edit();
    }

    public static String TAG = "PayBase";

    public static final String EMPTY_STRING = "";

    public static void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defaultBool) {
        return shPre.getBoolean(key, defaultBool);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        return shPre.getInt(key, defaultValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static void setLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key, long defaultValue) {
        return shPre.getLong(key, defaultValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static void setString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(String key, String defaultValue) {
        return shPre.getString(key, defaultValue);
    }

    public static String getString(String key) {
        // Missing keys read as EMPTY_STRING, not null; use the two-argument form to tell an absent
        // key from an empty value.
        return getString(key, EMPTY_STRING);
    }

    public static void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    /**
     * Reverses save by reading the Base64 text, decoding it and deserializing one object. It
     * returns null if the key is absent or if the stream is corrupt, unreadable or names an
     * unknown class, and the caller must cast the result.
     */
    public Object load(String key) {
        String value = shPre.getString(key, null);
        if (value == null) return null;
        byte[] valueBytes = Base64.decode(value.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(valueBytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            return objectInputStream.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void save(String key, Object object) {
        // A null key or object stores nothing and leaves any existing entry unchanged.
        if (object == null || key == null) return;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            // An object that is not Serializable fails here with an IOException, so save returns
            // without writing.
            oos.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The bytes are stored as text because SharedPreferences cannot hold raw bytes; load
        // decodes them with the same DEFAULT flag.
        String entry = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
        editor.putString(key, entry);
        editor.apply();
    }
}
