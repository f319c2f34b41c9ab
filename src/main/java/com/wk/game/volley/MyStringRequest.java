/*
 * Decodes every response body as UTF-8, whatever charset the Content-Type header declares, while
 * cache entries are still derived from the response headers.
 */
package com.wk.game.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.wk.game.util.CharsetUtil;

/**
 * 按 UTF-8 解码返回内容，服务器未声明编码时中文也不乱码
 */
public class MyStringRequest extends StringRequest {

	public MyStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		return Response.success(new String(response.data, CharsetUtil.UTF_8),
				HttpHeaderParser.parseCacheHeaders(response));
	}
}
