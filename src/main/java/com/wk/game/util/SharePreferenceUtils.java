/*
 * An eager singleton of helpers that read and write single typed values in a named
 * SharedPreferences file opened with MODE_PRIVATE. Every save commits synchronously through its
 * own editor. Each read has a fixed default, false, null or 0, except the boolean overload that
 * takes a default. The two clear methods wipe the fixed files SDK_PATH and URL.
 */
package com.wk.game.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharePreferenceUtils {
	/**
	 * Created at class load and holds no state, so the instance only groups the methods.
	 */
	private static SharePreferenceUtils util = new SharePreferenceUtils();
	
	private SharePreferenceUtils() {
	}
	
	public static SharePreferenceUtils getInstance(){
		return util;
	}
	
	public void saveStringPreference(Context context, String spFileName, String[] argKey, String[] argValue) {
		SharedPreferences sp = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Keys and values pair by index, so argValue needs at least as many entries as argKey. All
		// pairs go into one commit.
		for (int i = 0; i < argKey.length; i++) {
			edit.putString(argKey[i], argValue[i]);
		}
		// commit writes to disk before returning and returns a success flag, which is not checked
		// here.
		edit.commit();
	}
	
	public void saveBooleanPreference(Context context, String spFileName, String argKey, boolean argValue){
		SharedPreferences sp = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);	
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(argKey, argValue);
		edit.commit();
	}
	
	public void saveStringPreference(Context context, String spFileName, String argKey, String argValue) {
		SharedPreferences sp = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);	
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(argKey, argValue);
		edit.commit();
	}
	
	public void saveLongPreference(Context context, String spFileName, String argKey, long argValue){
		SharedPreferences sp = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);	
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong(argKey, argValue);
		edit.commit();
	}
	
	public void saveIntegerPreference(Context context, String spFileName, String argKey, int argValue){
		SharedPreferences sp = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);	
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(argKey, argValue);
		edit.commit();
	}
	
	
	public boolean readBooleanPreference(Context context, String spFileName, String argKey){
		SharedPreferences sp = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);	
		return sp.getBoolean(argKey, false);
	}
	
	public boolean readBooleanPreference(Context context, String spFileName, String argKey,boolean defValue){
		SharedPreferences sp = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);	
		return sp.getBoolean(argKey, defValue);
	}
	
	public String readStringPreference(Context context, String spFileName, String argKey){
		SharedPreferences sp = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);	
		return sp.getString(argKey, null);
	}
	
	/**
	 * A call with exactly one key resolves to the single-String overload above, so this form runs
	 * for zero or several keys. Missing keys give null entries, and zero keys give null rather
	 * than an empty array.
	 */
	public String[] readStringPreference(Context context, String spFileName, String ...argKey){
		String temp[] = new String[argKey.length];
		for (int i = 0; i < argKey.length; i++){
			SharedPreferences sp = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);
			temp[i] = sp.getString(argKey[i], null);
		}
		if(temp.length == 0){
			temp = null;
		}
		return temp;
	}
	
	public long readLongPreference(Context context, String spFileName, String argKey){
		SharedPreferences sp = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);	
		// A stored 0 and a missing key both read as 0.
		return sp.getLong(argKey, 0);
	}
	
	public int readIntegerPreference(Context context, String spFileName, String argKey){
		SharedPreferences sp = context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);	
		return sp.getInt(argKey, 0);
	}
	
	public void clearSP(Context context){
		// Clears every key in the SDK_PATH file, whatever code wrote it.
		SharedPreferences sp = context.getSharedPreferences("SDK_PATH", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}
	public void clearUrlSP(Context context){
		SharedPreferences sp = context.getSharedPreferences("URL", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}
}
