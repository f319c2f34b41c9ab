/*
 * Reports a service binding result: the component and binder on success, the component alone on
 * failure.
 */
package com.wk.game.listener;

import android.content.ComponentName;
import android.os.IBinder;

public interface onWeixinBinder {
	/** 微信购买页面绑定成功 */
    public void onBinderSuccess(ComponentName name, IBinder service);
	/** 微信购买页面绑定失败 */
    public void onBinderFail(ComponentName name);
}
