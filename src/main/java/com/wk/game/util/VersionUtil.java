/*
 * Turns a version name into an integer code: it drops a leading lowercase "v", cuts at the first
 * character that is neither a digit nor a dot, removes the dots, and scales the result toward
 * three digits.
 */
package com.wk.game.util;

public class VersionUtil {

	/**
	 * 新老版本号转换
	 */
	public static int toVersionCode(String versionName) {
		String versionTemp = "0";
		int versionCode = 0;
		if (versionName.startsWith("v")) {
			versionTemp = versionName.substring(1, versionName.length());
			versionTemp = versionTemp.trim().replaceAll("[^0-9.].*", "").replace(".", "");
			
			try {
				versionCode = Integer.parseInt(versionTemp);
				if (versionCode < 100) {
					versionCode = versionCode * 10;
				} else if (versionCode > 999) {
					versionCode = versionCode / 10;
				}
			} catch (Exception e) {
				e.getStackTrace();
			}

		} else {
			try {
				// A name without leading digits, such as "V1.2" or "beta", is reduced to an empty
				// string, fails to parse and leaves the code at 0.
				versionTemp = versionName.trim().replaceAll("[^0-9.].*", "").replace(".", "");
				versionTemp = versionTemp.trim();
				versionCode = Integer.parseInt(versionTemp);
				if (versionCode < 100) {
					versionCode = versionCode * 10;
				} else if (versionCode > 999) {
					versionCode = versionCode / 10;
				}
			} catch (Exception e) {
				e.getStackTrace();
			}

		}
		return versionCode;
	}
}
