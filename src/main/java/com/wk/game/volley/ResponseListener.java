package com.wk.game.volley;

import com.android.volley.Response;

/**
 * 同时接收请求成功与失败的回调
 */
public interface ResponseListener extends Response.Listener<String>, Response.ErrorListener {
}
