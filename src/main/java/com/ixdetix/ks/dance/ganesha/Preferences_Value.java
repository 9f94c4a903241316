/*
 * Static helpers over two separate preference stores. setVideoLoad and getVideoLoad use the app's
 * default shared preferences, where a missing key reads as true. The typed read and write methods
 * go through getPreferences, a private file named PREF_NAME, and take the caller's default. A
 * value written through one pair is not seen through the other, even under the same key, and every
 * write builds a fresh editor and commits it at once.
 */
package com.ixdetix.ks.dance.ganesha;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences_Value {
	public static final String PREF_NAME = "com.ixdetix.ks.ganesha";
	public static final String GANESHA_IMAGE_NO = "GANESHA_IMAGE_NO";
	public static final String BACKGROUNG_IMAGE_NO = "BACKGROUNG_IMAGE_NO";
	public static final String SET_WALLPAPER = "SET_WALLPAPER";
	public static final String SETECTED_LWP = "SETECTED_LWP";
	public static final int MODE = Context.MODE_PRIVATE;



	public static void setVideoLoad(String key, boolean value, Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously; its success result is dropped.
		editor.commit();
	}

	public static boolean getVideoLoad(String key, Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		boolean value = prefs.getBoolean(key, true);
		return value;
	}

	public static void writeBoolean(Context context, String key, boolean value) {
		getEditor(context).putBoolean(key, value).commit();;
	}

	public static boolean readBoolean(Context context, String key,boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}
	public static void writeInteger(Context context, String key, int value) {
		getEditor(context).putInt(key, value).commit();;
	}

	public static int readInteger(Context context, String key,int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}
	public static void writeString(Context context, String key, String value) {
		getEditor(context).putString(key, value).commit();;
	}

	public static String readString(Context context, String key,String defValue) {
		return getPreferences(context).getString(key, defValue);
	}
	public static void writeFloat(Context context, String key, float value) {
		getEditor(context).putFloat(key, value).commit();;
	}

	public static float readFloat(Context context, String key,float defValue) {
		return getPreferences(context).getFloat(key, defValue);
	}
	public static void writeLong(Context context, String key, long value) {
		getEditor(context).putLong(key, value).commit();;
	}

	public static long readLong(Context context, String key,long defValue) {
		return getPreferences(context).getLong(key, defValue);
	}

	/**
	 * Every typed helper funnels through here, so changing PREF_NAME or MODE moves all of them to
	 * another file together.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, MODE);
	}

	public static SharedPreferences.Editor getEditor(Context context) {
		return getPreferences(context).edit();
	}
}
