/*
 * A process-wide singleton of helper actions that forward to GameSdk, GameApi, the web activities
 * and the floating-window service: login, toasts, quitting, opening URLs, refreshing a WebView and
 * checking login state. Its only state is a Context set through the static init or the setter, and
 * none of the shown actions read it; each takes what it needs as a parameter or from the other
 * singletons.
 */
package com.wk.game.api;

import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import com.wk.game.bean.User;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnCheckLoginListener;
import com.wk.game.listener.OnLoginListener;
import com.wk.game.ui.CustomWebActivity;
import com.wk.game.ui.DialogWebActivity;
import com.wk.game.xuanfu.ShowFloatWindowService;

public class GameMethod {

    /**
     * Created eagerly, so getInstance returns this same object and the static init can write to it
     * directly.
     */
    private static GameMethod api = new GameMethod();

    private Context mContext;

    public static GameMethod getInstance() {
        if (api == null) {
            api = new GameMethod();
        }
        return api;
    }

    public static void init(Context context) {
        api.mContext = context;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 登陆（回调为空实现）
     */
    public void openLoginView() {
        // Starts login through GameSdk with a listener whose callbacks do nothing; if the SDK is
        // not initialised, GameSdk reports the error to this same empty listener, so the caller
        // sees no result either way.
        GameSdk.getInstace().setOnLoginLisener(new OnLoginListener<User>() {
            @Override
            public void onLoginSuccess(User user) {

            }

            @Override
            public void onLoginFailure(int errorCode, GameException error) {

            }

            @Override
            public void onLoginCancel() {

            }
        });
    }


    public void closeView() {
        // Finishes the activity held in DialogWebActivity's static instance field.
        DialogWebActivity.instance.finish();
    }

    /**
     * toast
     *
     * @param msg
     */
    public void Toast(String msg) {
        GameApi.getInstance().toast(msg);
    }


    /**
     * 要打开的地址
     *
     * @param url
     */
    public void openCustomView(Context context, String url) {
        CustomWebActivity.loadUrl(context, url);
    }

    /**
     * 触发退出
     */
    public void quit() {
        GameApi.getInstance().exitClickd();
    }


    /**
     * 悬浮窗
     *
     * @param isShow
     */
    public void setFloatMenu(boolean isShow, Context context) {
        // true shows the floating window through the service, false hides it.
        if (isShow) {
            ShowFloatWindowService.showSuspend(context);
        } else
            ShowFloatWindowService.hideSuspend(context);
    }


    public void resultTokenInfo() {

    }

    /**
     * 刷新网页
     *
     * @param webView
     * @param url
     */
    public void refreshView(WebView webView, String url) {
        // A null WebView is skipped and nothing is loaded.
        if (webView != null)
            webView.loadUrl(url);
    }

    /**
     * 取得sdk版本
     */
    public void getSdkVersion() {
        // The version string is fetched but discarded, because this method returns nothing.
        GameSdk.getInstace().getSdkVersion();
    }

    public void checkLogin(final Context context) {
        GameSdk.getInstace().checkLogin(new OnCheckLoginListener() {
            @Override
            public void onCheckLoginSuccess(boolean isLogin) {
                // Shows "true" or "false" as the bare result reported by GameSdk.checkLogin.
                Toast.makeText(context, "" + isLogin, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCheckLoginFailure(int errorCode, GameException error) {
                Toast.makeText(context, "Exception ErroCode:" + errorCode + "\nException ErroMsg:" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
