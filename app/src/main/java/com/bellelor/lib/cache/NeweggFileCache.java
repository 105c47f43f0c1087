/*
 * Stores serializable objects on disk, one file per key in a directory under the app's files dir,
 * and reports their age from each file's modification time. install must run before getInstance
 * returns anything but null. get, put and remove synchronize on the single instance, and a read
 * that cannot deserialize deletes its file. getVersionCode also wipes the directory when the app's
 * version code differs from the one it recorded.
 */
package com.bellelor.lib.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 文件缓存：每个键的对象序列化后存成应用目录下的一个文件，文件的修改时间即缓存时间。
 */
public class NeweggFileCache {

	private static final String CACHE_DIR = "newegg_file_cache";
	private static final String PREFS_NAME = "NeweggFileCache";
	private static final String VERSION_CODE_KEY = "version code";

	private static NeweggFileCache sInstance;

	private final Context mContext;
	private final File mDir;

	private NeweggFileCache(Context context) {
		mContext = context;
		mDir = new File(context.getFilesDir(), CACHE_DIR);
		mDir.mkdirs();
	}

	public static void install(Context context) {
		sInstance = new NeweggFileCache(context);
	}

	public static NeweggFileCache getInstance() {
		return sInstance;
	}

	private File getFile(String key) {
		try {
			// URL-encoding turns any key into a single legal file name, e.g. "a/b c" becomes
			// "a%2Fb+c".
			return new File(mDir, URLEncoder.encode(key, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return new File(mDir, String.valueOf(key.hashCode()));
		}
	}

	public synchronized Object get(String key) {
		File file = getFile(key);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			in = new ObjectInputStream(fis);
			return in.readObject();
		} catch (Exception e) {
			// 缓存损坏或类已改变：丢弃
			file.delete();
			return null;
		} finally {
			// Closing the object stream also closes the file stream under it, so the file stream
			// is closed on its own only when the object stream was never made.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// 忽略
				}
			} else if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					// 忽略
				}
			}
		}
	}

	public synchronized void put(String key, Object value) {
		// Putting null is the same as removing the key.
		if (value == null) {
			remove(key);
			return;
		}
		File file = getFile(key);
		ObjectOutputStream out = null;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			out = new ObjectOutputStream(fos);
			out.writeObject(value);
		} catch (IOException e) {
			// A failed write deletes the partial file so no half-written entry is left.
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// 忽略
				}
			} else if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// 忽略
				}
			}
		}
	}

	public synchronized void remove(String key) {
		getFile(key).delete();
	}

	/** 缓存写入的时间（毫秒），没有缓存时为 0 */
	public long getLastModifiedTime(String key) {
		return getFile(key).lastModified();
	}

	/** 没有缓存，或缓存已超过 expiredTime 毫秒 */
	public boolean isCacheExpired(String key, long expiredTime) {
		File file = getFile(key);
		// Example: a file written 600000 ms ago with expiredTime 300000 gives true; a missing file
		// always counts as expired.
		return !file.exists() || System.currentTimeMillis() - file.lastModified() > expiredTime;
	}

	/** 应用的版本号；版本变了则清空旧版本留下的缓存 */
	public int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 取不到时按 0 处理
		}
		SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// With nothing stored yet, the -1 default differs from the version code, so the first call
		// clears the directory and records the code.
		if (prefs.getInt(VERSION_CODE_KEY, -1) != versionCode) {
			File[] files = mDir.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
			// commit writes synchronously, so the new code is stored before the method returns.
			prefs.edit().putInt(VERSION_CODE_KEY, versionCode).commit();
		}
		return versionCode;
	}
}
