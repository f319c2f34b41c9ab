/*
 * Binds a Context once so callers can ask whether a package is installed by its name alone. The
 * check itself is done by SystemUtils.
 */
package com.wk.game.xuanfu;

import android.content.Context;

import com.wk.game.util.SystemUtils;

public class PackageUtil {

	private Context mContext;

	public PackageUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * 判断应用是否已安装
	 */
	public boolean isPackageExists(String packageName) {
		return SystemUtils.checkApkInstalled(mContext, packageName);
	}
}
