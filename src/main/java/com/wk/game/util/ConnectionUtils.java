/*
 * Answers network-state questions from ConnectivityManager's active network. isConnected checks
 * that such a network exists and is available; isWIFI and isMobile require that first and then
 * compare its type.
 */
package com.wk.game.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 连接检查
 * 
 */

public class ConnectionUtils {

    /**
     * 是否Wifi连接
     * 
     * @param context
     * @return
     */
    public static boolean isWIFI(Context context) {

        if (isConnected(context)) {

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // info was non-null when isConnected checked it. Network types other than Wi-Fi and
            // mobile make both isWIFI and isMobile return false.
            int type = info.getType();
            if (ConnectivityManager.TYPE_WIFI == type) {

                return true;

            }

        }

        return false;

    }

    /**
     * 是否Mobile连接
     *
     * @param context
     * @return
     */
    public static boolean isMobile(Context context) {

        if (isConnected(context)) {

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            int type = info.getType();
            if (ConnectivityManager.TYPE_MOBILE == type) {

                return true;

            }

        }

        return false;

    }

    /**
     * 是否连接网络
     *
     * @param context
     * @return
     */
    public static boolean isConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        // With no active network (null) the device counts as not connected.
        return info == null ? false : info.isAvailable();

    }

}
