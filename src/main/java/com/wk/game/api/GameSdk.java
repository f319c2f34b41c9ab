/*
 * A static entry point that gates SDK features behind initialisation. setConfig must run first: it
 * stores the config and its Context, initialises the networking, resource and GameApi singletons,
 * and throws if no application Context is available. After that, the login, quit, pay, logout,
 * token and login-check calls test isInited and the values DBApi has stored, mainly the saved
 * token. Each of them then forwards to GameApi or answers through the listener's internalDone with
 * a result or a GameException, instead of throwing.
 */
package com.wk.game.api;

import android.content.Context;

import com.wk.game.bean.HlyPayResult;
import com.wk.game.bean.PayReq;
import com.wk.game.bean.TokenInfo;
import com.wk.game.bean.User;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnAilPayBackListener;
import com.wk.game.listener.OnCheckLoginListener;
import com.wk.game.listener.OnGetTokenInfoListener;
import com.wk.game.listener.OnInitListener;
import com.wk.game.listener.OnLoginListener;
import com.wk.game.listener.OnLogoutLisener;
import com.wk.game.listener.OnPayListener;
import com.wk.game.listener.OnQuitListener;
import com.wk.game.util.FtnnRes;
import com.wk.game.util.GameInitUtil;
import com.wk.game.util.GamePayInit;
import com.wk.game.util.SystemUtils;
import com.wk.game.volley.MyVolley;

public class GameSdk {
    /**
     * Static, so all callers share one Context and config; sdkResume can fill the Context when it
     * is still null.
     */
    private static Context mContext;
    private static GameInitConfig mConfig;
    private static GameSdk api = new GameSdk();

    private GameSdk() {
    }

    /**
     * Usable means both the Context and its application Context are non-null.
     */
    private static boolean hasUsableContext() {
        return (mContext == null || mContext.getApplicationContext() == null) ? false : true;
    }

    public static GameInitConfig getConfig() {
        return mConfig;
    }

    public static GameSdk getInstace() {
        if (api == null) {
            throw new IllegalStateException(FtnnRes.RStringStr("no_inited"));
        }
        return api;
    }

    /**
     * mConfig and mContext are assigned before the check, so they stay set even when this throws.
     * GameApi gets the Context as given, while MyVolley and FtnnRes get its application Context.
     */
    public static GameSdk setConfig(GameInitConfig config) {
        mConfig = config;
        mContext = config.getAppContext();
        if (hasUsableContext()) {
            Context context = mContext.getApplicationContext();
            MyVolley.init(context);
            FtnnRes.init(context);
            GameApi.init(mContext);
        } else {
            throw new IllegalStateException(FtnnRes.RStringStr("no_inited"));
        }
        return api;
    }

    /**
     * 初始化
     *
     * @param mListener
     * @param <T>
     */
    public <T> void setOnInitLisenter(OnInitListener mListener) {
        // Builds the init URL from mConfig, so setConfig must have run. The URL is saved as the
        // login URL only when the expiry value read from DBApi is empty; GameApi then performs the
        // init and reports to the listener.
        String initUrl = (new GameInitUtil(mConfig)).createUrlForinit();
        boolean isLoad = DBApi.getInstance().isValueEmpty(DBApi.getInstance().readExPires(mContext));
        if (isLoad) {
            DBApi.getInstance().saveLoginUrl(mContext, initUrl);
        }
        GameApi.getInstance().initByUrl(initUrl, mListener);
    }


    /**
     * 设置上下文
     *
     * @param activity
     */
    public void sdkResume(Context activity) {
        // Only fills gaps: each of the three contexts is taken from the argument only while it is
        // null, so an existing Context is never replaced.
        if (mContext == null) {
            mContext = activity;
        }
        if (GameApi.getInstance().getContext() == null) {
            GameApi.getInstance().setContext(activity);
        }
        if (FtnnRes.AppContext == null) {
            FtnnRes.init(activity);
        }
    }


    /**
     * 登陆sdk
     *
     * @param mListener
     */
    public void setOnLoginLisener(OnLoginListener<User> mListener) {
        if (isInited()) {
            GameApi.getInstance().login(mListener);
        } else {
            mListener.internalDone(noInitedError());
        }
    }

    /**
     * 版本号
     *
     * @return
     */
    public String getSdkVersion() {
        return SystemUtils.getSdkVersion();
    }

    /**
     * All three conditions must hold; the last depends on a URL stored through DBApi, so a valid
     * config alone does not count as initialised.
     */
    private boolean isInited() {
        return hasUsableContext() && mConfig != null && !DBApi.getInstance().isUrlEmpty(mContext);
    }

    /**
     * 退出游戏
     *
     * @param mListener
     */
    public void setOnQuitListener(OnQuitListener mListener) {
        if (isInited()) {
            GameApi.getInstance().exit(mListener);
        } else {
            mListener.internalDone(noInitedError());
        }
    }

    /**
     * 支付
     */
    public void setOnPayLisener(PayReq mReq, OnPayListener<HlyPayResult> mListener) {
        if (isInited()) {
            // Runs before the token is read, so the checks below see the stored values as
            // clearSpOverDue leaves them.
            DBApi.getInstance().clearSpOverDue(mConfig.getAppContext());
            String token = DBApi.getInstance().readToken(mConfig.getAppContext());

            // Checks run in order (token, uid, goods name, CP order id, money) and only the first
            // failure is reported; a request missing both uid and money gets only "Uid不能为空".
            if (DBApi.getInstance().isValueEmpty(token)) {
                mListener.internalDone(new GameException("请先登录"));
            } else if (DBApi.getInstance().isValueEmpty(mReq.getUid())) {
                mListener.internalDone(new GameException("Uid不能为空"));

            } else if (DBApi.getInstance().isValueEmpty(mReq.getGoodsName())) {
                mListener.internalDone(new GameException("商品名称不能为空"));

            } else if (DBApi.getInstance().isValueEmpty(mReq.getCpOrderId())) {
                mListener.internalDone(new GameException("开发商订单号不能为空"));

            } else if (DBApi.getInstance().isValueEmpty(mReq.getMoney())) {
                mListener.internalDone(new GameException("商品金额不能为空"));
            } else {
                // The pay URL is built from both the config and the request and handed to GameApi
                // together with the listener.
                String payUrl = (new GamePayInit(mConfig, mReq)).createUrlForPay(mConfig.getAppContext());
                GameApi.getInstance().pay(payUrl, mListener);
            }
        } else {
            mListener.internalDone(noInitedError());
        }
    }

    /**
     * 微信支付（空实现）
     *
     * @param goodName
     * @param payCount
     * @param onPayBackListener
     */
    public void weiXinPay(String goodName, String payCount, OnAilPayBackListener onPayBackListener) {
    }


    /**
     * 登出
     *
     * @param mListener
     */
    public void logout(OnLogoutLisener mListener) {
        if (isInited()) {
            // Unlike pay and getTokenInfo, this path does not call clearSpOverDue before reading
            // the token.
            String token = DBApi.getInstance().readToken(mConfig.getAppContext());
            if (DBApi.getInstance().isValueEmpty(token)) {
                mListener.internalDone(new GameException("请先登录"));
            } else {
                GameApi.getInstance().logout(mListener);
            }
        } else {
            mListener.internalDone(noInitedError());


        }
    }

    /**
     * 取回token信息
     *
     * @param mListener
     */
    public void getTokenInfo(OnGetTokenInfoListener mListener) {
        if (isInited()) {
            DBApi.getInstance().clearSpOverDue(mConfig.getAppContext());
            String token = DBApi.getInstance().readToken(mConfig.getAppContext());
            if (DBApi.getInstance().isValueEmpty(token)) {
                mListener.internalDone(new GameException("请先登录"));
            } else {
                // Answered locally with no network call: the TokenInfo carries only the stored
                // token string.
                TokenInfo tokenInfo = new TokenInfo();
                tokenInfo.setToken(token);
                mListener.internalDone(tokenInfo);
            }
        } else {
            mListener.internalDone(noInitedError());
        }
    }

    /**
     * 验证登陆是否失效
     *
     * @param mListener
     */
    public void checkLogin(OnCheckLoginListener mListener) {
        if (isInited()) {
            String token = DBApi.getInstance().readToken(mConfig.getAppContext());
            // No stored token reports false; otherwise the result is the negation of
            // isExpireVaild, so isExpireVaild returning true reports false.
            if (DBApi.getInstance().isValueEmpty(token)) {
                mListener.internalDone(false);
            } else {
                mListener.internalDone(!DBApi.getInstance().isExpireVaild(mConfig.getAppContext()));
            }
        } else {
            mListener.internalDone(noInitedError());
        }
    }

    private GameException noInitedError() {
        return new GameException(FtnnRes.RStringStr("no_inited"));
    }

    /**
     * Registers the listener with GameApi directly, without the isInited check the other calls
     * make.
     */
    public void setOnLogoutLisener(OnLogoutLisener lisener) {
        GameApi.getInstance().setOnLoginoutListener(lisener);
    }

}
