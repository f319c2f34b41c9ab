/*
 * Maps a request error to one of three localized strings by class: no connection; timeout or
 * server error; and everything else, including null. Because instanceof is used, subclasses fall
 * into their parent's branch.
 */
package com.wk.game.volley;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.wk.game.util.FtnnRes;

/**
 * 把请求失败转换成给用户看的提示
 */
public class VolleyErrorHelper {

	public static String getMessage(Object error, Context context) {
		if (error instanceof NoConnectionError) {
			return context.getString(FtnnRes.RString("no_internet"));
		} else if (error instanceof TimeoutError || error instanceof ServerError) {
			return context.getString(FtnnRes.RString("generic_server_down"));
		}
		return context.getString(FtnnRes.RString("generic_error"));
	}
}
