/*
 * Keeps the application context and package name from init, then resolves resources by name
 * through getIdentifier. init must run before any lookup or dip2px, since every other method reads
 * these shared static fields.
 */
package com.wk.game.util;

import android.app.Application;
import android.content.Context;

public class FtnnRes {
	public static Context AppContext;
	private static String AppPkg;

	public static void init(Context context) {
		if (context instanceof Application) {
			AppContext = context;
		} else {
			AppContext = context.getApplicationContext();
		}
		AppPkg = context.getPackageName();
	}

	/**
	 * getIdentifier returns 0 when no resource of that name and type exists.
	 */
	public static int R(String resName, String type) {
		return AppContext.getResources().getIdentifier(resName, type, AppPkg);
	}

	public static int RString(String id) {
		return R(id, "string");
	}

	public static String RStringStr(String id) {
		return AppContext.getString(R(id, "string"));
	}

	public static int RLayout(String id) {
		return R(id, "layout");
	}

	public static int RDrawable(String id) {
		return R(id, "drawable");
	}

	public static int RId(String id) {
		return R(id, "id");
	}

	public static int RColor(String id) {
		return R(id, "color");
	}

	public static int RStyle(String id) {
		return R(id, "style");
	}

	public static int RAnim(String id) {
		return R(id, "anim");
	}

	public static int RDimen(String id) {
		return R(id, "dimen");
	}

	public static int dip2px(float dipValue) {
		float scale = AppContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest: 10.5 dp at density 1.5 gives 15.75, then
		// 16.25, which truncates to 16.
		return (int) (dipValue * scale + 0.5f);
	}
}
