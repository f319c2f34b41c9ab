/*
 * Keeps string settings in a java.util.Properties file. Keys and values pass through
 * DesUtill.encode before storage, and values pass through DesUtill.decode on read. Each read loads
 * the whole file, and each write loads it, changes it and stores all of it again, so the file
 * holds all the state and no cache can go stale between instances. The constructor picks the file
 * location once, and every call reuses it.
 */
package com.wk.game.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

public class PropertyUtils {

	private File mEntityFile;

	/**
	 * Uses only the app-private directory. The null that getPersistFile may return is kept as is.
	 */
	public PropertyUtils(Context ct, String dirName, String fileName) {
		mEntityFile = getPersistFile(ct.getApplicationContext(), dirName,
				fileName);
	}

	public PropertyUtils(Context ct, String fileName) {
		// An external file from FtnnIOUtils is preferred. If that gives null, the file is made in
		// the app-private rec_config directory, and if that also fails the constructor throws.
		mEntityFile = FtnnIOUtils.getExternalFile(fileName);
		if (mEntityFile == null)
			mEntityFile = getPersistFile(ct.getApplicationContext(),
					"rec_config", fileName);
		if (mEntityFile == null)
			throw new IllegalArgumentException("Smsm record cannot created");
	}

	public String getProperty(String key) {// 读取属性
		Properties props = readProps(); // 装载文件
		if (props != null) {
			// Lookups use the encoded key, so reads depend on the same DesUtill encoding that
			// setProperty stored with.
			String name = props.getProperty(DesUtill.encode(key));
			if (name != null)
				return DesUtill.decode(name);
		}
		return null;
	}

	public String getProperty(String key, String defaultValue) {
		String value = getProperty(key);
		if (value != null)
			return value;
		return defaultValue;
	}

	public void setProperty(String key, String value) {
		Properties props = readProps();
		// The whole file is read, one entry is replaced and the whole file is stored, so two
		// writers running at once can lose one write.
		props.put(DesUtill.encode(key), DesUtill.encode(value));
		saveProps(props);
	}

	public void setProperties(HashMap<String, String> hashMap) {
		// All pairs are encoded first, so the file is read and written once rather than once per
		// entry.
		HashMap<String, String> temp = new HashMap<String, String>();
		Iterator<String> iterator = hashMap.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = hashMap.get(key);
			temp.put(DesUtill.encode(key), DesUtill.encode(value));
		}
		Properties props = readProps();
		props.putAll(temp);
		saveProps(props);
	}

	public void clearProperty(String key) {
		// The key stays in the file with an encoded empty value instead of being removed.
		setProperty(key, "");
	}

	private Properties readProps() {
		Properties props = new Properties();
		FileInputStream is = null;
		try {
			// A missing file yields empty Properties. Load errors are printed, and whatever loaded
			// so far is returned.
			if (mEntityFile.exists()) {
				is = new FileInputStream(mEntityFile);
				props.load(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return props;
	}

	private File getPersistFile(Context ct, String dirName, String fileName) {
		File rt = ct.getDir(dirName, Context.MODE_PRIVATE);
		rt = new File(rt, fileName);
		// An existing file is reused. Otherwise it is created empty, and null is returned if
		// creation fails or throws.
		if (rt.exists())
			return rt;
		try {
			if (rt.createNewFile())
				return rt;
		} catch (IOException e) {
		}
		return null;
	}

	private void saveProps(Properties props) {
		FileOutputStream os = null;
		try {
			// Writing happens only while the file exists, so if it was deleted after construction
			// the save is skipped without notice. FileOutputStream truncates, so the stored
			// Properties replace the old content.
			if (mEntityFile.exists()) {
				os = new FileOutputStream(mEntityFile);
				props.store(os, "");
				os.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null)
					os.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
