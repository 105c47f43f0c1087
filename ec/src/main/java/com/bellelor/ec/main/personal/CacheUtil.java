/*
 * getCacheSize adds up the internal and external cache directories recursively and formats the
 * total. clearCache empties those two directories and each given path, but keeps the directories
 * themselves.
 */
package com.bellelor.ec.main.personal;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 设置页的缓存大小与清除缓存: 应用的内部与外部缓存目录, 以及调用方另给的目录
 */
public class CacheUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String getCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable, and
        // getFolderSize counts that as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearCache(Context context, String[] paths) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        // paths must not be null. An empty array clears only the two cache directories.
        for (String path : paths) {
            deleteContents(new File(path));
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a directory that still
                // has entries. Failed deletes are ignored.
                deleteContents(child);
                child.delete();
            }
        }
    }

    private static String formatSize(long size) {
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is TB. For example, 1536 gives
        // 1.50KB and 500 gives 500.00B.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the dot as the decimal separator, whatever the device locale.
        return String.format(Locale.US, "%.2f%s", value, UNITS[unit]);
    }
}
