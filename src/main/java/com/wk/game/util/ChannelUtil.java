/*
 * Reads a channel ID from an entry under META-INF in the app's own installed APK. If that gives
 * nothing, it falls back to a caller default and then to SystemUtils.getChannelCode. getChannel
 * drives the lookup through getChannelFromApk and keeps the latest APK result in a static field.
 * isZipExist and getChannelIdFromFile are separate helpers, for checking an entry and for reading
 * a stream.
 */
package com.wk.game.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道获取的工具类
 */
public class ChannelUtil {

	private static String mChannel;
	private static final String CHANNEL_KEY = "channel.json";

    /**
     * 获取渠道ID
     *
     * @param context
     * @return
     */
    public static String getChannel(Context context) {
        return getChannel(context, "");
    }

	/**
	 * 获取渠道ID
	 *
     * @param context
	 * @param defaultChannel 默认渠道ID
     * @return
     */
	public static String getChannel(Context context, String defaultChannel) {

		// Reassigned on every call, so the static field holds the most recent APK read, not a
		// cached value.
		mChannel = getChannelFromApk(context, CHANNEL_KEY);

        // An empty result means no usable APK value. The text set when the APK file is missing is
        // not empty, so it is returned instead of either fallback.
        return !TextUtils.isEmpty(mChannel) ? mChannel
                : !TextUtils.isEmpty(defaultChannel) ? defaultChannel : SystemUtils.getChannelCode(context);

	}

	/** 查找渠道配置文件是否存在*/

	public static boolean isZipExist(Context context, String fileKey) {

		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;

		String key = "META-INF/" + fileKey;
		boolean exists = false;
		try (ZipFile zipfile = new ZipFile(sourceDir)) {
			// Matches the entry name exactly; an IOException while opening the APK leaves the
			// result false.
			exists = zipfile.getEntry(key) != null;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return exists;

	}

	/**
	 * 从apk中获取渠道信息
	 *
 	 * @param context
	 */
	private static String getChannelFromApk(Context context, String channelKey) {

		String channel_id = "";
		// 从apk包中获取
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		// 注意这里：默认放在meta-inf/目录下
		String key = "META-INF/" + channelKey;
		String ret = "";

		File path = new File(sourceDir);

		if (!path.exists()) {

			channel_id = "构建失败";

		} else {

			ZipFile zipfile = null;

			try {

				zipfile = new ZipFile(sourceDir);
				Enumeration<?> entries = zipfile.entries();

				while (entries.hasMoreElements()) {

					ZipEntry entry = ((ZipEntry) entries.nextElement());
					String entryName = entry.getName();

					// Matches by prefix, so the first entry in zip order whose name starts with
					// META-INF/channel.json is read; a name such as META-INF/channel.json_abc also
					// matches.
					if (entryName.startsWith(key)) {

						ret = entryName;
						InputStream is = zipfile.getInputStream(entry);
						byte[] buff = new byte[1024];
						int len = is.read(buff);

						while (len != -1) {

							// Decoded with the platform default charset. Each read replaces
							// channel_id rather than appending, so the result is the last chunk
							// returned by read.
							channel_id = new String(buff, 0, len);
							len = is.read(buff);

						}

						break;

					}

				}

			} catch (IOException e) {

				// On failure channel_id keeps "" or the last chunk read, and an empty value sends
				// getChannel to its fallbacks.
				e.printStackTrace();

			} finally {

				if (zipfile != null) {

					try {

						zipfile.close();

					} catch (IOException e) {

						e.printStackTrace();

					}

				}

			}

			System.out.println(sourceDir);
			System.out.println(key);
	        System.out.println(ret);
	        System.out.println(channel_id);

		}

		return channel_id;

	}

    /**
     * 获取渠道信息文件内容
     *
     * @param fis
     * @return
     */
    public static String getChannelIdFromFile(FileInputStream fis) {

        String channelId = "";

        byte[] tempbytes = new byte[100];

        try {

            int len;
            // Uses the same replace-per-read pattern with a 100-byte buffer. The stream is closed
            // in finally, and channelId is returned only if close succeeds; otherwise the result
            // is "".
            while ((len = fis.read(tempbytes)) != -1) {

                channelId = new String(tempbytes, 0, len);

            }

        } catch (IOException e1) {

            e1.printStackTrace();

        } finally {

            try {

                fis.close();
                return channelId;

            } catch (IOException e3) {

                e3.printStackTrace();

            }

        }

        return "";

    }

    /**
     * 获取当前版本号
     *
     * @return
     */
    private static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            // Stays -1 when the package manager cannot find this app's own package name.
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
