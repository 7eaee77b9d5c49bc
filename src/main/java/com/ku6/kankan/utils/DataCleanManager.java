/*
 * Reports and clears the app's internal and external cache directories. getTotalCacheSize sums
 * both trees with getFolderSize and formats the byte count; clearAllCache empties both with
 * deleteDir. The external cache is counted and cleared only when external storage is mounted.
 */
package com.ku6.kankan.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除: 应用的内部缓存目录和外部缓存目录
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null even when storage is mounted, and getFolderSize
        // counts that as 0 bytes.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的所有内容, 目录本身保留
     */
    private static void deleteDir(File dir) {
        // listFiles gives null for a non-directory or a read error, so those cases return without
        // deleting anything.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are cleared first because a directory deletes only once it is empty;
                // failed deletes are ignored.
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * Recursive sum of file lengths: a missing path counts 0, and a plain file counts its length.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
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

    /**
     * 不足 1KB 为 0KB, 其余按 KB, MB, GB 保留两位小数
     */
    static String getFormatSize(long size) {
        // For example, 512 bytes gives 0.5 and so 0KB; 1536 gives 1.50KB; 1048576 gives 1024KB and
        // so 1.00MB. Locale.CHINA keeps '.' as the decimal point.
        double kb = size / 1024d;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return String.format(Locale.CHINA, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.CHINA, "%.2fMB", mb);
        }
        return String.format(Locale.CHINA, "%.2fGB", mb / 1024);
    }
}
