/*
 * Downloads an APK from a URL into the app's external files folder on a background AsyncTask.
 * While it runs, a notification shows the size and speed, refreshed about once a second, and the
 * system installer opens when the task ends with no message. A process-wide singleton holds the
 * context, the notification manager, the list of paths being downloaded and a cancel flag per
 * path. getInstance must run before download, and executeTask registers a path in both collections
 * before starting the task that reads them. A path leaves the in-progress list only in
 * onPostExecute, so the same file can be requested again only after that runs.
 */
package com.wk.game.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("NewApi")
public class DownloadUtils {
	/** Under the app's own external files folder, not the shared storage other apps write to. */
	public static final String APK_UPGRADE = "/HlyGameSdk/";
	/**
	 * Replaced by each task's sendNotify and reused by updateNotify to rebuild the notification.
	 */
	private NotificationCompat.Builder mBuilder;
	/**
	 * Overwritten on every getInstance call, so toasts and installs use the most recent context
	 * passed in.
	 */
	private static Context mContext;
	private static NotificationManager mNotifiMgr;
	static DownloadUtils downloadUtils = null;
	/**
	 * 下载中的文件路径列表
	 */
	ArrayList<String> downloadFilePath = new ArrayList<String>();
	/**
	 * Keyed by target file path; executeTask puts false before starting a task, and the download
	 * loop reads it after every buffer write.
	 */
	ConcurrentHashMap<String, Boolean> cancelDownLoads = new ConcurrentHashMap<String, Boolean>();

	/**
	 * The result string is null on success, or when the file was already complete; anything else
	 * is a message shown as a toast.
	 */
	class UpgradeTask extends AsyncTask<String, Long, String> {

		private long fileLength;
		private Notification mNotifi;
		private int notifTag = 0;
		String filePath;
		public UpgradeTask(String filepath) {
			this.filePath = filepath;
			// A random id lets each download update and cancel its own notification.
			notifTag = new Random().nextInt();
		}

		@Override
		protected void onPreExecute() {
			sendNotify(filePath);
		};

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			String apkUrl = params[0];
			HttpURLConnection conn = null;
			InputStream input = null;
			FileOutputStream output = null;
			File apkFile = null;
			try {
				URL url = new URL(apkUrl);
				conn = (HttpURLConnection) url.openConnection();
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// The value is -1 when the server sends no length; updateNotify then leaves
					// out the total.
					fileLength = conn.getContentLength();
					input = conn.getInputStream();
					apkFile = new File(filePath);
					if (!apkFile.getParentFile().exists()) {
						apkFile.getParentFile().mkdirs();
					}
					/**
					 * 检查文件是否已存在
					 */
					if (apkFile.exists() && fileLength == apkFile.length()) {
						return result;
					}
					output = new FileOutputStream(apkFile);
					byte buffer[] = new byte[1024];
					int len;
					long len_one = 0;
					long len_total = 0;
					// len_one counts bytes since the last publish, so it serves as the per-second
					// speed; if 300 KB arrive in one window, the notification shows "300.00KB/S".
					lastTime = System.currentTimeMillis();
					while (-1 != (len = input.read(buffer))) {
						len_total += len;
						len_one += len;
						output.write(buffer, 0, len);
						// This is checked after the write, so a cancelled download leaves a
						// partial file at filePath.
						if (cancelDownLoads.get(filePath)) {
							result = "取消下载";
							return result;
						}
						if (System.currentTimeMillis() - lastTime >= 1000) {
							lastTime = System.currentTimeMillis();
								publishProgress(len_total, len_one);
							len_one = 0;
						}
					}
					output.flush();
				} else {
					result = "网络异常";
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				result = "网络异常";
			} catch (SocketTimeoutException e) {
				result = "网络不稳定，请在良好的环境下下载";
			} catch (IOException e) {
				e.printStackTrace();
				result = "文件下载失败";
			} finally {
				if (null != input) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (null != output) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return result;
		}


		long lastTime = 0;

		@Override
		protected void onProgressUpdate(Long... values) {
			updateNotify(values[0], values[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Removing the path first lets it be requested again even if the install fails.
			downloadFilePath.remove(filePath);
			if (result == null) {
				install();
			} else {
				Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
			}
			// The notification is cancelled in both the success and the message case.
			mNotifiMgr.cancel(notifTag);
		}

		private void sendNotify(String filePath) {
			mNotifiMgr = (NotificationManager) (mContext.getSystemService(Context.NOTIFICATION_SERVICE));
			mBuilder = new NotificationCompat.Builder(mContext);
			mBuilder.setContentTitle("已经下载0M  共0M (0%)");
			mBuilder.setContentText("下载速度：0 KB/S");
			mBuilder.setTicker("正在下载...");
			mBuilder.setSmallIcon(FtnnRes.RDrawable("app_icon"));
			mBuilder.setPriority(Notification.PRIORITY_MAX);
			mNotifi = mBuilder.build();
			mNotifiMgr.notify(notifTag, mNotifi);
		}

		private void updateNotify(long loadedLen, long oneSecondLoad) {
			/**
			 * 进度百分比
			 */
			int percent = (int) (loadedLen * 100 / fileLength);
			mBuilder.setContentTitle("已经下载" + FileUtil.getFileSizeNoDecimal(loadedLen) + (fileLength < 0 ? "" : "  共" + FileUtil.getFileSizeNoDecimal(fileLength) + "(" + percent + "%)"));
			mBuilder.setContentText("下载速度：" + FileUtil.formatFileSize(oneSecondLoad) + "/S");
			mNotifiMgr.notify(notifTag, mBuilder.build());
		}

		/**
		 * 安装下载的apk文件
		 */
		private void install() {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required because mContext need not be an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}
	}

	private DownloadUtils() {
	}

	/**
	 * The first call creates the instance and the notification manager; later calls only swap the
	 * stored context.
	 */
	public static DownloadUtils getInstance(Context context) {
		mContext = context;
		if (downloadUtils == null) {
			downloadUtils = new DownloadUtils();
			mNotifiMgr = (NotificationManager) (mContext.getSystemService(Context.NOTIFICATION_SERVICE));
		}
		return downloadUtils;
	}

	/**
	 * 
	 * @param url
	 *            下载地址
	 * @param needShowDialog
	 *            为false时，直接下载。为true时，如果当前网络不是wifi,则提示用户是否下载
	 */
	public void download(Context context,final String url, boolean needShowDialog) {
		if (!needShowDialog) {
			// The path is the external files dir plus APK_UPGRADE plus the last URL segment, e.g.
			// ".../files/HlyGameSdk/game.apk".
			String filePath = mContext.getExternalFilesDir(null) + APK_UPGRADE + getFileName(url);
			executeTask(filePath, url);
		} else {
			// The dialog appears only on a mobile connection; the null negative listener just
			// dismisses it.
			boolean isMobile = ConnectionUtils.isMobile(mContext);
			if (isMobile) {
				new AlertDialog.Builder(context).setTitle("提醒").setMessage("当前不是在wifi网络下,确定继续下载吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String filePath = mContext.getExternalFilesDir(null) + APK_UPGRADE + getFileName(url);
								executeTask(filePath, url);
							}
						}).setNegativeButton("取消", null).show();
			} else {
				String filePath = mContext.getExternalFilesDir(null) + APK_UPGRADE + getFileName(url);
				executeTask(filePath, url);
			}
		}
	}

	private void executeTask(String filePath, String url) {
		// A second request for the same path only shows a toast and starts no task.
		if (downloadFilePath.contains(filePath)) {
			Toast.makeText(mContext, "文件已在下载中", Toast.LENGTH_SHORT).show();
		} else {
			cancelDownLoads.put(filePath, false);
			downloadFilePath.add(filePath);
			// Newer Android versions run execute() tasks one at a time, so the thread pool
			// executor lets several downloads run at once.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
				new UpgradeTask(filePath).execute(url);
			} else {
				new UpgradeTask(filePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

			}
			Toast.makeText(mContext, "正在下载...", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * For "a/b/game.apk" this returns "game.apk"; a string with no slash is returned whole, and a
	 * trailing slash yields an empty name.
	 */
	private String getFileName(String url) {
		int index = url.lastIndexOf("/");
		if (index >= 0) {
			return url.substring(index + 1, url.length());
		}
		return url;
	}
}
