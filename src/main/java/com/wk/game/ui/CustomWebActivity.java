package com.wk.game.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.wk.game.api.GameApi;
import com.wk.game.bean.AliUnifiedOrder;
import com.wk.game.bean.HlyPayResult;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnAilPayBackListener;
import com.wk.game.listener.OnPayListener;
import com.wk.game.listener.OnWxPayBackListener;
import com.wk.game.util.FtnnRes;
import com.wk.game.util.JsResponse;
import com.wk.game.util.UrlUtil;

/**
 * 支付页面及自定义页面。支付页面的 wechatPay、alipayPay、resultPayInfo 在这里处理，
 * 其余 jsbridge:// 调用交给 JsResponse。
 */
public class CustomWebActivity extends Activity {

	/**
	 * Static, so it outlives any single activity, and a later setOnPayLisener call replaces it for
	 * all of them. Nothing here clears it after a payment.
	 */
	private static OnPayListener<HlyPayResult> mPayListener;
	private WebView mWebView;
	private String extraUrl;

	public static void loadUrl(Context context, String url) {
		Intent intent = new Intent(context, CustomWebActivity.class);
		intent.putExtra("extraUrl", url);
		// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
		// is not an Activity, such as a Service or the Application.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void setOnPayLisener(OnPayListener<HlyPayResult> listener) {
		mPayListener = listener;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(FtnnRes.RLayout("activity_web"));
		mWebView = (WebView) findViewById(FtnnRes.RId("webView"));
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String param = UrlUtil.jSDecoder2Java(url);
				boolean bridge = param.startsWith("jsbridge://");
				// The checks run in this order, so a bridge URL that matches more than one name is
				// handled by the first matching branch only.
				if (bridge && UrlUtil.StrIndexStr(param, "wechatPay")) {
					wechatPay(param);
				} else if (bridge && UrlUtil.StrIndexStr(param, "alipayPay")) {
					alipayPay(param);
				} else if (bridge && UrlUtil.StrIndexStr(param, "resultPayInfo")) {
					resultPayInfo(param);
				} else {
					// The matching above uses the decoded text, but the fallback passes the
					// original url on.
					JsResponse.getWebCallBack(url, view, CustomWebActivity.this);
				}
				// Returning true means the WebView itself loads no intercepted URL, bridge or not.
				// Pages are loaded only through loadUrl.
				return true;
			}
		});
		extraUrl = getIntent().getStringExtra("extraUrl");
		loadUrl(extraUrl);
	}

	public void loadUrl(String url) {
		mWebView.loadUrl(url);
	}

	private void alipayPay(String param) {
		// The JSON carried in the bridge URL is turned into AliUnifiedOrder through its
		// @SerializedName keys.
		AliUnifiedOrder order = new Gson().fromJson(UrlUtil.getJsonValue(param), AliUnifiedOrder.class);
		GameApi.getInstance().aliPay(this, order, extraUrl, new OnAilPayBackListener() {
			@Override
			public void onPaySuccess(String data) {
				payDone(new HlyPayResult(data), null);
			}

			@Override
			public void onPayFailure(String data, int code) {
				payDone(null, new GameException(code, data));
			}
		});
	}

	private void wechatPay(String param) {
		GameApi.getInstance().weiXinPay(UrlUtil.getUrlValueByName(param, "goodName"),
				UrlUtil.getUrlValueByName(param, "payCount"), UrlUtil.getUrlValueByName(param, "appId"),
				UrlUtil.getUrlValueByName(param, "nonceStr"), UrlUtil.getUrlValueByName(param, "packageName"),
				UrlUtil.getUrlValueByName(param, "partenerID"), UrlUtil.getUrlValueByName(param, "prepayID"),
				UrlUtil.getUrlValueByName(param, "timeStamp"), UrlUtil.getUrlValueByName(param, "sign"),
				new OnWxPayBackListener() {
					@Override
					public void onPaySuccess(int data) {
						// WeChat reports success as an int, which is turned into text so both
						// channels share HlyPayResult.
						payDone(new HlyPayResult(String.valueOf(data)), null);
					}

					@Override
					public void onPayFailure(String data, int code) {
						payDone(null, new GameException(code, data));
					}
				});
	}

	/**
	 * 支付页面自己完成的支付：code 为 1 表示已支付
	 */
	private void resultPayInfo(String param) {
		// Only the exact string "1" counts as paid. Any other code reports the page's msg as the
		// error.
		if ("1".equals(UrlUtil.getUrlValueByName(param, "code"))) {
			payDone(new HlyPayResult(UrlUtil.getJsonValue(param)), null);
		} else {
			payDone(null, new GameException(UrlUtil.getUrlValueByName(param, "msg")));
		}
		// Unlike the two payment channels, this path closes the activity right after reporting.
		finish();
	}

	private void payDone(HlyPayResult result, GameException error) {
		// With no listener set, the outcome is dropped silently.
		if (mPayListener == null) {
			return;
		}
		if (error == null) {
			mPayListener.internalDone(result);
		} else {
			mPayListener.internalDone(error);
		}
	}
}
