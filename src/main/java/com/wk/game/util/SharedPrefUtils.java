/*
 * Stores string settings in one SharedPreferences file, with keys and values passed through
 * DesUtill.encode and values decoded on read. It matches the scheme of PropertyUtils but is backed
 * by SharedPreferences.
 */
package com.wk.game.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;

public class SharedPrefUtils {

	private SharedPreferences mSharedPreferences;

	public SharedPrefUtils(Context ct, String preferencesFileName) {
		mSharedPreferences = ct.getSharedPreferences(preferencesFileName,
				Context.MODE_PRIVATE);
	}

	public String getProperty(String key) {
		String rt = null;
		String encodeKey = DesUtill.encode(key);
		if (mSharedPreferences.contains(encodeKey)
				&& (rt = mSharedPreferences.getString(encodeKey, null)) != null) {
			return DesUtill.decode(rt);
		}
		return rt;
	}

	public String getProperty(String key, String defValue) {
		String rt = null;
		if ((rt = getProperty(key)) == null)
			rt = defValue;
		return rt;
	}

	public void setProperty(String key, String value) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(DesUtill.encode(key), DesUtill.encode(value));
		editor.commit();
	}

	/**
	 * Each pair goes through setProperty, so every entry is its own commit, and a failure part way
	 * leaves the earlier entries saved.
	 */
	public void setProperties(HashMap<String, String> hashMap) {
		Iterator<String> iterator = hashMap.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = hashMap.get(key);
			setProperty(key, value);
		}
	}

	public void clearProperty(String key) {
		// Stores the encoded empty string instead of removing the key, so contains still reports
		// it.
		setProperty(key, "");
	}
}
