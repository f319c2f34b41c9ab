/*
 * Keeps a few string values in a properties file inside the app's internal files folder, and
 * offers two byte-size formatters used by the download notifications. The constructor loads the
 * file once; set changes one key in the in-memory Properties and rewrites the whole file, while
 * the getters read only memory. When the file can't be found or created, properties stays null, so
 * the getters return defaults and set does nothing.
 */
package com.wk.game.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Properties;

public class FileUtil {

	private File suidFlagFile;
	private String flagKey;
	private Properties properties;
	private Context context;

	public FileUtil(Context context) {
		this.context = context;
		// context must be assigned first, since loadProperties reaches getSuidFlagFile, which
		// reads it.
		loadProperties();
		suidFlagFile = this.getSuidFlagFile();
	}

	public void setFlag(boolean isUsed) {
		String value = isUsed ? "true" : "false";
		set(this.flagKey, value);
	}

	public void setSuid(String suid) {
		set("suid", suid);
	}

	public String getSuid() {
		// Returns "-1" when no value is stored or there is no file.
		return properties == null ? "-1" : properties.getProperty("suid", "-1");
	}

	public boolean isFlag() {
		// Only the exact stored text "true" counts; a missing key or file reads as false.
		return properties != null ? "true".equals(properties.getProperty(this.flagKey, "false")) : false;
	}

	private void loadProperties() {

		File file = this.getSuidFlagFile();
		if (file != null) {
			properties = new Properties();
			try (FileInputStream fis = new FileInputStream(file)) {
				properties.load(fis);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * store rewrites every key, not just this one; write failures are only logged, so memory and
	 * file can differ.
	 */
	private void set(String key, String value) {
		if (properties != null) {
			properties.setProperty(key, value);
			FileOutputStream output = null;
			try {
				output = new FileOutputStream(suidFlagFile);
				properties.store(output, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Creates the folder and an empty file when absent, and returns null when the files dir is
	 * null or creation failed.
	 */
	private File getSuidFlagFile() {
		File file = null;
		File dataPath = context.getFilesDir();
		if (dataPath != null) {
			String filePath = dataPath.getAbsolutePath() + File.separator + "m4399SDK";
			File f = new File(filePath);
			if (f != null && !f.exists()) {
				f.mkdir();
			}
			File suidFile = new File(filePath + File.separator + ".hadUsedSuid");
			if (suidFile != null && !suidFile.exists()) {
				try {
					suidFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (suidFile.exists()) {
				file = suidFile;
			}

		}
		return file;
	}

	/**
	 * Uses two decimals with B/KB/MB/G units; 1536 gives "1.50KB".
	 */
	public static  String formatFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * Truncates to a whole unit with B/K/M/G suffixes; 1536 gives "1K", and 5,500,000 gives "5M".
	 */
	public static String getFileSizeNoDecimal(long fileS) {
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = fileS + "B";
		} else if (fileS < 1048576) {
			fileSizeString = (int) (fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = (int) (fileS / 1048576) + "M";
		} else {
			fileSizeString = (int) (fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

}
