/*
 * Persists JSON strings as private internal files and reads them back as objects through Gson.
 * Each operation has two overloads: one takes the caller's Context, the other uses the application
 * instance. A read sizes the file first, loads it whole into a byte array and decodes it.
 * FileNotFoundException and IOException are swallowed, so a missing or unreadable file reads as
 * null and a failed write changes nothing visible. The higher-level helpers keep a recently-viewed
 * list and a single shared item under fixed file names, and pruning is a full read, filter and
 * rewrite of that list.
 */
package com.bellelor.app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.lib.entity.DataStoreEntity;
import com.bellelor.lib.entity.product.ProductListItemInfo;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.util.DateUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class DataStoreUtil {

	private final static int maxCacheCount = 5;

	/**
	 * Age limit in days passed to DateUtil.isBefore when pruning the recently-viewed list.
	 */
	private final static int maxCacheDay = 15;

	/**
	 * Returns the file's byte length, or 0 when the path is not a regular file; getData treats 0
	 * as nothing stored and skips parsing.
	 */
	private static long getFileSize(Context context, String filename) {
		return context.getFileStreamPath(filename).isFile()
				&& context.getFileStreamPath(filename) != null ? context
				.getFileStreamPath(filename).length() : 0;
	}
	
	private static long getFileSize(String filename) {
		return NeweggApp.instace().getFileStreamPath(filename) != null && NeweggApp.instace().getFileStreamPath(filename).isFile() ? NeweggApp.instace().getFileStreamPath(filename).length() : 0;
	}

	public static void clearData(Context context, String filename) {
		context.deleteFile(filename);
	}

	public static void clearData(String filename) {
		NeweggApp.instace().deleteFile(filename);

	}

	/**
	 * Returns null for an absent or zero-length file, on an I/O failure, or when Gson yields null;
	 * otherwise returns an instance of the given class built from the file's JSON.
	 */
	public static Object getData(Context context, String fileName,
			Class<?> ObjectForTransfer) {
		Object resultData = null;
		try {
			long len = getFileSize(context, fileName);
			if (len > 0) {
				byte[] data = new byte[(int) len];

				FileInputStream localFileInputStream = context
						.openFileInput(fileName);
				localFileInputStream.read(data);
				localFileInputStream.close();
				// new String(data) decodes with the platform default charset, matching putData,
				// which encodes with getBytes() without naming a charset.
				resultData = getObjectFromeData(new String(data),
						ObjectForTransfer);
				
			}

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		
		return resultData;
	}

	/**
	 * Malformed JSON makes fromJson throw JsonSyntaxException, which is unchecked, so the catch
	 * blocks in getData do not stop it.
	 */
	private static Object getObjectFromeData(
			String json, Class<?> ObjectForTransfer) {
		Object resultData = null;
		Gson gson = new Gson();
		resultData = gson.fromJson(json, ObjectForTransfer);
		return resultData;
	}

	/**
	 * Same read path as the Context overload, but resolved through the application instance so
	 * callers need no Context.
	 */
	public static Object getData(String fileName, Class<?> ObjectForTransfer) {
		Object resultData = null;
		try {
			long len = getFileSize(fileName);
			if (len > 0) {
				byte[] data = new byte[(int) len];

				FileInputStream localFileInputStream = NeweggApp.instace().openFileInput(fileName);
				localFileInputStream.read(data);
				localFileInputStream.close();
				resultData = getObjectFromeData(new String(data),ObjectForTransfer);
				
			}

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		
		return resultData;
	}

	/**
	 * isContext=false makes the worker ignore the null Context and write through the application
	 * instance.
	 */
	public static void putData(String uri, String object) {
		putData(null, uri, object, false);
	}

	/**
	 * isContext=true dereferences context, so it must be non-null here.
	 */
	public static void putData(Context context, String uri, String object) {
		putData(context, uri, object, true);
	}

	/**
	 * MODE_PRIVATE truncates an existing file, so each call replaces the whole content with
	 * exactly this string instead of appending. object must be non-null, because getBytes is
	 * called on it after the file is opened.
	 */
	private static void putData(Context context, String uri, String object,
			boolean isContext) {
		try {
			FileOutputStream fos;
			if (isContext) {
				fos = context.openFileOutput(uri, Context.MODE_PRIVATE);
			} else {
				fos = NeweggApp.instace().openFileOutput(uri,Context.MODE_PRIVATE);
			}
			byte[] jsons = object.getBytes();
			fos.write(jsons);
			fos.flush();
			fos.close();

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}
	
	public static void saveRecentlyViewedData(ProductDetailsInfo entity){
	
	}

	/**
	 * Returns null until a list has been saved under the recently-viewed file name.
	 */
	public static DataStoreEntity getRecentlyViewedData() {
		return (DataStoreEntity) getData("NEWEGG_COM_RECENTVIEW",
				DataStoreEntity.class);
	}

	/**
	 * Removes entries whose review date is older than maxCacheDay days, keeps null entries and
	 * entries with empty dates, and then rewrites the file even if nothing was removed. Nothing is
	 * written when no list is stored.
	 */
	public static void clearRecntlyViewDateBefore15() {
		DataStoreEntity dataStoreEntity = getRecentlyViewedData();

		if (dataStoreEntity == null || dataStoreEntity.getRecentlyList() == null) {
			return;
		}

		List<ProductListItemInfo> temp = dataStoreEntity.getRecentlyList();

		int len = temp.size();
	
		// walk backwards so removals don't shift the entries still to be checked
		for (int i = len - 1; i >= 0; i--) {
			if (temp.get(i)!=null&&!StringUtil.isEmpty(temp.get(i).getCustomerReviewDate()) && DateUtil.isBefore(temp.get(i).getCustomerReviewDate(), maxCacheDay)) {
				temp.remove(i);
			}
		}

		dataStoreEntity.setRecentlyList(temp);
		DataStoreUtil.putData("NEWEGG_COM_RECENTVIEW", dataStoreEntity.toJson());
	}

	public static void clearRecentlyViewData() {
		DataStoreUtil.clearData("NEWEGG_COM_RECENTVIEW");
	}

	/**
	 * Overwrites the single stored share item with this item's JSON; result must be non-null.
	 */
	public static void saveShareWithFriendData(
			ProductListItemInfo result) {
		DataStoreUtil.putData("NEWEGG_COM_SHAREFRIEN_ITEM", result.toJson());
	}

	/**
	 * Returns the item last saved by saveShareWithFriendData, or null if none is stored or it
	 * cannot be read.
	 */
	public static ProductListItemInfo getShareWithFriendData() {
		ProductListItemInfo itme = (ProductListItemInfo)DataStoreUtil.getData("NEWEGG_COM_SHAREFRIEN_ITEM", ProductListItemInfo.class);
		
		
		return itme;
	}

}
