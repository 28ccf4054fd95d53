/*
 * Wraps one private SharedPreferences file, named by the constructor's driverName, with typed put
 * and get calls. Each put opens a fresh editor and commits synchronously, and each get falls back
 * to an empty string, false or 0 when the key is absent.
 */
package com.lorrolor.nttools;

import android.content.Context;
import android.content.SharedPreferences;

public class NSPHelper {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public static final String UPLOAD_PUSH = "UPLOAD_PUSH";

	public static final String UPLOAD_PUSH_ENABLE = "UPLOAD_PUSH_ENABLE";

	public NSPHelper(final String driverName, Context context) {
		try {
			sp = context.getSharedPreferences(driverName, Context.MODE_PRIVATE);
		} catch (Exception e) {
		}
	}

	public boolean contains(String key) {
		return sp.contains(key);
	}

	public void putString(final String key, String value) {
		editor = sp.edit();
		// A null value is stored as an empty string, so getString cannot tell it apart from an
		// unset key.
		editor.putString(key, value == null ? "" : value).commit();
	}

	public void putInt(final String key, int value) {
		editor = sp.edit();
		editor.putInt(key, value).commit();
	}

	public void putBoolean(final String key, boolean value) {
		editor = sp.edit();
		editor.putBoolean(key, value).commit();
	}

	public String getString(final String key) {
		return sp.getString(key, "");
	}

	public boolean getBoolean(final String key) {
		return sp.getBoolean(key, false);
	}

	public int getInt(final String key) {
		return sp.getInt(key, 0);
	}
}
