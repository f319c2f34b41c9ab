/*
 * Wraps one Dialog built from named style and layout resources, and newInstance is the only way to
 * create one. show and dismiss check isShowing first, so repeated calls do nothing.
 */
package com.wk.game.dialog;

import android.app.Dialog;
import android.content.Context;

import com.wk.game.util.FtnnRes;

/**
 * 网页加载中的进度框
 */
public class ProgressDialogManager {
	private Dialog mDialog;

	private ProgressDialogManager(Context context) {
		mDialog = new Dialog(context, FtnnRes.RStyle("dialog_tran"));
		mDialog.setContentView(FtnnRes.RLayout("pro_dialog_view"));
	}

	public static ProgressDialogManager newInstance(Context context) {
		return new ProgressDialogManager(context);
	}

	public void show() {
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
