/*
 * Downloads an update APK with the system DownloadManager and, once the download finishes
 * successfully, opens the package installer for it. requestUpdata stores the context and calls
 * downLoad, which registers the completion receiver, builds and enqueues the request, and keeps
 * its id in mReference. The receiver ignores completions for other ids, finds the local file from
 * the download's row, and then either shows a not-found toast or starts the install activity,
 * unregisters itself and kills the current process. downLoad needs context to be set, so callers
 * go through requestUpdata.
 */
package com.wk.game.util;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.wk.game.api.DBApi;

import java.io.File;

public class UpdataVersionUtil {
	private Context context;
	private DownloadManager downloadManager;
	/**
	 * Id returned by enqueue, which the receiver compares against each broadcast; a second
	 * downLoad on the same instance replaces it, so completions of the earlier download are then
	 * ignored.
	 */
	public long mReference;

	public void requestUpdata(Context context) {
		this.context = context;
		downLoad();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void downLoad() {
		String downUrl = DBApi.getInstance().readDownloadUrl(context);
		IntentFilter intentFilter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// The receiver is registered on the application context before the request is enqueued, so
		// it is already listening when the completion broadcast is sent.
		context.getApplicationContext().registerReceiver(receiver, intentFilter);
		Uri resource = Uri.parse(downUrl);
		DownloadManager.Request request = new DownloadManager.Request(resource);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(false);
		setNotification(request); // 通知栏提示
		setDownloadFilePath(request);// 设置SD卡下载目录
		request.allowScanningByMediaScanner();
		request.setVisibleInDownloadsUi(true);

		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downUrl));
		request.setMimeType(mimeString);

		downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// enqueue this request.

		mReference = downloadManager.enqueue(request);
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(mReference);
		Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
		Cursor cursor = downloadManager.query(query);
		if (!cursor.moveToFirst()) {
			cursor.close();
			return;
		}
		cursor.close();

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void setNotification(DownloadManager.Request request) {
		request.setTitle("游戏下载");
		request.setDescription("下载");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void setDownloadFilePath(DownloadManager.Request request) {
		Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).mkdir();
		// Every update is saved under the same fixed file name in the public Downloads directory.
		request.setDestinationInExternalPublicDir(
				Environment.DIRECTORY_DOWNLOADS, "wukong.apk");
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void onReceive(Context context, Intent intent) {
			long extraDownloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			if (extraDownloadId != mReference) {
				return;
			}
			Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(extraDownloadId));
			// localUri is set only when the row exists and its status is STATUS_SUCCESSFUL;
			// otherwise it stays null, the empty path fails the existence check, and the toast is
			// shown.
			String localUri = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
					== DownloadManager.STATUS_SUCCESSFUL ? cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) : null;
			cursor.close();
			File apkfile = new File(localUri == null ? "" : Uri.parse(localUri).getPath());
			if (!apkfile.exists()) { // 判断文件是否存在
				Toast.makeText(context, "没有找到下载文件，请去下载栏里查看",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 如果在Service里启动Activity，需要加FLAG_ACTIVITY_NEW_TASK
				i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
						"application/vnd.android.package-archive");
				context.startActivity(i);
				// The receiver unregisters only after a successful launch; in the not-found branch
				// it stays registered.
				context.unregisterReceiver(this);
				// Kills this process right after starting the installer, which ends the running
				// game.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	};
}
