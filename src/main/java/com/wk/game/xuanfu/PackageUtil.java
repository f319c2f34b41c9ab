package com.wk.game.xuanfu;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

	private Context mContext;

	public PackageUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * 判断应用是否已安装
	 */
	public boolean isPackageExists(String packageName) {
		try {
			mContext.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
