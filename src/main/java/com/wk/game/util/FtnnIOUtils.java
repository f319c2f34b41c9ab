/*
 * Provides file helpers for the SDK: it finds a subdirectory named by FTNN_SUBDIR on external
 * storage or in the app cache, and it saves or loads one string per file. Strings are stored
 * framed, as an eight-byte little-endian byte count followed by the UTF-8 bytes. Because of that
 * framing, readFile only understands files written by writeFile. The low-level read helper throws
 * on end of stream, so any framed read of truncated data fails instead of returning partial
 * values.
 */
package com.wk.game.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * IO utility methods
 */
public class FtnnIOUtils {
	
	private static final String FTNN_SUBDIR = "m4399SDK";
	/**
	 * Minimum free external space in MiB; the check is strict, so exactly 1 MiB free is rejected.
	 */
	private static final double LEAST_CAPACITY = 1d;
	
	public static boolean checkExternalStorage() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File external = Environment.getExternalStorageDirectory();
			if (external != null && external.exists()) {
				StatFs statFs = new StatFs(external.getPath());
				// Free bytes are blocks times block size, divided by 1024*1024 to get MiB. For
				// example, 500 free blocks of 4096 bytes give about 1.95 MiB, which passes; the
				// double cast keeps the product from overflowing int.
				double capacity = statFs.getAvailableBlocks() * (double) statFs.getBlockSize() / (1024 * 1024);
				if (capacity > LEAST_CAPACITY) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	private static File getExternalDir() {
		return checkExternalStorage() ? Environment.getExternalStorageDirectory() : null;
	}
	
	private static File getCacheDir(final Context context) {
		File cacheDir = context.getCacheDir();
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		
		return cacheDir;
	}
	
	/**
	 * Creates the subdirectory and the file when they are missing. Returns null when storage fails
	 * the mount or space check, when the directory cannot be made, or when the file cannot be
	 * created.
	 */
	public static File getExternalFile(final String name) {
		File file = null;
		
		File externalDir = getExternalDir();
		if (externalDir != null) {
			File subDir = new File(externalDir, FTNN_SUBDIR);
			if (!subDir.exists() && !subDir.mkdirs()) {
				return file;
			}
			
			file = new File(subDir, name);
			if (!file.exists()) {
				try {
					if (!file.createNewFile()) {
						return null;
					}
				} catch (IOException exp) {
					exp.printStackTrace();
				}
			}
			
			// An IOException from createNewFile is only printed, so this re-check is what turns
			// that failure into null.
			if (!file.exists()) {
				file = null;
			}
		}
		
		return file;
	}
	
	/**
	 * Only the subdirectory is created here; the returned file may not exist yet.
	 */
	public static File getCacheFile(final Context context, final String name) {
		File file = null;
		
		File cacheDir = getCacheDir(context);
		if (cacheDir != null) {
			File subDir = new File(cacheDir, FTNN_SUBDIR);
			if (!subDir.exists() && !subDir.mkdirs()) {
				return file;
			}
			
			file = new File(subDir, name);
		}
		
		return file;
	}
	
	public static boolean writeFile(String path, String content) {
		File file = new File(path);
		if (!file.exists()) {
			try {
				if (file.createNewFile() && writeFile(file, content)) {
					return true;
				}
			} catch (IOException exp) {
				exp.printStackTrace();
				SdkLog.d("Create file failed: " + path);
			}
		} else {
			return writeFile(file, content);
		}
		
		return false;
	}
	
	public static boolean writeFile(File file, String content) {
		if (!file.exists()) {
			try {
				if (!file.createNewFile()) {
					return false;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		boolean result = false;
		FileOutputStream fos = null;
		try {
			// The stream opens in truncating mode, so the framed string replaces any previous
			// contents.
			fos = new FileOutputStream(file);
			writeString(fos, content);
			result = true;
		} catch (FileNotFoundException e) {
			SdkLog.e("File not found: " + file.getPath());
			e.printStackTrace();
		} catch (IOException e) {
			SdkLog.e("IO excption when write file: " + file.getPath());
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					result = false;
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	public static String readFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		
		return readFile(file);
	}
	
	/**
	 * The first eight bytes are read as a length, so a plain text file is not returned as-is; any
	 * IO failure is logged and yields null.
	 */
	public static String readFile(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		
		FileInputStream fis = null;
		String result = null;
		try {
			fis = new FileInputStream(file);
			result = readString(fis);
		} catch (FileNotFoundException e) {
			SdkLog.e("File not found: " + file.getPath());
		} catch (IOException e) {
			SdkLog.e("IO excption when read file: " + file.getPath());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Writes four bytes, least significant first; for example, 0x01020304 becomes 04 03 02 01.
	 */
	public static void writeInt(OutputStream out, int val) throws IOException {
		out.write(val >> 0 & 0xff);
		out.write(val >> 8 & 0xff);
		out.write(val >> 16 & 0xff);
		out.write(val >> 24 & 0xff);
	}
	
	public static int readInt(InputStream in) throws IOException {
		int result = 0;
		result |= read(in) << 0;
		result |= read(in) << 8;
		result |= read(in) << 16;
		result |= read(in) << 24;
		return result;
	}
	
	/**
	 * The prefix is the UTF-8 byte count, not the char count: "hé" writes a length of 3, then 3
	 * bytes.
	 */
	public static void writeString(OutputStream out, String val) throws IOException {
		byte[] buf = val.getBytes("UTF-8");
		writeLong(out, buf.length);
		out.write(buf, 0, buf.length);
	}
	
	public static String readString(InputStream in) throws IOException {
		int len = (int) readLong(in);
		// An empty string written by writeString has length zero, so it reads back as null rather
		// than "".
		if (len == 0) {
			return null;
		} else {
			byte[] buf = streamToBytes(in, len);
			return new String(buf, "UTF-8");
		}
	}
	
	private static void writeLong(OutputStream out, long n) throws IOException {
		out.write((byte) (n >>> 0));
		out.write((byte) (n >>> 8));
		out.write((byte) (n >>> 16));
		out.write((byte) (n >>> 24));
		out.write((byte) (n >>> 32));
		out.write((byte) (n >>> 40));
		out.write((byte) (n >>> 48));
		out.write((byte) (n >>> 56));
	}
	
	private static long readLong(InputStream in) throws IOException {
		long result = 0;
		result |= ((long) read(in) & 0xffL) << 0;
		result |= ((long) read(in) & 0xffL) << 8;
		result |= ((long) read(in) & 0xffL) << 16;
		result |= ((long) read(in) & 0xffL) << 24;
		result |= ((long) read(in) & 0xffL) << 32;
		result |= ((long) read(in) & 0xffL) << 40;
		result |= ((long) read(in) & 0xffL) << 48;
		result |= ((long) read(in) & 0xffL) << 56;
		return result;
	}
	
	/**
	 * InputStream.read may return fewer bytes than asked, so the loop keeps reading until length
	 * bytes arrive or the stream ends; a short total throws with both counts.
	 */
	private static byte[] streamToBytes(InputStream in, int length) throws IOException {
		byte[] bytes = new byte[length];
		int count;
		int pos = 0;
		while (pos < length && ((count = in.read(bytes, pos, length - pos)) != -1)) {
			pos += count;
		}
		if (pos != length) {
			throw new IOException("Expected " + length + " bytes, read " + pos + " bytes");
		}
		return bytes;
	}
	
	private static int read(InputStream in) throws IOException {
		int b = in.read();
		if (b == -1) {
			throw new EOFException();
		}
		return b;
	}

}
