/*
 * Static wrappers over SharedPreferences: name picks the file, always opened in MODE_PRIVATE, and
 * key picks the entry. Setters do nothing when context is null and write through apply(), so later
 * reads see the new value at once while the disk write finishes in the background. Getters return
 * def for a missing key, but when context is null they return a fixed value instead of def: null
 * for strings, false for booleans and MAX_VALUE for numbers.
 */
package com.lanveria.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
	public static String getString(Context context, String name, String key, String def) {
		// Returns null here even when def is non-null, so callers must handle null.
		if (context == null) {
			return null;
		}
		if (context.getSharedPreferences(name, Context.MODE_PRIVATE) != null) {
			// Reading a key that was stored with a different type throws ClassCastException
			// instead of returning def.
			return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, def);
		} else {
			return null;
		}
	}

	public static void putString(Context context, String name, String key, String value) {
		if (context == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putString(key, value).apply();
	}

	/**
	 * context为空时返回Integer最大值
	 */
	public static int getInt(Context context, String name, String key, int def) {
		if (context == null) {
			return Integer.MAX_VALUE;
		}
		if (context.getSharedPreferences(name, Context.MODE_PRIVATE) != null) {
			return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, def);
		} else {
			return Integer.MAX_VALUE;
		}
	}

	public static void putInt(Context context, String name, String key, int value) {
		if (context == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value).apply();
	}

	public static boolean getBoolean(Context context, String name, String key, boolean def) {
		if (context == null) {
			// A null context gives false even when def is true.
			return false;
		}
		if (context.getSharedPreferences(name, Context.MODE_PRIVATE) != null) {
			return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, def);
		} else {
			return false;
		}
	}

	public static void putBoolean(Context context, String name, String key, boolean value){
		if (context == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value).apply();
	}

	/**
	 * context为空时返回Float最大值
	 */
	public static float getFloat(Context context, String name, String key, float def) {
		if (context == null) {
			return Float.MAX_VALUE;
		}
		if (context.getSharedPreferences(name, Context.MODE_PRIVATE) != null) {
			return context.getSharedPreferences(name, Context.MODE_PRIVATE).getFloat(key, def);
		} else {
			return Float.MAX_VALUE;
		}
	}

	public static void putFloat(Context context, String name, String key, float value) {
		if (context == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putFloat(key, value).apply();
	}
	
	public static void putLong(Context context, String name, String key, long value) {
		if (context == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putLong(key, value).apply();
	}

	/**
	 * context为空时返回Long最大值
	 */
	public static long getLong(Context context, String name, String key, long def) {
		if (context == null) {
			return Long.MAX_VALUE;
		}
		if (context.getSharedPreferences(name, Context.MODE_PRIVATE) != null) {
			return context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, def);
		} else {
			return Long.MAX_VALUE;
		}
	}
	
	
}
