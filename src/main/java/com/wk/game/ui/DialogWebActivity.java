/*
 * Title-less activity with a transparent background that hosts a WebView. The "action" extra, set
 * by the static login, exit and loadUrl starters, decides whether it loads a login page, an exit
 * page or a given URL. The content stays invisible until the first load reaches 100 percent, and a
 * progress dialog shows while any page loads. Every link is handed to JsResponse.getWebCallBack
 * instead of being followed, and a load error closes the activity. On destroy it always calls
 * GameApi loginCancel, persists cookies and destroys the WebView.
 */
package com.wk.game.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.wk.game.api.GameApi;
import com.wk.game.api.GameSdk;
import com.wk.game.dialog.ProgressDialogManager;
import com.wk.game.util.FtnnRes;
import com.wk.game.util.JsResponse;
import com.wk.game.util.UrlManager;
import com.wk.game.util.WXLoginUtil;
import com.wk.game.xuanfu.PackageUtil;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DialogWebActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Set to the most recently created activity in onCreate and never cleared in this class.
	 */
	public static DialogWebActivity instance;
	/**
	 * Set true by login(Context) and false by exit(Context); loadUrl(Context, String) leaves it
	 * unchanged.
	 */
	public static boolean mIsLoginStatus = false;
	
	private static final String TAG = "DialogWebAct";
	
	public static final String ACTION_LOGIN = "ACTION_LOGIN";
	public static final String ACTION_EXIT = "ACTION_EXIT";
	public static final String LOAD_URL = "LOAD_URL";

	private View mDialogView;
	private WebView mWebview;
	private RelativeLayout mWebviewBg;
	private ProgressDialogManager mDialogManager;
	
	private boolean isFirstLogined;//页面是否已首次加载完成
	private PackageUtil mPackageUtil;
	
	private WXLoginUtil mLoginUtil;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, otherwise Android throws, so
		// it comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		instance = this;
		mDialogManager = ProgressDialogManager.newInstance(this);
		mDialogView = getLayoutInflater().inflate(FtnnRes.RLayout("activity_dialog_web"), null);
		mWebview = (WebView) mDialogView.findViewById(FtnnRes.RId("dialog_web"));
		mWebviewBg = (RelativeLayout) mDialogView.findViewById(FtnnRes.RId("dialog_bg"));
		// With a transparent window background only the inflated layout is drawn over what lies
		// beneath.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WebSettings web = mWebview.getSettings();
		web.setJavaScriptEnabled(true);
		web.setLightTouchEnabled(true);
		web.setUseWideViewPort(true);
		web.setLoadWithOverviewMode(true);
		web.setBuiltInZoomControls(false);
		web.setSupportZoom(false);
		web.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebview.setHapticFeedbackEnabled(false);
		web.setSavePassword(false);
		// The SDK tag "WkSdk/" plus the version is appended directly to the stock user agent, with
		// no separating space.
		String userAgent = web.getUserAgentString();
		String newUa = "WkSdk/"+GameSdk.getInstace().getSdkVersion();
		web.setUserAgentString(userAgent+newUa);
		web.setAllowFileAccess(true);
		web.setAllowContentAccess(true);
		web.setAppCacheEnabled(true);
		// These two setters exist from API 16; false keeps file-scheme pages from reading other
		// files or other origins.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			web.setAllowFileAccessFromFileURLs(false);
			web.setAllowUniversalAccessFromFileURLs(false);
		}
		web.setDomStorageEnabled(true);
		web.setDatabaseEnabled(true);
		
		mWebview.setHapticFeedbackEnabled(false);
		mWebview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			};
			
			@Override
			public void onProgressChanged(WebView view,
					int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The first load to reach 100 reveals the hidden view, and isFirstLogined stops
				// later loads from calling show again.
				if (newProgress >= 100) {
					if (!isFirstLogined) {
						isFirstLogined = true;
						show();
					}
				}
				// On every load the dialog is shown for each update below 100 and dismissed at
				// 100.
				if (newProgress < 100) {
					if (mDialogManager != null) {
						mDialogManager.show();
					}
				}else{
					if (mDialogManager != null) {
						mDialogManager.dismiss();
					}
				}
			}
			/*
			 * 展示webView.
			 */
			private void show() {
				mDialogView.setVisibility(View.VISIBLE);
			}
		});
		mWebview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				JsResponse.getWebCallBack(url, view, DialogWebActivity.this);
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Any load error closes the activity, which leads to onDestroy and its loginCancel
				// call.
				finish();
			}
		});
		setContentView(mDialogView);
		// Kept invisible until onProgressChanged first sees 100, so a half-loaded page is never
		// shown.
		mDialogView.setVisibility(View.INVISIBLE);
		// A missing or unknown action loads nothing, so the activity stays open but invisible.
		String act = getIntent().getStringExtra("action");
		if (ACTION_EXIT.equals(act)) {
			loadExit();
		} else if (ACTION_LOGIN.equals(act)) {
			login();
		} else if (LOAD_URL.equals(act)) {
			String url = getIntent().getStringExtra("url");
			loadUrl(url);
		} 
		
	}
	
	@Override
	public void onBackPressed() {
		// The back key is ignored, so the user cannot leave the page with it.
		return;
	}
	
    /**
     * login
     */
	public static void login(Context context) {
		// The static flag is set before the activity starts, so it is already true when onCreate
		// runs.
		mIsLoginStatus = true;
		Intent intent = new Intent(context,DialogWebActivity.class);
		intent.putExtra("action", ACTION_LOGIN);
		context.startActivity(intent);
	}
	
	/**
	 * Opens the activity on the given URL without changing mIsLoginStatus.
	 */
	public static void loadUrl(Context context,String url){
		Intent intent = new Intent(context,DialogWebActivity.class);
		intent.putExtra("action", LOAD_URL);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
	
	/**
	 * exit
	 * @param context
	 */
	public static void exit(Context context) {
		mIsLoginStatus = false;
		Intent intent = new Intent(context,DialogWebActivity.class);
		intent.putExtra("action", ACTION_EXIT);
		context.startActivity(intent);
	}
	
	/**
	 * Login and exit build their URLs the same way and differ only in the base URL taken from
	 * UrlManager.
	 */
	private void login(){
		String loginUrl = UrlManager.getInstance().getLoginUrl(this);
		String url = UrlManager.replaceTokenUid(this, loginUrl);
		loadUrl(url);
	}
	
	private void loadExit(){
		String exitUrl = UrlManager.getInstance().getExitUrl(this);
		String url = UrlManager.replaceTokenUid(this, exitUrl);
		loadUrl(url);
	}
	
	public void loadUrl(String url) {
		// Guards calls that arrive through the public instance before onCreate has created the
		// WebView.
		if (mWebview != null) {
			mWebview.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mDialogView != null) {
			// Re-measures the existing view after a configuration change delivered to this
			// activity instead of rebuilding it.
			mDialogView.requestLayout();
		}
	}

	@Override
	protected void onDestroy() {
		// loginCancel runs on every destroy, whatever action opened the activity, including
		// ACTION_EXIT and LOAD_URL.
		GameApi.getInstance().loginCancel();
		// Reads the cookie for the current URL and writes it back, then persists it with
		// CookieSyncManager before Lollipop or CookieManager.flush from Lollipop on.
		if (mWebview != null && mWebview.getUrl() != null) {
			CookieManager cm = CookieManager.getInstance();
			cm.setAcceptCookie(true);
			String cookie = cm.getCookie(mWebview.getUrl());
			cm.setCookie(mWebview.getUrl(), cookie);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				CookieSyncManager.createInstance(this);
				CookieSyncManager.getInstance().sync();
			} else {
				CookieManager.getInstance().flush();
			}
		}
		((ViewGroup)mWebview.getParent()).removeView(mWebview);
		mWebview.destroy();
		super.onDestroy();
	}
	
}
