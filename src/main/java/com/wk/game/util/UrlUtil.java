/*
 * Parses callback URLs shaped like "...p=<json>&c=<callback>", extracting the raw JSON text, a
 * named value from it, or the callback name. The p= text runs from the first "p=" to the last
 * "&c=", or to the end of the URL when "&c=" is absent; three methods repeat this same extraction.
 */
package com.wk.game.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlUtil {

	/**
	 * Plain substring test; a null argument on either side throws NullPointerException.
	 */
	public static boolean StrIndexStr(String a, String b) {

		if (a.indexOf(b) != -1) {

			return true;
		}

		return false;
	}

	/**
	 * Decodes percent-escapes as UTF-8 and also turns '+' into a space; null or empty input
	 * returns null.
	 */
	public static String jSDecoder2Java(String encodeStr) {
		String str = null;
		try {
			if (!TextUtils.isEmpty(encodeStr)) {
				str = URLDecoder.decode(encodeStr, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Returns the value under name from the p= JSON, or an empty string when p= is missing,
	 * JsonValidator rejects the text, the key is absent or parsing fails. For example,
	 * "x?p={"uid":"5"}&c=cb" with name uid gives "5" if the validator accepts the text.
	 */
	public static String getUrlValueByName(String url, String name) {
		String restr = "";

		if (UrlUtil.StrIndexStr(url, "p=") && UrlUtil.StrIndexStr(url, "&c=")) {

			restr = url.substring(url.indexOf("p=") + 2, url.lastIndexOf("&c="));
		} else if (UrlUtil.StrIndexStr(url, "p=") & !UrlUtil.StrIndexStr(url, "&c=")) {

			restr = url.substring(url.indexOf("p=") + 2);
		}

		String backstr = null;

		JsonValidator jsonValidator = new JsonValidator();
		boolean valid = jsonValidator.validate(restr);

		if (valid) {
			try {
				JSONObject jsonObject = new JSONObject(restr);
				if (jsonObject.has(name)) {
					backstr = jsonObject.getString(name);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return (backstr == null) ? "" : backstr;
	}

	
	
	/**
	 * Returns true when the p= text is empty or absent, or is the literal "undefined" or "null".
	 */
	public static boolean jsonParamsIsNull(String url){
		String restr = "";
		if (UrlUtil.StrIndexStr(url, "p=") && UrlUtil.StrIndexStr(url, "&c=")) {

			restr = url.substring(url.indexOf("p=") + 2, url.lastIndexOf("&c="));
		} else if (UrlUtil.StrIndexStr(url, "p=") & !UrlUtil.StrIndexStr(url, "&c=")) {

			restr = url.substring(url.indexOf("p=") + 2);
		}
		if(restr.equals("undefined")||restr.equals("null")||restr.equals("")){
			return true;
		}
		return false;
	}
	public static String getJsonValue(String url) {

		String restr = "";

		if (UrlUtil.StrIndexStr(url, "p=") && UrlUtil.StrIndexStr(url, "&c=")) {

			restr = url.substring(url.indexOf("p=") + 2, url.lastIndexOf("&c="));
		} else if (UrlUtil.StrIndexStr(url, "p=") & !UrlUtil.StrIndexStr(url, "&c=")) {

			restr = url.substring(url.indexOf("p=") + 2);
		}

		return restr;
	}

	/**
	 * Returns everything after the last "c=" anywhere in the URL, not only after "&c=", or an
	 * empty string when there is none.
	 */
	public static String getCallBackName(String url) {

		String methodName = "";

		if (UrlUtil.StrIndexStr(url, "c=")) {
			methodName = url.substring(url.lastIndexOf("c=") + 2);
		}

		return methodName;
	}

}
