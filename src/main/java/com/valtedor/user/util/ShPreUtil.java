/*
 * Wraps one private preference file named uuc_pref behind static typed getters and setters, plus
 * instance methods that store any serializable object as a Base64 string. init must run before any
 * other call, since every method reads the shared preference object or its single editor, and both
 * stay null until then; UserCenterAPI.init makes this call. Each setter applies its change at
 * once, and each one-argument getter falls back to an empty string, zero or false.
 */
package com.valtedor.user.util;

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
    private static SharedPreferences shPre;
    private static volatile SharedPreferences.Editor editor;
    private static String TAG = "UUC";

    /**
     * Only the first call takes effect: once the editor is set, later calls with any context keep
     * the first file handles.
     */
    public static void init(Context context) {
        if (editor != null) {
            return;
        }
        shPre = context.getSharedPreferences("uuc_pref", Context.MODE_PRIVATE);
        editor = shPre.edit();
    }

    public static void setString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(String key) {
        return getString(key, EMPTY_STRING);
    }

    public static String getString(String key, String defValue) {
        return shPre.getString(key, defValue);
    }

    public static void setLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defValue) {
        return shPre.getLong(key, defValue);
    }

    public static void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return shPre.getInt(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return shPre.getBoolean(key, defValue);
    }

    public static void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    /**
     * Reverses save by Base64-decoding the stored string and reading it back with Java
     * serialization. A missing key returns null, and a stream or class error is printed and also
     * yields null, so callers cannot tell a failure from an absent value.
     */
    public Object load(String key) {
        String valueStr = shPre.getString(key, null);
        if (valueStr == null) {
            return null;
        }
        byte[] val = Base64.decode(valueStr.getBytes(), Base64.DEFAULT);
        Object value = null;

        ByteArrayInputStream bais = new ByteArrayInputStream(val);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            value = ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Does nothing for a null key or object; if the object cannot be serialized, the error is
     * printed and nothing is written.
     */
    public void save(String key, Object obj) {
        if (obj == null || key == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        editor.putString(key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
        editor.apply();
    }

    private static final String EMPTY_STRING = "";
}
