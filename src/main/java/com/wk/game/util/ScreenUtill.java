/*
 * Reads display size, density and orientation and uses them to shrink a popup view and its
 * background on small screens. The size getters read DisplayMetrics of the default display on each
 * call. fixViewSize chooses which dimension to test by orientation, then overwrites the layout
 * params of both views.
 */
package com.wk.game.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class ScreenUtill {

	
	/**
	 *  获取屏幕高度
	 *  
	 */
	public static int getDeviceHeight(Context context){
		 DisplayMetrics dm = new DisplayMetrics();
	     WindowManager mWindowManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		 mWindowManager.getDefaultDisplay().getMetrics(dm);
		 return dm.heightPixels;
	}
	
	/**
	 *  获取屏幕宽度
	 *  
	 */
	public static int getDeviceWidth(Context context){
		 DisplayMetrics dm = new DisplayMetrics();
	     WindowManager mWindowManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		 mWindowManager.getDefaultDisplay().getMetrics(dm);
		 return dm.widthPixels;
	}
	
	/**
	 *  获取屏幕密度
	 *  
	 */
	public static float getDeviceDensity(Context context){
		 DisplayMetrics dm = new DisplayMetrics();
	     WindowManager mWindowManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		 mWindowManager.getDefaultDisplay().getMetrics(dm);
		// density scales dp to pixels; for example, 2.0 turns 100 dp into 200 px.
		return dm.density;
	}
	
	/**
	 * 判断当前屏幕方向
	 * @return true  横屏           false   竖屏 
	 */
	public static boolean isScreenLandSpce(Context context){
		   Configuration mConfiguration = context.getResources().getConfiguration();
		   boolean isLandSpace = false;
		   // Any value other than landscape, such as undefined, leaves the result false, so it
		   // reads as portrait.
		   switch (mConfiguration.orientation) {
		   case Configuration.ORIENTATION_LANDSCAPE:
			   isLandSpace = true;
			   break;
		   case Configuration.ORIENTATION_PORTRAIT:
			   isLandSpace = false;
			   break;
		   default:
			   break;
		   }
		   return isLandSpace;
	}
	
	
	/**
	 * 根据屏幕大小来改变弹出view的大小
	 * @param view              设置宽高的view
	 * @param viewbg            底层比view略大的view
	 */
	public static void fixViewSize(View view , RelativeLayout viewbg , Context context){
		//获取当前屏幕的真实高度
		int mDeviceHeight   = getDeviceHeight(context);
		int mDeviceWidth    = getDeviceWidth(context);
		//获取当前布局控件和底层布局控件
		ViewGroup.LayoutParams  mViewLp = view.getLayoutParams();
		ViewGroup.LayoutParams  mViewBgLp= viewbg.getLayoutParams();
		// Landscape tests the width and portrait tests the height, so the long side is compared
		// with 800. Example: portrait at 480x760 has height 760 < 800, giving view 300x400 and
		// background 290x390. At 480x800 nothing changes and the sizes stay as inflated.
		if (isScreenLandSpce(context)) {
			if (mDeviceWidth < 800) {
				mViewLp.width = 400;
				mViewLp.height = 300;

				// In both orientations the background ends up 10 px smaller than the view in each
				// dimension, in raw pixels, not dp.
				mViewBgLp.width = 390;
				mViewBgLp.height = 290;
			}
		} else {

			if (mDeviceHeight < 800) {
				mViewLp.width = 300;
				mViewLp.height = 400;

				mViewBgLp.width = 290;
				mViewBgLp.height = 390;
			}
		}

	}
}
