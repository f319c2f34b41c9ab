/*
 * Offers one check for whether the calling thread runs the main Looper.
 */
package com.wk.game.util;

import android.os.Looper;

/**
 *
 * GameUtil是SDK的工具类
 *
 *
 */
public final class GameUtil {
	/**
	 * 是否在主线程执行
	 * 
	 * @return boolean true或者false
	 */
	public static boolean isMainLooper() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
