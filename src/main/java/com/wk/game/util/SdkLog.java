/*
 * Thin static wrappers over android.util.Log. All of them use the fixed WkSdk tag except the
 * two-argument e.
 */
package com.wk.game.util;

import android.util.Log;

/**
 * SDK日志
 */
public class SdkLog {
	private static final String TAG = "WkSdk";

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void v(String msg) {
		Log.v(TAG, msg);
	}
}
