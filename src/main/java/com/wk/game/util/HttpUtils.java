/*
 * Sends string requests through the shared Volley queue, either as GET or as POST with form
 * parameters, and passes one listener as both the success and error callback. Each request is
 * tagged with its URL, and CURRENT_TAG remembers the most recent one so cancelRequest can cancel
 * requests with that tag.
 */
package com.wk.game.util;

import android.text.TextUtils;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.wk.game.volley.MyStringRequest;
import com.wk.game.volley.MyVolley;
import com.android.volley.RequestQueue;
import com.wk.game.volley.ResponseListener;

import java.util.Map;

public final class HttpUtils {

	private static HttpUtils util = new HttpUtils();
	public static HttpUtils getInstance() {
		return util;
	}

	private final static String TAG = "ruishiinfo";
	private static String CURRENT_TAG = "";

	//无参数的GET
	public <T> void requestHttp1(String url, final ResponseListener listener) {
		final RequestQueue requestQueue = MyVolley.getRequestQueue();
		StringRequest myRequest = new MyStringRequest(Request.Method.GET, url, listener, listener);
		HttpUtils.CURRENT_TAG = TextUtils.isEmpty(url) ? HttpUtils.TAG : url;
		myRequest.setTag(url);
		requestQueue.add(myRequest);
	}


	public void requestHttp(final String url, final Map<String, String> map, ResponseListener listener) {
		// Defaults to a 20-second timeout.
		requestHttp(url, map, 20, listener);
	}

	public void requestHttp(final String url, final Map<String, String> map, int second, ResponseListener listener) {
		final RequestQueue rq = MyVolley.getRequestQueue();
		// The map is sent as form parameters.
		MyStringRequest mr = new MyStringRequest(Request.Method.POST, url, listener, listener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return map;
			}
		};
		HttpUtils.CURRENT_TAG = TextUtils.isEmpty(url) ? HttpUtils.TAG : url;
		mr.setTag(url);
		// With one retry and multiplier 1.0, DefaultRetryPolicy doubles the timeout on retry: 20
		// seconds gives 20000 ms at first, then 40000 ms.
		mr.setRetryPolicy(new DefaultRetryPolicy(second * 1000, 1, 1.0F));
		rq.add(mr);
	}

	public <T> void requestHttp(String url, final ResponseListener listener) {
		final RequestQueue requestQueue = MyVolley.getRequestQueue();
		StringRequest myRequest = new MyStringRequest(Request.Method.GET, url, listener, listener);
		HttpUtils.CURRENT_TAG = TextUtils.isEmpty(url) ? HttpUtils.TAG : url;
		myRequest.setTag(url);
		requestQueue.add(myRequest);
	}

	public void cancelRequest() {
		final RequestQueue rq = MyVolley.getRequestQueue();
		// Only requests tagged with the latest URL are cancelled; earlier requests with other URLs
		// keep running.
		rq.cancelAll(CURRENT_TAG);
	}

}
