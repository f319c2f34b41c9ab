/*
 * Static helpers that query the Android system for running services and tasks, installed packages,
 * network type, telephony and Wi-Fi identifiers, screen metrics and manifest meta-data. Each
 * method asks the matching system service or PackageManager directly through the given Context and
 * keeps no state between calls. The network helpers form a chain: isNetWorking calls
 * getActiveNetworkType, which hands cellular subtypes to judgeMobileNetworkType. The app id and
 * channel code are read from manifest meta-data by a private reader, with "0" as the fallback.
 */
package com.wk.game.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

public class SystemUtils {

	protected static final double LEAST_CAPACITY = 1D;

	/**
	 * Compares serviceName with the fully qualified class name of each running service, checking
	 * at most 100 entries from ActivityManager; the match is exact and case-sensitive.
	 */
	public static boolean isServiceWork(Context mContext, String serviceName) {
		boolean isWork = false;
		ActivityManager myManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = myManager
				.getRunningServices(100);
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			String mName = myList.get(i).service.getClassName();
			if (mName.equals(serviceName)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}

	/**
	 * Returns true when packageName owns either the top or the base activity of any of up to 100
	 * running tasks.
	 */
	public static boolean isAppWork(Context mContext, String packageName) {
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
		boolean isAppRunning = false;
		for (ActivityManager.RunningTaskInfo info : list) {
			if (info.topActivity.getPackageName().equals(packageName)
					|| info.baseActivity.getPackageName().equals(packageName)) {
				isAppRunning = true;
				break;
			}
		}

		return isAppRunning;
	}

	/**
	 * The GET_UNINSTALLED_PACKAGES flag also finds packages that were uninstalled but kept their
	 * data directory, and NameNotFoundException maps to false.
	 */
	public static boolean checkApkInstalled(Context context, String packageName) {
		if (packageName != null && "".equals(packageName)) {
		}
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			if (info != null)
				return true;
			else
				return false;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Any result other than the "NO NETWORK" sentinel counts as connected, and that includes the
	 * null returned for an unrecognised cellular subtype.
	 */
	public static boolean isNetWorking(Context context) {
		String type = getActiveNetworkType(context);
		if ("NO NETWORK".equals(type))
			return false;
		else
			return true;
	}

	/**
	 * Returns "NO NETWORK" when there is no connectivity service or no active network, "WIFI" for
	 * Wi-Fi, and otherwise a generation label taken from the network subtype.
	 */
	public static String getActiveNetworkType(Context context) {
		String result = "NO NETWORK";
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return result;
		}

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return result;
		}

		int networkType = ni.getType();
		int subType = ni.getSubtype();
		if (networkType == ConnectivityManager.TYPE_MOBILE) {
			return judgeMobileNetworkType(subType);
		} else if (networkType == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		} else {
			return judgeMobileNetworkType(subType);
		}
	}

	/**
	 * Maps a TelephonyManager subtype constant to a generation label; for example,
	 * NETWORK_TYPE_LTE gives "4G" and NETWORK_TYPE_HSDPA gives "3.5G".
	 */
	public static String judgeMobileNetworkType(int subType) {
		// unknown subtypes yield null
		String type = null;

		if (subType == TelephonyManager.NETWORK_TYPE_GPRS) {
			type = "2.5G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_EDGE) {
			type = "2.75G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_UMTS) {
			type = "3G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_CDMA) {
			type = "2G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_EVDO_0) {
			type = "3G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_EVDO_A) {
			type = "3.5G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_1xRTT) {
			type = "2G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_HSDPA) {
			type = "3.5G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_HSUPA) {
			type = "3.5G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_HSPA) {
			type = "3G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_IDEN) {
			type = "2G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
			type = "3G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
			type = "4G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_EHRPD) {
			type = "3G";
		} else if (subType == TelephonyManager.NETWORK_TYPE_HSPAP) {
			type = "3G";
		}

		return type;
	}

	/**
	 * Loads this app's own ApplicationInfo with no extra flags; on NameNotFoundException it prints
	 * the stack trace and returns null.
	 */
	public static final ApplicationInfo getAppInfo(Context context) {
		ApplicationInfo applicationInfo = null;
		try {
			PackageManager mPackageManager = context.getPackageManager();
			applicationInfo = mPackageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return applicationInfo;
	}

	/**
	 * A null subscriber id becomes an empty string, so callers can concatenate the result;
	 * exceptions from the telephony call itself are not caught.
	 */
	public static final String getImsi(Context context) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String str = mTelephonyManager.getSubscriberId();
		if (str == null) {
			str = "";
		}
		return str;
	}

	/**
	 * Uses the same null-to-empty pattern as getImsi, applied to the telephony device id.
	 */
	public static final String getDeviceId(Context context) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String str = mTelephonyManager.getDeviceId();
		if (str == null) {
			str = "";
		}
		return str;
	}

	/**
	 * Returns the SIM operator name, or an empty string when none is reported.
	 */
	public static final String getPhoneCarrier(Context context) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String str = mTelephonyManager.getSimOperatorName();
		if (str == null) {
			str = "";
		}
		return str;
	}

	/**
	 * The context argument is not read; the result is Build.MODEL.
	 */
	public static final String getDeviceName(Context context) {
		return Build.MODEL;
	}

	public static final String getSystemName() {
		return "Android";
	}

	/**
	 * Returns the platform API level taken from Build.VERSION.SDK_INT.
	 */
	public static final int getSystemVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK_INT);
		} catch (NumberFormatException e) {
		}
		return version;
	}

	/**
	 * Returns the MAC address reported for the current Wi-Fi connection and passes a null result
	 * through unchanged.
	 */
	public static final String getDeviceMac(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = null;
		String wifiMacAddr = null;
		wifiInfo = wifiManager.getConnectionInfo();
		wifiMacAddr = wifiInfo.getMacAddress();
		return wifiMacAddr;
	}

	/**
	 * Returns the raw value stored under key in this app's manifest meta-data Bundle, which can be
	 * an Integer, Boolean or String, for example. It returns null when the bundle or key is absent
	 * or the package lookup fails.
	 */
	public static Object getMetadata(Context context, String key) {
		Object obj = null;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info != null) {
				Bundle metaData = info.metaData;
				if (metaData != null) {
					obj = metaData.get(key);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			obj = null;
		}
		return obj;
	}

	/**
	 * Same as getAppInfo but returns PackageInfo, which carries versionName and versionCode; the
	 * result is null when the lookup fails.
	 */
	public static final PackageInfo getPkgInfo(Context context) {
		PackageInfo packageInfo = null;
		try {
			PackageManager mPackageManager = context.getPackageManager();
			packageInfo = mPackageManager.getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

	/**
	 * Fills a new DisplayMetrics from the window service's default display, giving pixel width,
	 * height and density.
	 */
	public static DisplayMetrics getResolution(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * Any exception while reading the line number, and a null number, both yield an empty string.
	 */
	public static final String getTelNum(Context context) {
		String str = "";
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			str = mTelephonyManager.getLine1Number();
		} catch (Exception e) {
		}
		if (str == null) {
			str = "";
		}
		return str;
	}
	
	/**
	 * Picks an identifier in priority order: the telephony device id if non-empty, else the Wi-Fi
	 * MAC if non-empty, else ANDROID_ID. For example, a device with an empty device id falls back
	 * to the MAC, and uses ANDROID_ID only when the MAC is empty too.
	 */
	public static final String getUniqueID(Context context){
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = null;
		String wifiMacAddr = null;
		wifiInfo = wifiManager.getConnectionInfo();
		wifiMacAddr = wifiInfo.getMacAddress();
		String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
		String uniqueId = android_id;
		if (TextUtils.isEmpty(telephonyManager.getDeviceId())) {
			if (!TextUtils.isEmpty(wifiMacAddr)) {
				uniqueId = wifiMacAddr;
			}
		}else {
			uniqueId = telephonyManager.getDeviceId();
		}
		return uniqueId;
	}

	/**
	 * Scans the permissions this app's manifest requests, not those granted at runtime, for
	 * READ_SMS; it logs and returns true on the first match.
	 */
	public static boolean hasReadSmsPermition(Context context) {
		String permission = "android.permission.READ_SMS";
		String packageName = context.getPackageName();
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
			String[] permissions = packageInfo.requestedPermissions;
			for (int i = 0; i < permissions.length; i++) {
				if (permission.equals(permissions[i])) {
					SdkLog.v("SDK has the permission: " + permission);
					return true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Both this method and hasAlipay check a fixed package name through checkApkInstalled.
	 */
	public static boolean hasWeixin(Context context) {
		return checkApkInstalled(context, "com.tencent.mm");
	}

	public static boolean hasAlipay(Context context) {
		return checkApkInstalled(context, "com.eg.android.AlipayGphone");
	}

	/**
	 * Hard-coded SDK version string, independent of the host app's versionName.
	 */
	public static String getSdkVersion() {
		return "1.1.2";
	}

	/**
	 * Reads the WKAPPID meta-data through getMetaData as its toString form, so an integer value
	 * 1001 becomes "1001"; the fallback is "0".
	 */
	public static String getAPPId(Context context) {
		String code = getMetaData(context, "WKAPPID");
		if (code == null) {
			code = "0";
		}
		return code;
	}

	/**
	 * Same as getAPPId but reads the WKCID key.
	 */
	public static String getChannelCode(Context context) {
		String code = getMetaData(context, "WKCID");
		if (code == null) {
			code = "0";
		}
		return code;
	}

	/**
	 * Unlike getMetadata, this returns the value's string form and catches every exception,
	 * including the NullPointerException raised when the manifest has no meta-data bundle, so
	 * every failure becomes null.
	 */
	private static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = ai.metaData.get(key);
			if (value != null) {
				return value.toString();
			}
		} catch (Exception e) {
		}
		return null;
	}
}
