/*
 * A started service that adds one floating button to the screen through WindowManager in onCreate
 * and removes it in onDestroy. showSuspend and hideSuspend start and stop it. Clicking the button
 * creates the FloatContentWindow on first use and shows it as a drop-down at the button if it is
 * not already showing. onBind returns null, so the service runs from startService until
 * stopService.
 */
package com.wk.game.xuanfu;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.wk.game.util.FtnnRes;

/**
 * 悬浮按钮服务
 */
public class ShowFloatWindowService extends Service {

	private WindowManager mWindowManager;

	private View mFloatView;

	private FloatContentWindow mContentWindow;

	public static void showSuspend(Context context) {
		context.startService(new Intent(context, ShowFloatWindowService.class));
	}

	public static void hideSuspend(Context context) {
		context.stopService(new Intent(context, ShowFloatWindowService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Android 8.0 and newer require TYPE_APPLICATION_OVERLAY for windows over other apps, and
		// earlier releases use TYPE_PHONE. Either one needs the overlay permission, or addView
		// fails.
		lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		lp.format = PixelFormat.RGBA_8888;
		// Not focusable, so key events and the keyboard stay with the game underneath.
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mFloatView = LayoutInflater.from(this).inflate(FtnnRes.RLayout("floatwindow"), null);
		mFloatView.findViewById(FtnnRes.RId("btn_open_content")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击悬浮按钮，在按钮处弹出菜单
				if (mContentWindow == null) {
					mContentWindow = new FloatContentWindow(ShowFloatWindowService.this);
				}
				if (!mContentWindow.isShowing()) {
					mContentWindow.showAsDropDown(v);
				}
			}
		});
		mWindowManager.addView(mFloatView, lp);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The popup is dismissed before the button it is anchored to is removed from the window.
		if (mContentWindow != null) {
			mContentWindow.dismiss();
		}
		if (mFloatView != null) {
			mWindowManager.removeView(mFloatView);
			mFloatView = null;
		}
	}
}
