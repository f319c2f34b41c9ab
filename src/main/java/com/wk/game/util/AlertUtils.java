/*
 * Builds and shows an AlertDialog in a single call. The positive button is wired to onConfirm, and
 * only when cancelable is true is a negative button wired to onCancel. One AlertListener interface
 * serves both buttons.
 */
package com.wk.game.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 提示框：确定调用 onConfirm，取消调用 onCancel；cancelable 为 false 时没有取消按钮，也不能关闭
 */
public class AlertUtils {

	public interface AlertListener {
		void confirmClick();
	}

	public static void alert(Activity activity, String title, String message,
			String confirmText, String cancelText, final AlertListener onConfirm,
			final AlertListener onCancel, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
				.setMessage(message).setCancelable(cancelable)
				.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onConfirm.confirmClick();
					}
				});
		// When cancelable is false, cancelText and onCancel are never used.
		if (cancelable) {
			builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onCancel.confirmClick();
				}
			});
		}
		builder.show();
	}
}
