package com.wk.game.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.wk.game.api.GameApi;
import com.wk.game.api.GameMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	处理js动作回调 和 响应url回调
 */
public class JsResponse {

	/**
	 *	webview调用jsbridge://  获取数据内容
	 *
	 */

	public static void getWebCallBack(final String ParamSrc ,WebView webView ,Context context) {

		// Only the decoded form is tested for the bridge prefix and dispatched. The undecoded
		// ParamSrc is what gets host-checked or loaded, so a percent-encoded page URL reaches
		// loadUrl unchanged.
		String Param = UrlUtil.jSDecoder2Java(ParamSrc);
		if(Param.startsWith("jsbridge://")){

			complyMethod(Param , webView ,context);
		}else if(!openOtherSite(ParamSrc, webView, context)){
			webView.loadUrl(ParamSrc);
		} 
	}

	/**
	 *	别的站点的链接交给浏览器打开，jsbridge:// 和 JsInterface 只留给本站的页面
	 */
	public static boolean openOtherSite(String url, WebView webView, Context context) {
		// isNetworkUrl admits only http and https, so other schemes return false. If the web view
		// has no URL yet, String.valueOf turns null into the text null, whose parsed host is null,
		// so every network URL counts as another site. Example: current page on host a, link on
		// host b, TextUtils.equals is false, so an ACTION_VIEW intent starts and true is returned.
		if(URLUtil.isNetworkUrl(url) && !TextUtils.equals(Uri.parse(url).getHost(),
				Uri.parse(String.valueOf(webView.getUrl())).getHost())){
			// The context must be able to start an activity without a new-task flag, such as an
			// Activity.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		}
		return false;
	}

	/**
	 *
	 *	将通过jsbridge://传过来的去分析当前js操作执行对应的方法
	 */
	public static void  complyMethod(final String Param , WebView webView  , Context context) {

		// Only the first branch whose check passes runs, so the order of the checks decides which
		// action handles a call string that would pass more than one of them.
		if(UrlUtil.StrIndexStr(Param, "openCustomView")){
			//1.打开一个可自定义的视图
			openCustomView(Param , context);
		}else if(UrlUtil.StrIndexStr(Param, "openLoginView")){
			//2.打开登录视图
			GameMethod.getInstance().openLoginView();
		}else if(UrlUtil.StrIndexStr(Param, "closeView")){
			//3.关闭当前视图  
			GameMethod.getInstance().closeView();
		}else if(UrlUtil.StrIndexStr(Param, "refreshView")){
			//4.刷新视图  
			refreshView(Param , webView);
		}else if(UrlUtil.StrIndexStr(Param, "refreshTitle")){
			//5.更新标题 
		}else if(UrlUtil.StrIndexStr(Param, "toast")){
			//6.显示一个消息框
			showToast(Param);
		}else if(UrlUtil.StrIndexStr(Param, "quit")){
			//7.退出游戏
			GameMethod.getInstance().quit();
		}else if(UrlUtil.StrIndexStr(Param, "getAppInfo")){
			//8.获取app信息
		}else if(UrlUtil.StrIndexStr(Param, "getSdkInfo")){
			//9.获取SDK信息
			GameMethod.getInstance().getSdkVersion();
		}else if(UrlUtil.StrIndexStr(Param, "setFloatMenu")){
			//10.悬浮窗设置/关闭
			setFloatMenu(Param , context);
		}else if(UrlUtil.StrIndexStr(Param, "wechatLogin") || UrlUtil.StrIndexStr(Param, "wechatPay")
				|| UrlUtil.StrIndexStr(Param, "alipayPay") || UrlUtil.StrIndexStr(Param, "resultPayInfo")){
			//调用H5支付  登录
        }else if(UrlUtil.StrIndexStr(Param, "setTokenInfo")){
             // H5登录回调游戏
			setTokeninfo(Param , webView );
		}else if(UrlUtil.StrIndexStr(Param, "setScreen")){
			//12.设置屏幕方向
		}else if(UrlUtil.StrIndexStr(Param, "getScreen")){
			//13.获取视图方向

		}else if(UrlUtil.StrIndexStr(Param, "getDeviceInfo")){
			//14.获取设备信息
		}else if(UrlUtil.StrIndexStr(Param, "getNetworkInfo")){
			//15.获取网络信息
		}else if(UrlUtil.StrIndexStr(Param, "getCpuInfo")){
			//16.获取CPU信息
		}else if(UrlUtil.StrIndexStr(Param, "getMemInfo")){
			//17.获取内存信息
		}else if(UrlUtil.StrIndexStr(Param, "checkLogin")){
			//18.判断是否为登录状态
			GameMethod.getInstance().checkLogin(context);
			

		}else if(UrlUtil.StrIndexStr(Param, "setClipboard")){
			//19.设置剪切板信息
			setClipboard(webView , Param , context);
		}else if(UrlUtil.StrIndexStr(Param, "getClipboard")){
			//20.获取剪切板信息
			CallEvaluateJavascript.getClipboardCallBack(webView, Param, context);
		}
	}

	/**
	 * Api:  openView   打开web视图
	 */
	public static void openCustomView(String Param , Context context) {
		// The url is read by name through UrlUtil, not from the braced JSON payload that the other
		// handlers parse.
		if(Param.indexOf("p=")!=-1 ){

			String url = UrlUtil.getUrlValueByName(Param,"url");
			GameMethod.getInstance().openCustomView(context ,url);
		}
	}

	/**
	 * Api: showToast 显示toast信息
	 */
	public static void showToast(final String Param) {
		if(Param.indexOf("p=")!=-1){
			// Example: a call ending in p={"text":"hi"} gives the substring {"text":"hi"}, and hi
			// is shown. A payload without a text key does nothing.
			String message = Param.substring(Param.indexOf("{"), Param.lastIndexOf("}")+1);
			try {
				JSONObject json = new JSONObject(message);
				if(json.has("text")){
					String text = json.getString("text");
					GameMethod.getInstance().Toast(text);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Api:  refreshView刷新当前视图
	 */
	public static void refreshView(final String Param , final WebView webView) {
		if(Param.indexOf("p=")!=-1){
			String message =Param.substring(Param.indexOf("{"), Param.lastIndexOf("}")+1);
			try {
				JSONObject json = new JSONObject(message);
				if(json.has("url")){
					String url = json.getString("url");
					// The url is loaded as given. A payload without a url key leaves the page
					// unchanged.
					webView.loadUrl(url);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Api:  setFloatMenu  设置悬浮窗状态 enable：1  采用悬浮窗  enable：0  隐藏悬浮窗
	 */
	public static void setFloatMenu( final String Param , Context context) {
		if(Param.indexOf("p=")!=-1){
			String message = Param.substring(Param.indexOf("{"), Param.lastIndexOf("}")+1);
			try {
				JSONObject json = new JSONObject(message);
				if(json.has("enable")){
					String text = json.getString("enable");
					// enable is read through getString, so both the JSON string "1" and the number
					// 1 enable the menu, "0" or 0 hides it, and any other value is ignored.
					if(text.equals("1")){
						GameMethod.getInstance().setFloatMenu(true , context);	
					}else if(text.equals("0")){
						GameMethod.getInstance().setFloatMenu(false , context);	
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置当前h5 js回调的token信息 通知游戏
	 */
	public static void setTokeninfo(final String Param, WebView webView){
		String accData = "";
		// The account data stays empty when UrlUtil reports no JSON params. GameApi.logined runs
		// in both cases and also receives the raw call string.
		if (UrlUtil.jsonParamsIsNull(Param)) {
			accData = "";
		}else{
			accData = UrlUtil.getJsonValue(Param);
		}
		GameApi.getInstance().logined(accData , webView , Param);
	}

	/**
	 * 将文本写入剪切板
	 */
	public static void setClipboard(WebView webView, final String Param, Context context) {
		if(Param.indexOf("p=")!=-1){
			String message = Param.substring(Param.indexOf("{"), Param.lastIndexOf("}")+1);
			try {
				JSONObject json = new JSONObject(message);
				if(json.has("text")){
					String text = json.getString("text");
					//  若存在则将这个写入剪切板
					ClipboardManager cm = (ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(text);	
					// The page is told only after the text is written, and it gets back the same
					// text that was stored.
					CallEvaluateJavascript.setClipboardCallBack(webView, Param, text);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
