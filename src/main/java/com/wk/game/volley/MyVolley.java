/*
 * init must run before getRequestQueue, which otherwise returns null, and calling init again
 * replaces the queue. Each request sent through the queue's HurlStack passes through rewrite.
 * rewrite reads the system property at request time, so setting or clearing it affects later
 * requests.
 */
package com.wk.game.volley;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的请求队列。系统属性 wk.sdk.server(如 http://127.0.0.1:8080)设置后，
 * 每个请求的协议、主机和端口都换成它的；未设置时地址不变。
 */
public class MyVolley {
	public static final String SERVER_PROPERTY = "wk.sdk.server";
	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
			@Override
			public String rewriteUrl(String originalUrl) {
				return rewrite(originalUrl);
			}
		}));
	}

	public static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	static String rewrite(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (TextUtils.isEmpty(server)) {
			return url;
		}
		Uri target = Uri.parse(server);
		// Only the scheme and the host:port change, while path, query and fragment are kept. A URL
		// ending in /m/sdk/pay/?x=1 keeps that path and query under the server's scheme and
		// authority.
		return Uri.parse(url).buildUpon().scheme(target.getScheme())
				.encodedAuthority(target.getEncodedAuthority()).build().toString();
	}
}
