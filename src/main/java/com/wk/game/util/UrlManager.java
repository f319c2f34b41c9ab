/*
 * Supplies the stored login and exit URLs from DBApi through a lazily created, unsynchronized
 * singleton, plus static helpers that rewrite a URL's appid and token values. replaceTokenUid
 * takes the token from DBApi and the app id from SystemUtils, and returns the URL unchanged when
 * either is empty.
 */
package com.wk.game.util;

import android.content.Context;
import android.text.TextUtils;

import com.wk.game.api.DBApi;

public class UrlManager {

	private static UrlManager manager;

	private UrlManager() {

	}

	public static UrlManager getInstance() {
		if (manager == null) {
			manager = new UrlManager();
		}
		return manager;
	}

	public String getLoginUrl(Context mContext) {
		return DBApi.getInstance().readLoginUrl(mContext);
	}

	public String getExitUrl(Context mContext) {
		return DBApi.getInstance().readExitUrl(mContext);
	}

	public static String replaceNewUrl(String url, String appid, String token) {
		if (url == null) {
			return "";
		}

		StringBuffer sb = new StringBuffer();

		String str[] = url.split("&");

		for (int i = 0; i < str.length; i++) {

			if (str[i].contains("appid=")) {
				// Keeps everything up to and including "appid=" and replaces the rest of that
				// segment. For example, "a?appid=1&token=x" with appid 7 and token y gives
				// "a?appid=7&token=y".
				str[i] = str[i].substring(0, str[i].indexOf("appid=") + 6) + appid;
			}

			if (str[i].contains("token=")) {
				str[i] = str[i].substring(0, str[i].indexOf("token=") + 6) + token;
			}

			sb.append(str[i] + "&");
		}
		sb.deleteCharAt(sb.length() - 1);

		return sb.toString();

	}

	public static String replaceTokenUid(Context mContext, String url) {

		if (!TextUtils.isEmpty(DBApi.getInstance().readToken(mContext))&&!TextUtils.isEmpty(SystemUtils
				.getAPPId(mContext))) {
			url = replaceNewUrl(url, SystemUtils.getAPPId(mContext),
					DBApi.getInstance().readToken(mContext));
		}

		return url;
	}

}
