/*
 * Sends results back to page script. Each public method takes a callback name that UrlUtil derives
 * from a URL and builds a CallBackBean. It serializes the bean with Gson and hands both to
 * EvaluateJavaScript, which calls that page function with the JSON as its argument. Token info
 * comes from the bean held by Helper, while the clipboard methods build their own bean.
 */
package com.wk.game.util;

import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.wk.game.api.Helper;
import com.wk.game.bean.CallBackBean;

public class CallEvaluateJavascript {

    public static void setTokenInfoCallBack(WebView webView, String url) {
        String method = UrlUtil.getCallBackName(url);
        Gson gson = new Gson();
        // 登录状态返回
        String params = gson.toJson(Helper.getInstance().getCallBackBean());
        EvaluateJavaScript(method, params, webView);
    }

    /**
     * Writes nothing to the clipboard itself; it only reports str back with code 1.
     */
    public static void setClipboardCallBack(WebView webView, String url, String str) {
        String method = UrlUtil.getCallBackName(url);
        Gson gson = new Gson();
        CallBackBean callBackBean = new CallBackBean();
        CallBackBean.DataEntity dataEntity = new CallBackBean.DataEntity();
        callBackBean.setCode(1);
        dataEntity.setResult(str);
        callBackBean.setMsg("成功");
        callBackBean.setData(dataEntity);
        String params = gson.toJson(callBackBean);
        EvaluateJavaScript(method, params, webView);
    }

    public static void getClipboardCallBack(WebView webView, String url, Context context) {
        String method = UrlUtil.getCallBackName(url);
        Gson gson = new Gson();
        CallBackBean callBackBean = new CallBackBean();
        CallBackBean.DataEntity dataEntity = new CallBackBean.DataEntity();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the older android.text ClipboardManager; with no text it replies with code 0 and a
        // message saying the clipboard is empty.
        if (cm.hasText()) {
            String text = cm.getText().toString();
            callBackBean.setCode(1);
            dataEntity.setResult(text);
            callBackBean.setMsg("成功");
            callBackBean.setData(dataEntity);
        } else {
            callBackBean.setCode(0);
            dataEntity.setResult("剪切板中无内容");
            callBackBean.setMsg("失败");
            callBackBean.setData(dataEntity);
        }
        String params = gson.toJson(callBackBean);
        EvaluateJavaScript(method, params, webView);
    }

    private static void EvaluateJavaScript(String method, String params, WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // JSON is a valid JavaScript object literal, so method "cb" with params {"code":1}
            // runs cb({"code":1}); the value the script returns is ignored.
            String script = method + "(" + params + ")";
            webView.evaluateJavascript(script, new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String s) {

                }
            });
        } else {
            // Below KitKat evaluateJavascript is unavailable, so the same call is run by loading a
            // javascript: URL.
            String url = "javascript:" + method + "(" + params + ")";
            webView.loadUrl(url);
        }
    }
}
