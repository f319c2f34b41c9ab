/*
 * Hosts a WebView in a dialog that shows itself only when a page first reaches 100% progress.
 * While progress is below 100, a separate progress dialog is shown, and it is dismissed at 100.
 * Link taps go first to JsResponse.openOtherSite, and the WebView loads the URL itself only when
 * that returns false. dismiss resets the first-load flag, so the next completed load shows the
 * dialog again. getInstance keeps one shared dialog and rebuilds it whenever a context that is not
 * equal to the last one is passed.
 */
package com.wk.game.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.wk.game.jsinterface.JsInterface;
import com.wk.game.util.FtnnRes;
import com.wk.game.util.JsResponse;
import com.wk.game.util.ScreenUtill;
import com.wk.game.util.UrlManager;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WebDialog extends Dialog implements DialogInterface,
		View.OnClickListener {
	Handler handle = new Handler();
	private ProgressDialogManager mDialogManager;
	private WebView mWebview;
	private View mDialogView;
	private View mBtnClose;
	private Context mContext;
	// True once the current showing has been triggered by a completed load; it stops repeated 100%
	// callbacks from calling show() again.
	boolean isFirstLogined = false;
	private static WebDialog instance;

	// The context from the latest getInstance call, compared on the next call to decide whether to
	// build a new dialog.
	private static Context instanceContext;
	private RelativeLayout mWebviewBg;

	public WebDialog(Context context) {
		super(context);
		mContext = context;
		init(mContext);
		initDialogFrame();
	}

	// Unlike the one-argument constructor, this one skips initDialogFrame, so dialogs made through
	// getInstance keep the window size given by the theme.
	public WebDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init(mContext);
	}

	public void initDialogFrame() {
		WindowManager.LayoutParams viewParams = getWindow().getAttributes();
		ViewGroup.LayoutParams viewBgParams = mWebviewBg.getLayoutParams();

		int deviceHeight = ScreenUtill.getDeviceHeight(getContext());
		int deviceWidth = ScreenUtill.getDeviceWidth(getContext());
		float deviceDensity = ScreenUtill.getDeviceDensity(getContext());
		// rate equals density / 2. For example, density 2.0 gives rate 1.0, so a landscape screen
		// with height above 600 gets a 620x580 window and a 610x570 background. At density 3.0 the
		// window is 930x870.
		float rate = deviceDensity * 160 / 320;
		// Landscape tests the height against 600 and portrait tests the width. In every case the
		// background is 10 units smaller than the window in both dimensions, at the same rate.
		if (ScreenUtill.isScreenLandSpce(getContext())) {
			// 横屏
			if (deviceHeight <= 600) {
				viewParams.width = (int) (480 * rate);
				viewParams.height = (int) (440 * rate);
				viewBgParams.width = (int) (470 * rate);
				viewBgParams.height = (int) (430 * rate);
			} else {
				viewParams.width = (int) (620 * rate);
				viewParams.height = (int) (580 * rate);
				viewBgParams.width = (int) (610 * rate);
				viewBgParams.height = (int) (570 * rate);
			}
		} else {
			// 竖屏
			if (deviceWidth <= 600) {
				viewParams.width = (int) (480 * rate);
				viewParams.height = (int) (460 * rate);
				viewBgParams.width = (int) (470 * rate);
				viewBgParams.height = (int) (450 * rate);
			} else {
				viewParams.width = (int) (620 * rate);
				viewParams.height = (int) (580 * rate);
				viewBgParams.width = (int) (610 * rate);
				viewBgParams.height = (int) (570 * rate);
			}
		}
		mWebviewBg.setLayoutParams(viewBgParams);
		getWindow().setAttributes(viewParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static WebDialog getInstance(Context context) {
		// On the first call, instance is null, so instanceContext is never dereferenced while it
		// is still null.
		if (instance == null || !instanceContext.equals(context)) {
			synchronized (WebDialog.class) {
				if (instance == null || !instanceContext.equals(context)) {
					instance = new WebDialog(context,
							FtnnRes.RStyle("dialog_untran"));
				}
			}
		}
		instanceContext = context;
		return instance;
	}

	@SuppressLint({ "JavascriptInterface", "NewApi" })
	private void init(final Context context) {
		// Must run before setContentView, which is why init requests the feature first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 窗口没有标题
		mDialogManager = ProgressDialogManager.newInstance(context);
		mDialogView = View.inflate(context,
				FtnnRes.RLayout("dialog_webview"), null);
		mWebview = (WebView) mDialogView.findViewById(FtnnRes.RId("dialog_web"));
		mWebviewBg = (RelativeLayout) mDialogView
				.findViewById(FtnnRes.RId("dialog_bg"));

		mBtnClose = mDialogView.findViewById(FtnnRes.RId("btn_close"));

		mBtnClose.setOnClickListener(this);

		// 一个透明背景窗口
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WebSettings webSettings = mWebview.getSettings();
		// 启用js
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLightTouchEnabled(true);
		// 使网页适应手机屏幕
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 禁用缩放
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		// 文本布局
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebview.setHapticFeedbackEnabled(false);

		webSettings.setSavePassword(false);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowContentAccess(true); // 允许WebView访问Content Provider数据
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// 本地文件里的JavaScript不能读别的文件
			webSettings.setAllowFileAccessFromFileURLs(false);
			// 也不能跨域访问内容
			webSettings.setAllowUniversalAccessFromFileURLs(false);

		}
		webSettings.setDomStorageEnabled(true);

		mWebview.setHapticFeedbackEnabled(false);
		// 通过这个类去监视网页加载的进度
		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView wv, String title) {
				super.onReceivedTitle(wv, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The flag is set before show() so that progress callbacks arriving during showing
				// do not show the dialog twice.
				if (newProgress >= 100 && !isFirstLogined) {
					// 网页首次加载完成时显示对话框
					isFirstLogined = true;
					show();
				}
				if (newProgress < 100) {
					if (mDialogManager != null) {
						mDialogManager.show();
					}
				} else {
					// 网页加载完成
					if (mDialogManager != null) {
						mDialogManager.dismiss();
					}
				}

			}
		});

		// The back key cancels the dialog, but touches outside the window are ignored.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		mWebview.setWebViewClient(new WebViewClient() {

			// 重写此方法表明点击网页里面本站的链接还是在当前的webView里跳转，别的站点的链接交给浏览器，
			// JsInterface 只留给本站的页面

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!JsResponse.openOtherSite(url, view, context)) {
					view.loadUrl(url);
				}
				// Always returns true, so the WebView never navigates on its own: either
				// openOtherSite handled the URL or the explicit loadUrl above did.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Shows the error code and failing URL joined by ";", for example "-2;" followed
				// by the URL.
				Toast.makeText(context,
						errorCode + ";" + failingUrl, Toast.LENGTH_SHORT)
						.show();
			}

		});

		// Pages loaded in this WebView can call the JsInterface object through a script global of
		// the same name.
		mWebview.addJavascriptInterface(new JsInterface(), "JsInterface");
		setContentView(mDialogView);
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * 载入链接
	 */
	public void login() {
		// Only starts the load; the dialog appears later, through the first-load progress check.
		mWebview.loadUrl(UrlManager.getInstance().getLoginUrl(getContext()));
	}

	public void exit() {
		// Loads a fixed quit page into the same WebView. As with login, nothing is shown until
		// that page finishes loading.
		mWebview.loadUrl("https://www.game-portal.example/m/sdk/index/quit/");
	}

	public void loadUrl(String url) {
		if (mWebview != null) {
			mWebview.loadUrl(url);
		}

	}

	@Override
	public void dismiss() {
		// Resetting the flag lets the next page that reaches 100% show the dialog again.
		isFirstLogined = false;
		super.dismiss();
	}

	public void addJsInterface(Object obj, String name) {
		mWebview.addJavascriptInterface(obj, name);
	}

	@Override
	public void onClick(View view) {
		// Closing through the button goes through dismiss(), so it also resets the first-load
		// flag.
		if (view == mBtnClose) {
			dismiss();
		}
	}
}
