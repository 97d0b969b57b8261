/*
 * Wraps one private SharedPreferences file, named by COMMON, behind a process-wide singleton.
 * getInstance must run before any instance method, because every getter and setter reads the
 * static store it opens. Setters commit each value at once, and getters fall back to a default
 * when the key is empty or absent.
 */
package com.dortavo.easyscore.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferencesUtils {
	/**
	 * Key names for stored values; pass these to the put and get methods.
	 */
	public final static String XD_MESSAGE="XD_MESSAGE";//讯道考试信息
	public final static String XD_STUDENT_MESSAGE="XD_STUDENT_MESSAGE";//讯道学生信息
	public final static String XD_TEACHER_MESSAGE="XD_TEACHER_MESSAGE";//讯道老师信息
	public final static String XD_LATEST_MESSAGE="XD_LATEST_MESSAGE";//讯道最新的考试信息
	public final static String XD_MESSAGE_NAME="XD_MESSAGE_NAME";//讯道考试名称
	public final static String FIRST_IN="FIRST_IN";//是否是第一次进入
	public final static String MARK_MOSHI = "MARK_MOSHI";
	public final static String READ_SPEED = "READ_SPEED";
	public final static String HIBITS = "HIBITS";
	public final static String JUDGE = "JUDGE";
	public final static String ORDER_TYPE = "ORDER_TYPE";//判卷模式排序方式类型
	public final static String TEACHER_MESSAGE = "TEACHER_MESSAGE";//自由判卷老师信息
	public final static String MODE_AUTO = "MODE_AUTO";
	/**
	 * The stored key string is lowercase "firstmark", unlike the constant name.
	 */
	public final static String FIRST_MARK="firstmark";//第一次标记跟随
	private static final String COMMON = "easyscore";
	private static SharedPreferences sharedPreferences;
	private static SharedPreferencesUtils sharedPreferencesUtils;

	/**
	 * Only the first call's context opens the store; later calls ignore their argument and return
	 * the same instance.
	 */
	public static SharedPreferencesUtils getInstance(Context context) {
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences(COMMON,
					context.MODE_PRIVATE);
		}
		if (sharedPreferencesUtils == null) {
			sharedPreferencesUtils = new SharedPreferencesUtils();
		}
		return sharedPreferencesUtils;

	}

	private SharedPreferencesUtils() {
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		// commit() writes synchronously, so the value is persisted before this method returns.
		editor.commit();
	}

	public String getString(String key) {
		// A null or empty key returns "" without touching the store.
		if (TextUtils.isEmpty(key))
			return "";
		return sharedPreferences.getString(key, "");
	}
	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int getInt(String key) {
		// -1 marks a missing or empty key, so a stored -1 cannot be told apart from absence.
		if (TextUtils.isEmpty(key))
			return -1;
		return sharedPreferences.getInt(key, -1);
	}
	public String getString(String key, String defValue) {
		if (TextUtils.isEmpty(key))
			return defValue;
		return sharedPreferences.getString(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key) {
		if (TextUtils.isEmpty(key))
			return false;
		return sharedPreferences.getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defvalue) {
		if (TextUtils.isEmpty(key))
			return defvalue;
		return sharedPreferences.getBoolean(key, defvalue);
	}

}
