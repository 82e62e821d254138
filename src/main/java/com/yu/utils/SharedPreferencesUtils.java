/*
 * Reads and writes values in the private preferences file appinfo. Each call picks the typed
 * SharedPreferences method from the runtime type of the value being stored, or of the default
 * being read. Lists are stored as one JSON string through Gson and rebuilt one element at a time.
 * Every write ends with commit, so it finishes before the call returns.
 */
package com.yu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储（文件 appinfo），按默认值/存入值的类型读写
 */
public class SharedPreferencesUtils {

	private static final String FILE_NAME = "appinfo";

	private static SharedPreferences sp() {
		return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Integer, Boolean, Float and Long keep their own types. Anything else is stored as its
	 * toString, so a Double 1.5 becomes the string "1.5", and null is passed on as a null string.
	 */
	public static void setParam(String key, Object object) {
		SharedPreferences.Editor editor = sp().edit();
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, object == null ? null : object.toString());
		}
		editor.commit();
	}

	/**
	 * The default's type must match what setParam stored under the key, because the typed getters
	 * throw ClassCastException on a mismatch. For example, an Integer stored with an Integer
	 * default works, but the same key read with a Long default fails. A default of any other type,
	 * or null, reads the value back as a String.
	 */
	public static Object getParam(String key, Object defaultObject) {
		SharedPreferences sp = sp();
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
	}

	/** 清除全部数据（注销） */
	public static void ClearData() {
		// Removes every key in appinfo, not only login data, and commits at once.
		sp().edit().clear().commit();
	}

	/** 以 JSON 保存列表 */
	public static <T> void setDataList(String tag, List<T> datalist) {
		// The list is saved as a JSON array string under tag, in the form that getObjectList
		// expects.
		sp().edit().putString(tag, new Gson().toJson(datalist)).commit();
	}

	/** 读取 setDataList 保存的列表，没有时为空列表 */
	public static <T> List<T> getObjectList(String tag, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		String json = sp().getString(tag, null);
		// A missing or empty entry gives a new empty list, never null.
		if (json == null || json.length() == 0) {
			return list;
		}
		Gson gson = new Gson();
		// Each array element is converted with cls on its own, because T carries no type at
		// runtime. A stored value that is not a JSON array gives an empty list.
		JsonElement element = JsonParser.parseString(json);
		if (element.isJsonArray()) {
			JsonArray array = element.getAsJsonArray();
			for (JsonElement item : array) {
				list.add(gson.fromJson(item, cls));
			}
		}
		return list;
	}
}
