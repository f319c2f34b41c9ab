/*
 * Acts as a process-wide singleton that holds one Context plus the caller's listeners, and runs
 * the SDK's init, login, logout, exit and payment flows. initByUrl fetches server config and
 * stores its URLs through DBApi, and later flows read them back. Login and exit open
 * DialogWebActivity, and the web page reports back through logined, loginFailde, loginCancel and
 * exitClickd. For Alipay, a worker thread checks availability and posts a message to MyHandle,
 * which either starts PayTask or loads the web pay URL. For weiXinPay, a bound service sends the
 * request and a broadcast receiver relays the result. init(Context) must run first, because nearly
 * every path uses mContext.
 */
package com.wk.game.api;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wk.game.bean.AliPayBean;
import com.wk.game.bean.AliUnifiedOrder;
import com.wk.game.bean.CallBackBean;
import com.wk.game.bean.CommonJson;
import com.wk.game.bean.ErrorJson;
import com.wk.game.bean.GameHallConfig;
import com.wk.game.bean.HlyPayResult;
import com.wk.game.bean.InitBean;
import com.wk.game.bean.PayResult;
import com.wk.game.bean.Result;
import com.wk.game.bean.User;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnAilPayBackListener;
import com.wk.game.listener.OnCheckLoginListener;
import com.wk.game.listener.OnInitListener;
import com.wk.game.listener.OnLoginListener;
import com.wk.game.listener.OnLogoutLisener;
import com.wk.game.listener.OnPayListener;
import com.wk.game.listener.OnQuitListener;
import com.wk.game.listener.OnWxPayBackListener;
import com.wk.game.listener.onWeixinBinder;
import com.wk.game.ui.CustomWebActivity;
import com.wk.game.ui.DialogWebActivity;
import com.wk.game.ui.InitActivity;
import com.wk.game.util.AlipayUtill;
import com.wk.game.util.CallBackResult;
import com.wk.game.util.CallEvaluateJavascript;
import com.wk.game.util.GameInitUtil;
import com.wk.game.util.HttpUtils;
import com.wk.game.util.PayUtill;
import com.wk.game.util.SdkLog;
import com.wk.game.util.SystemUtils;
import com.wk.game.util.UrlManager;
import com.wk.game.util.WXLoginUtil;
import com.wk.game.volley.ResponseListener;
import com.android.volley.VolleyError;
import com.wk.game.volley.VolleyErrorHelper;
import com.wk.game.xuanfu.PackageUtil;
import com.wk.game.xuanfu.ShowFloatWindowService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers MyHandle, an inner Handler that keeps an implicit reference to this
 * GameApi.
 */
@SuppressLint("HandlerLeak")
public class GameApi {
    /**
     * Shared by every DBApi read and write, every Intent, the toast and receiver registration; it
     * stays null until init or setContext is called.
     */
    private Context       mContext         = null;

    public static DialogWebActivity instance;

    /**
     * Created eagerly; init and setContext only swap its context, so all callers share the same
     * listeners and state.
     */
    private static GameApi api = new GameApi();

    private WXLoginUtil mLoginUtil;

    /**
     * Message codes read by MyHandle: SDK_PAY_FLAG carries the result string from PayTask.pay, and
     * SDK_CHECK_FLAG carries the Boolean computed in check.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private OnLoginListener<User> mLoginlisener;
    private OnQuitListener mExitListener;
    private PayUtill mPayUtill;
    private OnWxPayBackListener mOnWxPayBackListener;
    /**
     * Static, so MyHandle reads whichever listener the most recent aliPay call stored; while it is
     * null, MyHandle drops every message.
     */
    private static OnAilPayBackListener mOnAilPayBackListener;
    /**
     * Non-null means registered: registerWXPayReceiver sets it and destroyPayRecevier clears it,
     * which lets a later payment register again.
     */
    private WeiXinPayResultReciver receiver;

    /**
     * Rebuilt on each aliPay call; its no-argument Handler constructor binds it to the Looper of
     * the thread that calls aliPay.
     */
    private MyHandle mMyHandle;
    private PackageUtil mPackageUtil;

    /**
     * Set by setOnLoginoutListener and read only by the no-argument logout.
     */
    OnLogoutLisener mLogoutListener;

    /**
     * Must run before the other calls, since they use this context for storage, intents, receivers
     * and toasts.
     */
    public static void init(Context context) {
        api.mContext = context;
    }

    public static GameApi getInstance() {

        if (api.mContext == null) {
        }

        return api;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Does nothing when initListener is null. Otherwise it reports either one success string or
     * one GameException, depending on the response's "code" field.
     */
    public <T> void initByUrl(final String url, final OnInitListener initListener) {

        if (initListener == null) {

        } else {
            HttpUtils.getInstance().requestHttp(url, new ResponseListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    initListener.internalDone(new GameException(VolleyErrorHelper
                            .getMessage(error, mContext)));
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        int code = jo.getInt("code");
                        // A response such as {"code":1,"data":{...}} takes this branch; any other
                        // code, e.g. 0, goes to the ErrorJson branch and reports its result text.
                        if (code == 1) {
                            Gson gson = new Gson();
                            InitBean initBean = gson.fromJson(response, InitBean.class);
                            InitBean.DataEntity dataEntity = initBean.getData();
                            String loginUrl = dataEntity.getLoginUrl();
                            DBApi.getInstance().saveLoginUrl(mContext, loginUrl);
                            DBApi.getInstance().saveExitUrl(mContext, dataEntity.getQuitUrl());
                            DBApi.getInstance().saveLoginoutUrl(mContext,
                                    dataEntity.getLogoutUrl());
                            DBApi.getInstance().savePayUrl(mContext, dataEntity.getPayUrl());

                            // Read with org.json rather than the bean: if "floatMenuConfig" is
                            // absent, JSONException lands in the catch below and reports a parse
                            // failure, but the four URLs above are already saved.
                            JSONObject floatMenu = jo.getJSONObject("data").getJSONObject(
                                    "floatMenuConfig");
                            DBApi.getInstance().saveFloatMenuInfo(mContext, floatMenu.toString());
                            int displayStatus = floatMenu.getInt("displayStatus");
                            // Only the value 1 shows the floating window; any other value leaves
                            // its current state unchanged.
                            if (displayStatus == 1) {
                                ShowFloatWindowService.showSuspend(mContext);
                            }

                            String menuUrl = floatMenu.getString("menuUrl");
                            DBApi.getInstance().saveMenuUrl(mContext, menuUrl);

                            DBApi.getInstance().saveGameHallUrl(mContext,
                                    dataEntity.getGameHallConfig().getGameHallApkUrl());
                            DBApi.getInstance().saveGameHallVersion(mContext,
                                    dataEntity.getGameHallConfig().getVersion());

                            DBApi.getInstance().saveVersion(mContext,
                                    dataEntity.getUpdateConfig().getVersion());
                            DBApi.getInstance().saveForce(mContext,
                                    dataEntity.getUpdateConfig().getForce());
                            DBApi.getInstance().saveDownloadUrl(mContext,
                                    dataEntity.getUpdateConfig().getDownloadUrl());

                            // The listener hears of success before InitActivity is launched, and
                            // only after every value above has been stored.
                            initListener.internalDone("初始化成功");
                            InitActivity.loadInit(mContext);
                        } else {

                            Gson gson = new Gson();
                            ErrorJson errorJson = gson.fromJson(response, ErrorJson.class);
                            initListener.internalDone(new GameException(errorJson.getResult()));

                        }
                    } catch (JSONException e) {
                        // Covers a non-JSON body and any missing key read through org.json, such
                        // as "code", "floatMenuConfig", "displayStatus" or "menuUrl".
                        initListener.internalDone(new GameException("数据解析异常"));
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Called by the login page. An empty params string means a reset: the token and uid are
     * cleared and the page receives a success callback. Any other string is parsed as a User, but
     * only while a login listener is set; with no listener, nothing happens and the page gets no
     * callback.
     */
    public void logined(String params, WebView view, String urlString) {

        CallBackBean callBackBean = new CallBackBean();

        // Clearing the saved token here makes the next getIsLogind or loginCancel check run with
        // no stored session.
        if (params.equals("")) {
            // 保证完全退出后在用时重置登陆状态
            DBApi.getInstance().clearTokenAndUid(mContext);
            DialogWebActivity.mIsLoginStatus = false;
            CallBackResult.CallBackSuccess(callBackBean);
            Helper.getInstance().setCallBackBean(callBackBean);
            CallEvaluateJavascript.setTokenInfoCallBack(view, urlString);

        } else {
            if (mLoginlisener != null) {
                Gson gson = new Gson();
                User user;
                try {
                    user = gson.fromJson(params, User.class);
                    // Gson returns null for input that holds no JSON value, such as whitespace
                    // only; that case reports a failure and marks the bean failed.
                    if (user != null) {
                        long expires = user.getExpires();
                        DBApi.getInstance().saveExPires(mContext, expires);
                        String token = user.getToken();
                        // Stores expiry and token before notifying, so a listener that reads DBApi
                        // inside internalDone already sees the new session.
                        DBApi.getInstance().saveToken(mContext, token);
                        mLoginlisener.internalDone(user);
                        DialogWebActivity.mIsLoginStatus = false;
                        CallBackResult.CallBackSuccess(callBackBean);
                    } else {
                        mLoginlisener.internalDone(new GameException("user 解析失败,请联系星河游戏客服"));
                        CallBackResult.CallBackFail(callBackBean);
                    }
                } catch (JsonSyntaxException e) {
                    mLoginlisener.internalDone(new GameException("user 解析失败,请联系星河游戏客服"));
                }
                // Both parse outcomes hand the bean to Helper and push it to the web view, so the
                // page always learns how the call ended.
                Helper.getInstance().setCallBackBean(callBackBean);
                CallEvaluateJavascript.setTokenInfoCallBack(view, urlString);
            }

        }

    }

    /**
     * Runs the init request on a new thread, using the config from GameSdk.getConfig. It expects a
     * different response shape from initByUrl: "status" and "result" instead of "code" and "data".
     * It saves only the login, exit, float-menu and game-hall values, and ignores network and
     * parse errors.
     */
    @SuppressWarnings("unused")
    private void setLoginUrlIfHasToken() {
        new Thread() {

            public void run() {
                GameInitConfig config = GameSdk.getConfig();
                if (config != null) {
                    GameInitUtil initUtil = new GameInitUtil(config);
                    String initUrl = initUtil.createUrlForinit();
                    HttpUtils.getInstance().requestHttp(initUrl, new ResponseListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jo = new JSONObject(response);
                                int status = jo.getInt("status");
                                if (status == 1) {
                                    Gson gson = new Gson();
                                    CommonJson commonJson = gson.fromJson(response, CommonJson.class);

                                    Result result = commonJson.getResult();
                                    String loginUrl = result.getLoginUrl();
                                    DBApi.getInstance().saveLoginUrl(mContext, loginUrl);
                                    DBApi.getInstance().saveExitUrl(mContext, result.getQuitUrl());

                                    JSONObject floatMenu = jo.getJSONObject("result")
                                            .getJSONObject("floatMenuConfig");
                                    DBApi.getInstance().saveFloatMenuInfo(mContext,
                                            floatMenu.toString());

                                    GameHallConfig gameHallConfig = result.getGameHallConfig();
                                    DBApi.getInstance().saveGameHallUrl(mContext,
                                            gameHallConfig.getGameHallApkUrl());
                                    DBApi.getInstance().saveGameHallVersion(mContext,
                                            gameHallConfig.getVersion());

                                }

                            } catch (JSONException e) {
                            }

                        }
                    });

                }
            };
        }.start();
    }

    /**
     * Forwards the page's failure text as a GameException; it does nothing when no login listener
     * is set.
     */
    public void loginFailde(String params) {

        if (mLoginlisener != null) {
            mLoginlisener.internalDone(new GameException(params));
        }
    }

    /**
     * Passes the URL in the "extraUrl" extra; it is a no-op while mContext is null.
     */
    public void loadUrlInActivity(String urlString) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, CustomWebActivity.class);
            intent.putExtra("extraUrl", urlString);
            mContext.startActivity(intent);
        }

    }

    /**
     * Stores the listener before opening the dialog, so the callbacks from logined, loginFailde or
     * loginCancel find it.
     */
    public void login(OnLoginListener<User> l) {
        mLoginlisener = l;

        DialogWebActivity.login(mContext);

    }

    /**
     * Replaces the login listener without opening the dialog, for results that arrive from a page
     * opened elsewhere.
     */
    public void setLoginLisener(OnLoginListener<User> l) {
        mLoginlisener = l;

    }

    public void continueGame() {
    }

    /**
     * Called by the exit page once the user confirms; it notifies the listener that exit stored.
     */
    public void exitClickd() {
        if (mExitListener != null) {
            mExitListener.onQuitSucess("退出成功");
        }

    }

    /**
     * The listener is stored first, so that exitClickd, called later from the dialog's page, can
     * reach it.
     */
    public void exit(OnQuitListener exitListener) {
        mExitListener = exitListener;
        // 跳到退出界面
        DialogWebActivity.exit(mContext);
    }

    /**
     * Registers the result receiver before anything is sent, so the broadcast carrying the result
     * is not missed. A stale or disconnected service triggers a rebind, and the request is re-sent
     * from bindWxService once the bind succeeds.
     */
    public void weiXinPay(String goodName, String payCount, String appId, String nonceStr,
            String packageName, String partenerID, String prepayID, String timeStamp, String sign,
            OnWxPayBackListener onPayBackListener) {

        registerWXPayReceiver();
        mOnWxPayBackListener = onPayBackListener;

        if (mPayUtill == null) {
            mPayUtill = new PayUtill(mContext);
        }

        // Three routes: not connected leads to a bind; connected but dead leads to a bind;
        // connected and alive sends directly, and any exception from that send falls back to a
        // bind.
        if (mPayUtill.getIsConnection()) {
            if (mPayUtill.getServiceIsDied()) {
                bindWxService(goodName, payCount, appId, nonceStr, packageName, partenerID,
                        prepayID, timeStamp, sign);
            } else {
                try {
                    mPayUtill.sendWxPayRes(goodName, payCount, appId, nonceStr, packageName,
                            partenerID, prepayID, timeStamp, sign);
                } catch (Exception e) {
                    bindWxService(goodName, payCount, appId, nonceStr, packageName, partenerID,
                            prepayID, timeStamp, sign);
                }

            }
        } else {
            // 绑定微信支付服务
            bindWxService(goodName, payCount, appId, nonceStr, packageName, partenerID, prepayID,
                    timeStamp, sign);
        }

    }

    /**
     * Checks the stored token with the server. Only a "status" string of "1" yields true; any
     * other status or an unparsable body yields false, and a network error yields a GameException.
     */
    void getIsLogind(final OnCheckLoginListener l) {
        final String appid = SystemUtils.getAPPId(mContext);

        final String token = DBApi.getInstance().readToken(mContext);
        // The token read from DBApi is appended as-is, so a cleared token is sent in whatever form
        // readToken returns it.
        String checkUrl = "https://www.game-service.example/m/sdk/index/isLogined/?appid=" + appid + "&token="
                + token;
        HttpUtils.getInstance().requestHttp(checkUrl, new ResponseListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                l.internalDone(new GameException(VolleyErrorHelper.getMessage(error, mContext)));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    String statusStr = result.getString("status");
                    if ("1".equals(statusStr)) {
                        l.internalDone(true);
                    } else {
                        l.internalDone(false);
                    }

                } catch (JSONException e) {
                    l.internalDone(false);
                }
            }
        });
    }

    /**
     * The handler is created before check starts, because the check thread posts its result to
     * mMyHandle.
     */
    public void aliPay(CustomWebActivity customWebActivity, AliUnifiedOrder hlyAliUnifiedOrder,
            String payUrl, OnAilPayBackListener onPayBackListener) {
        mMyHandle = new MyHandle(customWebActivity, hlyAliUnifiedOrder, payUrl);
        // 检查支付宝是否存在
        check(customWebActivity);
        mOnAilPayBackListener = onPayBackListener;
    }

    /**
     * Copies the order fields into an AliPayBean, with the total fee converted by String.valueOf
     * and a fixed "30m" value. If AlipayUtill returns an empty order string, no payment is started
     * and no callback fires.
     */
    private void sendAliPayRequest(CustomWebActivity customWebActivity,
            AliUnifiedOrder hlyAliUnifiedOrder) {

        AliPayBean aliPayBean = new AliPayBean(hlyAliUnifiedOrder.getPartner(),
                hlyAliUnifiedOrder.getSellerId(), hlyAliUnifiedOrder.getOutTradeNo(),
                hlyAliUnifiedOrder.getSubject(), hlyAliUnifiedOrder.getBody(),
                String.valueOf(hlyAliUnifiedOrder.getTotalFee()),
                hlyAliUnifiedOrder.getNotifyUrl(), hlyAliUnifiedOrder.getService(),
                hlyAliUnifiedOrder.getPaymentType(), hlyAliUnifiedOrder.getInputCharset(), "30m",
                hlyAliUnifiedOrder.getSign(), hlyAliUnifiedOrder.getSignType());

        String orderInfo = AlipayUtill.getInstance().createUrlForPay(aliPayBean);
        if (!TextUtils.isEmpty(orderInfo)) {
            aliPay(customWebActivity, orderInfo);
        } else {
            // 支付参数创建失败
        }
    }

    /**
     * 检查支付宝是否存在
     */
    public void check(final CustomWebActivity customWebActivity) {
        // The PayTask account query and the package lookup run on a new thread, and the result is
        // delivered through mMyHandle. msg.obj is false whenever the package is missing, whatever
        // the account query returned; otherwise it is that query's result.
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(customWebActivity);

                if (mPackageUtil == null) {
                    mPackageUtil = new PackageUtil(mContext);
                }

                // 调用查询接口，获取查询结果
                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                boolean packageExists = mPackageUtil.isPackageExists("com.eg.android.AlipayGphone");
                boolean isExist = payTask.checkAccountIfExist();
                if (!packageExists) {
                    msg.obj = false;
                } else {
                    msg.obj = isExist;
                }
                mMyHandle.sendMessage(msg);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }

    /**
     * 支付宝支付业务
     */
    public void aliPay(final CustomWebActivity customWebActivity, final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Looper.prepare();
                SdkLog.e("alipay sync", "alipay sync");
                // 构造PayTask 对象
                PayTask alipay = new PayTask(customWebActivity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mMyHandle.sendMessage(msg);
                Looper.loop();
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Maps the broadcast extras onto the listener: an errCode of "0" calls onPaySuccess(0),
     * another non-null code calls onPayFailure with the parsed integer, and a missing code reports
     * -1.
     */
    class WeiXinPayResultReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String errStr = intent.getStringExtra("errStr");
            String errCode = intent.getStringExtra("errCode");

            if (mOnWxPayBackListener != null) {
                if ("0".equals(errCode)) {
                    mOnWxPayBackListener.onPaySuccess(Integer.parseInt(errCode));
                } else {
                    if (errCode != null) {
                        mOnWxPayBackListener.onPayFailure(errStr, Integer.parseInt(errCode));
                    } else {
                        mOnWxPayBackListener.onPayFailure(errStr, -1);
                    }
                }
            }

        }
    }

    /**
     * Registers only once while receiver is non-null, so repeated weiXinPay calls reuse one
     * registration. The priority of 1000 places this receiver early among ordered-broadcast
     * receivers.
     */
    public void registerWXPayReceiver() {

        if (receiver == null) {
            receiver = new WeiXinPayResultReciver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.hly.safepay.receive.ReceivePayRequest");
            filter.setPriority(1000);
            mContext.registerReceiver(receiver, filter);
        }

    }

    /**
     * The pay arguments are captured in the binder callback and sent only after onBinderSuccess;
     * when the bind fails, nothing is sent and the pay listener is never called.
     */
    private void bindWxService(final String goodName, final String payCount, final String appId,
            final String nonceStr, final String packageName, final String partenerID,
            final String prepayID, final String timeStamp, final String sign) {

        mPayUtill.bindServer(new onWeixinBinder() {

            @Override
            public void onBinderSuccess(ComponentName name, IBinder service) {
                mPayUtill.sendWxPayRes(goodName, payCount, appId, nonceStr, packageName,
                        partenerID, prepayID, timeStamp, sign);
            }

            @Override
            public void onBinderFail(ComponentName name) {
            }
        });

    }

    /**
     * Used by MyHandle to announce the start of an Alipay payment; it shows through the shared
     * context.
     */
    public void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * Logs out locally only: it clears the token and uid and hides the floating window without a
     * server call. The listener callback and the finish of DialogWebActivity.instance both happen
     * only when a logout listener is set.
     */
    public void logout() {
        DBApi.getInstance().clearTokenAndUid(mContext);
        ShowFloatWindowService.hideSuspend(mContext);

        if (mLogoutListener != null) {
            mLogoutListener.onLogoutSuccess("退出成功");
            DialogWebActivity.instance.finish();
        }

    }

    /**
     * A null listener makes this a no-op. The listener is handed to CustomWebActivity statically
     * before the activity starts, so the page can report the result through it.
     */
    public void pay(String payUrl, OnPayListener<HlyPayResult> onPayListener) {
        if (onPayListener == null) {

        } else {
            if (TextUtils.isEmpty(payUrl)) {
                onPayListener.internalDone(new GameException("请先用PayReq初始化支付请求"));
                return;
            }

            // load by webView
            CustomWebActivity.setOnPayLisener(onPayListener);
            loadUrlInActivity(payUrl);
        }

    }

    /**
     * Unbinds the pay service and unregisters the receiver; nulling receiver lets a later
     * registerWXPayReceiver register again.
     */
    public void destroyPayRecevier() {
        if (mPayUtill != null) {
            mPayUtill.unBindServer();
        }
        if (receiver != null && mContext != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }

    }

    /**
     * Needs the logout URL saved by initByUrl, and fails with "请先初始化" when none is stored. The
     * query text is appended directly, so the stored URL must already end in "?" or "&": a stored
     * "x?" becomes "x?appid=A&token=T" before replaceTokenUid runs. destroyPayRecevier runs as
     * soon as the request is queued, without waiting for the server's answer.
     */
    public void logout(final OnLogoutLisener l) {

        String logoutUrl = DBApi.getInstance().readLoginoutUrl(mContext);

        if (TextUtils.isEmpty(logoutUrl)) {
            l.internalDone(new GameException("请先初始化"));
        } else {
            String appId = SystemUtils.getAPPId(mContext);
            String token = DBApi.getInstance().readToken(mContext);

            logoutUrl += "appid=" + appId;
            logoutUrl += "&token=" + token;

            logoutUrl = UrlManager.replaceTokenUid(mContext, logoutUrl);

            HttpUtils.getInstance().requestHttp(logoutUrl, new ResponseListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    l.internalDone(new GameException(VolleyErrorHelper.getMessage(error, mContext)));
                }

                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jo = new JSONObject(response);
                        String code = jo.getString("code");
                        // Only a "code" of "1" clears the session and hides the floating window;
                        // any other code leaves the stored token in place.
                        if ("1".equals(code)) {
                            DBApi.getInstance().clearTokenAndUid(mContext);
                            l.internalDone("退出成功");
                            ShowFloatWindowService.hideSuspend(mContext);
                        } else {
                            l.internalDone(new GameException("退出失败"));
                        }
                    } catch (JSONException e) {
                        l.internalDone(new GameException("解析失败,请联系客服"));
                    }

                }
            });

            // 此片代码清除支付服务
            destroyPayRecevier();

        }

    }

    /**
     * Only the no-argument logout reads this listener; logout(OnLogoutLisener) takes its own.
     */
    public void setOnLoginoutListener(OnLogoutLisener l) {
        this.mLogoutListener = l;

    }

    /**
     * Acts only while the login dialog is flagged active and a login listener is set. It asks the
     * server whether the stored token is still valid: status "1" keeps the flag true and sends no
     * callback, while anything else clears the flag and calls onLoginCancel.
     */
    public void loginCancel() {
        if (DialogWebActivity.mIsLoginStatus) {
            System.out.println("cancel");
            if (mLoginlisener != null) {
                final String appid = SystemUtils.getAPPId(mContext);

                final String token = DBApi.getInstance().readToken(mContext);
                String checkUrl = "https://www.game-service.example/m/sdk/index/isLogined/?appid=" + appid
                        + "&token=" + token;

                HttpUtils.getInstance().requestHttp(checkUrl, new ResponseListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mLoginlisener.internalDone(new GameException(VolleyErrorHelper.getMessage(
                                error, mContext)));
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject result = new JSONObject(response);
                            String statusStr = result.getString("status");
                            if ("1".equals(statusStr)) {
                                DialogWebActivity.mIsLoginStatus = true;

                            } else {
                                DialogWebActivity.mIsLoginStatus = false;
                                mLoginlisener.onLoginCancel();
                            }

                        } catch (JSONException e) {
                            mLoginlisener.internalDone(new GameException("解析失败,请联系客服"));
                        }
                    }
                });

            }
        }

    }

    /**
     * Bound to the thread that calls aliPay, so payment callbacks and the fallback page load start
     * from that thread's Looper.
     */
    class MyHandle extends Handler {

        private AliUnifiedOrder mOrder;
        CustomWebActivity mActivity;
        private String mPayUrl;

        MyHandle(CustomWebActivity ac, AliUnifiedOrder order, String payUrl) {
            mOrder = order;
            mActivity = ac;
            mPayUrl = payUrl;

        }

        @Override
        public void handleMessage(Message msg) {
            if (mOnAilPayBackListener != null) {

                switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Result codes map as follows: "9000" is success, "8000" is pending and
                    // reported as failure code -1, and any other status, including a cancel, is
                    // failure code 0.
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mOnAilPayBackListener.onPaySuccess("支付成功");
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            mOnAilPayBackListener.onPayFailure("支付结果确认中", -1);
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            mOnAilPayBackListener.onPayFailure("支付失败", 0);
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // When the check passed, the order is sent, a toast is shown and the web
                    // activity is finished. Otherwise the web pay URL loads in the same activity
                    // on its UI thread as a fallback.
                    boolean isExist = (Boolean) msg.obj;
                    if (isExist) {
                        sendAliPayRequest(mActivity, mOrder);
                        toast("正在发起支付宝支付");
                        mActivity.finish();
                    } else {
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mActivity.loadUrl(mPayUrl);
                            }
                        });
                    }
                    break;
                }
                default:
                    break;
                }
            }
        }
    }

}
