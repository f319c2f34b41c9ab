/*
 * Holds string constants in nested final classes: web endpoint addresses, a JavaScript interface
 * name, method names, a package name and key names. Each is a static final String with a literal
 * value, so Java inlines it into calling classes at compile time. Changing a value therefore
 * requires those callers to be recompiled.
 */
package com.wk.game.util;

/**
 * 常量
 */
public final class Constant {

    /**
     * Web信息
     */
    public static final class WEB_URL {

        /**
         * sdk退出
         */
        public static final String EXIT = "https://www.game-portal.example/m/sdk/index/quit/";

        /**
         * 获取登录状态
         */
        public static final String GET_IS_LOGIN = "https://www.game-portal.example/m/sdk/index/isLogined/";

        /**
         * 获取用户信息
         */
        public static final String GET_USER_INFO = "https://www.game-portal.example/m/sdk/index/getUserInfo/";

        /**
         * 支付
         */
        public static final String PAY = "https://www.game-portal.example/m/pay/index/sdk/";

        /**
         * 登出接口
         */
        public static final String LOGIN_OUT = "https://m.account-service.example/sdk/logout/";
        /**
         * 初始化接口
         */
        public static final String INIT = "https://www.game-portal.example/m/sdk/index/init/";

    }


    /**
     * js接口名
     */
    public static final class JsInterface {

        /**
         *   登录调用的js接口
         */
        public static final String JS_LOGIN = "loginInterface";


    }

    public static final class JS_CONSTANT {
    }

    /**
     * Key
     */
    public static final class METHODNAME {


        /**
         * 登录界面
         */
        public static final String OPEN_LOGIN_VIEW = "openLoginView";

        /**
         * 微信登录
         */
        public static final String WECHAT_LOGIN = "wechatLogin";

        /**
         * 获取登录信息
         */
        public static final String CHECK_LOGIN = "checkLogin";

        /**
         * 微信支付
         */
        public static final String WECHAT_PAY = "wechatPay";

        /**
         * 支付宝支付
         */
        public static final String ALIPAY_PAY = "alipayPay";

        /**
         * 退出
         */
        public static final String QUIT = "quit";

        /**
         * 打开自定义界面
         */
        public static final String OPEN_CUSTOMVIEW = "openCustomView";

        /**
         * 获取剪切板内容
         */
        public static final String GET_CLIPBOARD = "getClipboard";

        /**
         * 复制文本内容至剪切板
         */
        public static final String SET_CLIPBOARD = "setClipboard";

        /**
         * 信息Toast提示
         */
        public static final String TOAST = "toast";

        /**
         * webview刷新
         */
        public static final String REFRESH_VIEW = "refreshView";

        /**
         * 关闭view
         */
        public static final String CLOSE_VIEW = "closeView";

        /**
         * 刷新title
         */
        public static final String REFRESH_TITLE = "refreshTitle";

        /**
         * 横竖屏切换
         */
        public static final String SET_SCREEN = "setScreen";

        /**
         * 获取横竖屏
         */
        public static final String GET_SCREEN = "getScreen";

        /**
         * 获取sdk信息
         */
        public static final String GET_SDKINFO = "getSdkInfo";

        /**
         * 获取网络信息
         */
        public static final String GET_NETWORKINFO = "getNetworkInfo";

        /**
         * 获取CPU信息
         */
        public static final String GET_CPUINFO = "getCpuInfo";

        /**
         * 获取内存信息
         */
        public static final String GET_MEMINFO = "getMemInfo";

        /**
         * 获取app信息
         */
        public static final String GET_APPINFO = "getAppInfo";

        /**
         * 传入参数到js
         */
        public static final String SET_TOKENINFO = "setTokenInfo";

        /**
         * 结果返回
         */
        public static final String RESULT_PAYINFO = "resultPayInfo";

        /**
         * 获取设备信息
         */
        public static final String GET_DEVICEINFO = "getDeviceInfo";


        /**
         * 浮动菜单
         */
        public static final String SET_FLOAT_MENU = "setFloatMenu";

    }
   /**
     * 第三方包名信息
     */

    public static final class PGNAME {
        public static final String PGNAME_SAFEPAY = "com.hly.safepay";

    }

    /**
     * SharedPreferences
     */
    public static final class SP {
        /**
         * Each key string equals its field name. Renaming a field leaves the key unchanged, but
         * editing a string changes the key every caller passes.
         */
        public static final String UID = "UID";
        public static final String TOKEN = "TOKEN";
        public static final String EXPIRES = "EXPIRES";
        public static final String IS_LOGIN = "IS_LOGIN";
        public static final String IS_INIT = "IS_INIT";

        /**
         * These *_URL entries are key names only and hold no addresses; they are separate from the
         * WEB_URL constants.
         */
        public static final String URL = "URL";
        public static final String INIT_URL = "INIT_URL";
        public static final String LOGIN_URL = "LOGIN_URL";
        public static final String PAY_URL = "PAY_URL";
        public static final String EXIT_URL = "EXIT_URL";
        public static final String MENU_URL = "MENU_URL";
        public static final String LOGINOUT_URL = "LOGINOUT_URL";
        public static final String NOTICE_URL = "NOTICE_URL";
        public static final String DOWNLOAD_URL = "DOWNLOAD_URL";

        public static final String GAMEHALL_URL ="GAMEHALL_URL";
        public static final String GAMEHALL_VERSION = "GAMEHALL_VERSION";

        public static final String FLOAT_MENU_INFO = "FLOAT_MENU_INFO";

        public static final String STATUS = "STATUS";

        public static final String UPDATE_VERSION = "UPDATE_VERSION";

        public static final String FORCE = "FORCE";

        public static final String SDK_PATH = "SDK_PATH";

        public static final String SAFEPAY_URL = "SAFEPAY_URL";
        public static final String SAFEPAY_VERSION = "SAFEPAY_VERSION";
    }

}
