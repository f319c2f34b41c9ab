/*
 * Builds the SDK init request URL. The constructor clears expired stored values, reads any saved
 * token and fills an ordered map of URL-encoded device, app and channel parameters.
 * createUrlForinit then joins them onto a fixed endpoint as a query string. The LinkedHashMap
 * keeps insertion order, so the query lists keys in put order.
 */
package com.wk.game.util;

import com.wk.game.api.DBApi;
import com.wk.game.api.GameInitConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GameInitUtil {
	LinkedHashMap<String, String> mInitMap = new LinkedHashMap<String, String>();

	private boolean isFirstKey = true;

	public GameInitUtil(GameInitConfig config) {

		DBApi.getInstance().clearSpOverDue(config.getAppContext());
		// 如果本地有Token则传递，如果没有则传递默认值
		String token = DBApi.getInstance().readToken(config.getAppContext());

		// 需要传递到后台的key 可以自行扩充
		mInitMap.put("appid", transformToUrl(config.getAppid()));
		// A missing or empty stored token is sent as an empty value, giving "token=".
		mInitMap.put("token",
				transformToUrl(DBApi.getInstance().isValueEmpty(token) ? "" : token));
		mInitMap.put("cid", transformToUrl(config.getChannelId()));
		mInitMap.put("sdk_version", transformToUrl(config.getSdkVersion()));
		mInitMap.put("app_version",
				transformToUrl(String.valueOf(config.getAppCode())));
		mInitMap.put("app_package_name",
				transformToUrl(config.getAppPackageName()));
		mInitMap.put("device_id", transformToUrl(config.getDeviceId()));
		// Width and height are joined with '*', which URLEncoder leaves unchanged, for example
		// "1080*1920".
		mInitMap.put(
				"device_resolution",
				transformToUrl(String.valueOf(config.getDeviceWidth()) + "*"
						+ String.valueOf(config.getDeviceHeight())));
		mInitMap.put("device_carrier", transformToUrl(config.getPhoneCarrier()));
		mInitMap.put("device_network", transformToUrl(config.getNetworkType()));
		mInitMap.put("device_name", transformToUrl(config.getDeviceName()));
		mInitMap.put("device_mac", transformToUrl(config.getDeviceMac()));
		mInitMap.put("device_imei", transformToUrl(config.getImei()));
		mInitMap.put("device_imsi", transformToUrl(config.getImsi()));
		mInitMap.put("os_name", transformToUrl(config.getSystemName()));
		mInitMap.put("os_version",
				transformToUrl(String.valueOf(config.getSystemVersion())));

	}
	/**
	 * URLEncoder turns spaces into '+' and reserved characters into %XX, so "a b#" becomes
	 * "a+b%23"; the catch branch only strips '#'.
	 */
	public String transformToUrl(String str) {
		String u= "";
		try {
			u = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			u =  str.replace("#", "");
		}
		return u;
	}
	public String createUrlForinit() {
		// Resetting the flag lets repeated calls build the same URL, with '?' before the first key
		// and '&' before the rest.
		isFirstKey = true;
		StringBuffer sb = new StringBuffer();
		StringBuffer urlSb = sb.append("https://api.gamesdk.example/m/sdk/index/init/");
		Set<Map.Entry<String, String>> entrySet = mInitMap.entrySet();
		for (Iterator<Map.Entry<String, String>> iterator = entrySet.iterator(); iterator
				.hasNext();) {
			Map.Entry<String, String> entry = iterator.next();
			if (isFirstKey) {
				isFirstKey = false;
				urlSb.append("?").append(entry.getKey()).append("=")
						.append(entry.getValue());
			} else {
				urlSb.append("&").append(entry.getKey()).append("=")
						.append(entry.getValue());
			}
		}
		return sb.toString();
	}

}
