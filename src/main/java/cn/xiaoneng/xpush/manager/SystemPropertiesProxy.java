/*
 * Looks up Android system property values by loading android.os.SystemProperties through the given
 * Context's class loader and calling its static get method reflectively. Each overload returns a
 * fallback value on any failure instead of throwing.
 */
package cn.xiaoneng.xpush.manager;

import android.content.Context;

import java.lang.reflect.Method;

// Reads system properties through reflection on the hidden android.os.SystemProperties class.
public class SystemPropertiesProxy {

	public static final String TAG = "SystemPropertiesProxy";

	/**
	 * Uses the one-argument get and returns the empty string when the class, the method or the
	 * call fails.
	 */
	public static String getString(Context context, String name) {

		String value = "";

		try {
			ClassLoader cl = context.getClassLoader();
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			Class[] typeArgs = new Class[1];
			typeArgs[0] = String.class;
			Method get = SystemProperties.getMethod("get", typeArgs);
			Object[] valueArgs = new Object[1];
			valueArgs[0] = new String(name);
			value = (String) get.invoke(SystemProperties, valueArgs);

		} catch (IllegalArgumentException iAE) {
		} catch (Exception e) {
		}

		return value;
	}

	public static String getString(Context context, String name, String def) {

		String value = def;

		try {
			ClassLoader cl = context.getClassLoader();
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			Class[] typeArgs = new Class[2];
			typeArgs[0] = String.class;
			typeArgs[1] = String.class;
			Method get = SystemProperties.getMethod("get", typeArgs);
			Object[] valueArgs = new Object[2];
			valueArgs[0] = new String(name);
			// A null def makes new String throw here, and the catch below then returns def, so the
			// caller gets null back.
			valueArgs[1] = new String(def);
			value = (String) get.invoke(SystemProperties, valueArgs);

		} catch (IllegalArgumentException iAE) {
		} catch (Exception e) {
			value = def;
		}

		return value;
	}
}
