/*
 * Shows a modal confirm/cancel dialog and reports the user's choice to an onDialogShowLisener. Its
 * style, layout and view IDs are looked up by name through FtnnRes. The sure button, the cancel
 * button and the back key each call the listener before dismissing the dialog.
 */
package com.wk.game.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 *   对话框
 */
public final class DialogUtil {

    /**
     * 微信支付使用
     */
    public interface onDialogShowLisener {
        /**
         * Called when the sure button is tapped, before the dialog closes.
         */
        void onDialogClick();

        /**
         * Called from the cancel button and from the back key.
         */
        void onDialogCancel();
    }

    public static final void showDialogForDownloadWxPay(Context context, String title, String msg, boolean isShowSure, final onDialogShowLisener listener) {
        // With a null listener nothing is shown.
        if (null != listener) {
            final Dialog dialog = new Dialog(context, FtnnRes.RStyle("dialog_tran"));
            View dialogview = LayoutInflater.from(context).inflate(FtnnRes.RLayout("dialog_progress_hint"), null);
            // Takes 65% of the device width with integer division, so a width of 1080 px gives 702
            // px.
            int decorWidth = (ScreenUtill.getDeviceWidth(context) * 65) / 100;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(decorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.addContentView(dialogview, layoutParams);
            // Taps outside are ignored, so only the buttons or the back key close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // A repeat count of 0 skips the auto-repeats of a held key. Returning false
                    // still passes the event on to the dialog's default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        listener.onDialogCancel();
                        dialog.dismiss();

                    }
                    return false;
                }
            });

            dialog.show();
            TextView titleTextView = (TextView) dialogview.findViewById(FtnnRes.RId("tv_dialog_title"));

            // An empty title or message leaves the text set by the layout.
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
            }
            TextView msgTextView = (TextView) dialogview.findViewById(FtnnRes.RId("tv_msg"));
            if (!TextUtils.isEmpty(msg)) {
                msgTextView.setText(msg);
            }
            TextView sureTextView = (TextView) dialogview.findViewById(FtnnRes.RId("tv_commit"));
            // GONE rather than INVISIBLE, so the hidden button takes no space.
            if (isShowSure) {
                sureTextView.setVisibility(View.VISIBLE);
            } else {
                sureTextView.setVisibility(View.GONE);
            }
            sureTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss; if it throws, the exception is printed and
                    // the dialog stays open.
                    try {
                        listener.onDialogClick();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            TextView cancelTextView = (TextView) dialogview.findViewById(FtnnRes.RId("tv_cancel"));

            cancelTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        listener.onDialogCancel();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

}
