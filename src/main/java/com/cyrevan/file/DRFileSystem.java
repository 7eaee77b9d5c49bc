/*
 * Maps URLs to cache files on external storage under /cyrevan/, with images/, des/, times/ and
 * download/ subdirectories. Each directory getter returns null when storage is not mounted and
 * creates its directory on first use. Files are named by the MD5 of the URL, which is normalized
 * first when it contains "/space". saveResponse writes Bitmaps as PNG into images/ and "/space"
 * text into des/. loadBitmap and readText compute the same names to read them back.
 */
package com.cyrevan.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRUtil;
import com.cyrevan.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class DRFileSystem {

	private static final String TAG = "DRFileSystem";
	/**
	 * 根目录
	 */
	private static String rootDir = "/cyrevan/";
	/**
	 * 图片目录
	 */
	private static String imageDir = rootDir + "images/";
	/**
	 * 配置目录
	 */
	private static String desDir = rootDir + "des/";
	/**
	 * 时间目录
	 */
	private static String timesDir = rootDir + "times/";
	/**
	 * 下载目录
	 */
	private static String downloadDir = rootDir + "download/";

	/**
	 * The returned path ends in a slash, so callers append a file name directly. It is null when
	 * storage is not mounted.
	 */
	public static String getTimesDir() {
		String sdcardpath = getSdCardPath();
		if (sdcardpath == null) {
			return null;
		} else {
			String fullPath = sdcardpath + timesDir;
			File f = new File(fullPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			return fullPath;
		}
	}

	private static void saveBitmap(Bitmap bitmap, String filepath) {
		try {
			File file = new File(filepath);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			DRLog.error(TAG, "" + e);
		} catch (IOException e) {
			DRLog.error(TAG, "" + e);
		}
	}

	public static void saveResponse(Object response, String url) {
		if (response != null) {
			if (response instanceof Bitmap) {
				// The name is built the same way as in loadBitmap, so a saved image is found again
				// by the same URL.
				String filepath = getImagesDir() + MD5.hash(url.contains("/space")
						? DRUtil.normalizeUrl(url) : url);
				Bitmap bitmap = (Bitmap) response;
				try {
					File file = new File(filepath);
					if (!file.exists()) {
						file.createNewFile();
					}
					FileOutputStream fos = new FileOutputStream(file);
					// PNG is lossless, so Bitmap.compress ignores the quality value 90.
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
					DRLog.error(TAG, "" + e);
				} catch (IOException e) {
					DRLog.error(TAG, "" + e);
				}
			} else if (url.contains("/space")) {
				String cacheURL = DRUtil.normalizeUrl(url);
				String filepath = getDesDir() + MD5.hash(cacheURL);
				try {
					File file = new File(filepath);
					if (!file.exists()) {
						file.createNewFile();
					}
					FileOutputStream fos = new FileOutputStream(file);
					OutputStreamWriter writer = new OutputStreamWriter(fos,
							"UTF-8");
					writer.write((String) response);
					fos.flush();
					// The writer must be flushed before fos is closed. Otherwise characters still
					// buffered in the OutputStreamWriter never reach the file.
					writer.flush();
					fos.close();
					writer.close();
				} catch (FileNotFoundException e) {
					DRLog.error(TAG, "" + e);
				} catch (IOException e) {
					DRLog.error(TAG, "" + e);
				}
			}
		}
	}

	public static boolean fileExists(String filepath) {
		File f = new File(filepath);
		return f.exists();
	}

	public static Bitmap loadBitmap(String url) {
		String cacheURL = url.contains("/space") ? DRUtil.normalizeUrl(url)
				: url;
		String filepath = getImagesDir() + MD5.hash(cacheURL);
		File f = new File(filepath);
		// Returns null when no cached file exists. BitmapFactory.decodeFile also returns null for
		// a file it cannot decode.
		return f.exists() ? BitmapFactory.decodeFile(filepath) : null;
	}

	public static String getDownloadDir() {
		String sdcardpath = getSdCardPath();
		if (sdcardpath == null) {
			return null;
		} else {
			String fullPath = sdcardpath + downloadDir;
			File f = new File(fullPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			return fullPath;
		}
	}

	private static void writeText(Object text, String filepath) {
		try {
			File file = new File(filepath);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
			writer.write((String) text);
			fos.flush();
			writer.flush();
			fos.close();
			writer.close();
		} catch (FileNotFoundException e) {
			DRLog.error(TAG, "" + e);
		} catch (IOException e) {
			DRLog.error(TAG, "" + e);
		}
	}

	public static String getDesDir() {
		String sdcardpath = getSdCardPath();
		if (sdcardpath == null) {
			return null;
		} else {
			String fullPath = sdcardpath + desDir;
			File f = new File(fullPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			return fullPath;
		}
	}

	/**
	 * Returns "" rather than null when there is no cached file, and DRCacheRequest treats that as
	 * a cache miss.
	 */
	public static String readText(String url) {
		String cacheURL = url.contains("/space") ? DRUtil.normalizeUrl(url)
				: url;
		String filepath = getDesDir() + MD5.hash(cacheURL);
		File f = new File(filepath);
		if (!f.exists()) {
			return "";
		} else {
			StringBuffer sb = new StringBuffer();
			try {
				FileInputStream fis = new FileInputStream(f);
				InputStreamReader reader = new InputStreamReader(fis, "UTF-8");
				int ch = 0;
				// Decodes UTF-8 one character at a time. On an I/O error, the text read so far is
				// returned by the final return.
				while ((ch = reader.read()) != -1) {
					sb.append((char) ch);
				}
				fis.close();
				reader.close();
				return sb.toString();
			} catch (FileNotFoundException e) {
				DRLog.error(TAG, "" + e);
			} catch (IOException e) {
				DRLog.error(TAG, "" + e);
			}
			return sb.toString();
		}
	}

	/**
	 * Hashes the argument exactly as given. When the file is missing it logs the error and returns
	 * null.
	 */
	private static InputStream openImageStream(String filepath) {
		filepath = getImagesDir() + MD5.hash(filepath);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(filepath);
		} catch (FileNotFoundException e) {
			DRLog.error(TAG, "" + e);
		}
		return fis;
	}

	private static String getSdCardPath() {
		// Only MEDIA_MOUNTED counts as available. Read-only or removed storage gives null, and
		// every directory getter passes that null on.
		boolean exist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (exist) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return null;
	}

	private static String getImagesDir() {
		String sdcardpath = getSdCardPath();
		if (sdcardpath == null) {
			return null;
		} else {
			String fullPath = sdcardpath + imageDir;
			File f = new File(fullPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			return fullPath;
		}
	}

	private static String getRootDir() {
		String sdcardpath = getSdCardPath();
		if (sdcardpath == null) {
			return null;
		} else {
			String fullPath = sdcardpath + rootDir;
			File f = new File(fullPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			return fullPath;
		}
	}

}
