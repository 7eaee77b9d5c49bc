/*
 * Keeps string key/value pairs in properties files on external storage. The URL methods use one
 * file per URL under the times directory, named by the MD5 of the URL (normalized first when it
 * contains "/space"). The Properties methods use one file per key under the des directory.
 * writeValue and readValue derive the same path, so a value is read back with the same URL and
 * key.
 */
package com.cyrevan.file;

import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRUtil;
import com.cyrevan.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class DRCacheProperty {

	private static final String TAG = "DRCacheProperty";
	private static DRCacheProperty instance = null;
	private Map cache = new HashMap();

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static DRCacheProperty getInstance() {
		if (instance == null) {
			instance = new DRCacheProperty();
		}
		return instance;
	}

	public final void writeValue(String url, String key, String value) {
		String cacheURL = url.contains("/space") ? DRUtil.normalizeUrl(url)
				: url;
		String filePath = DRFileSystem.getTimesDir() + MD5.hash(cacheURL);
		Properties property = new Properties();
		Map cache = new HashMap();
		try {
			// Existing pairs must be loaded before the FileOutputStream opens, because opening it
			// truncates the file. Swapping these steps would lose every other pair.
			if (DRFileSystem.fileExists(filePath)) {
				InputStream input = new FileInputStream(filePath);
				property.load(input);
				input.close();
			}
			OutputStream output = new FileOutputStream(filePath);
			property.setProperty(key, value);
			// On success the whole merged set is written back. The file then holds the old keys
			// plus this one, and the new value replaces any earlier value for the same key.
			Iterator itr = property.keySet().iterator();
			while (itr.hasNext()) {
				Object ikey = itr.next();
				String ivalue = property.get(ikey).toString();
				cache.put(ikey.toString(), ivalue);
			}
			cache.put(key, value);
			property.putAll(cache);
			property.store(output, "author: example");
			output.close();
		} catch (IOException e) {
			DRLog.error(TAG, "" + "写入文件失败" + e);
		}
	}

	/**
	 * Returns null when no file exists for the URL or the key is absent. If loading fails, the
	 * error is logged and the lookup runs on whatever was loaded.
	 */
	public static String readValue(String url, String key) {
		String cacheURL = url.contains("/space") ? DRUtil.normalizeUrl(url)
				: url;
		String filePath = DRFileSystem.getTimesDir() + MD5.hash(cacheURL);
		String value = null;
		if (!DRFileSystem.fileExists(filePath)) {
			return value;
		}
		Properties property = new Properties();
		try {
			InputStream input = new FileInputStream(filePath);
			property.load(input);
			input.close();
		} catch (IOException e) {
			DRLog.error(TAG, "" + "读取文件失败：" + e);
		}
		value = property.getProperty(key);
		return value;
	}

	/**
	 * The key is used as the file name directly, without hashing. Returns null when the file is
	 * missing, and an empty or partly filled Properties if loading throws.
	 */
	public static Properties loadProperties(String key) {
		String filepath = DRFileSystem.getDesDir() + key;
		File file = new File(filepath);
		if (!file.exists()) {
			return null;
		}
		Properties properties = new Properties();
		try {
			FileInputStream fileStream = new FileInputStream(file);
			try {
				properties.load(fileStream);
			} finally {
				fileStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}

	/**
	 * Stored pairs are merged first and the new ones laid over them, so for a duplicate key the
	 * new value wins. Every key and value must be a String or the casts throw ClassCastException.
	 */
	private void saveProperties(String key, Properties properties) {
		Map pros = new HashMap();
		String filepath = DRFileSystem.getDesDir() + key;
		Properties p = loadProperties(key);
		if (p != null) {
			for (Object o : p.keySet()) {
				String okey = (String) o;
				String value = (String) p.get(okey);
				pros.put(okey, value);
			}
		}
		Set ks = properties.keySet();
		for (Object o : ks) {
			String okey = (String) o;
			String value = (String) properties.get(okey);
			pros.put(okey, value);
		}
		try {
			FileOutputStream fileStream = new FileOutputStream(filepath, false);
			Properties pp = new Properties();
			pp.putAll(pros);
			pp.store(fileStream, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setCache(Map cache) {
		this.cache = cache;
	}

	private Map getCache() {
		return cache;
	}
}
