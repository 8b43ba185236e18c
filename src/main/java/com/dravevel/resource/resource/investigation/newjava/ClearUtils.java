/*
 * Measures and empties the app's internal and external cache folders. folderSize adds up file
 * lengths recursively, deleteContents removes everything under a folder but keeps the folder
 * itself, and formatSize turns a byte count into text with two decimals.
 */
package com.dravevel.resource.resource.investigation.newjava;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/** The app's cache: its size as text and clearing it (internal and external cache folders). */
public class ClearUtils {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; folderSize
        // counts that as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an IO error; that is treated as an empty folder.
        for (File child : children == null ? new File[0] : children) {
            size += folderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            // Emptying a child folder first lets its own delete succeed, since a folder that still
            // has entries cannot be deleted; failed deletes are ignored.
            deleteContents(child);
            child.delete();
        }
    }

    /** Bytes as "0K", "12.50KB", "3.20MB" or "1.05GB". */
    static String formatSize(long bytes) {
        // Example: 12800 bytes is 12.5 KB, giving "12.50KB"; anything under 1024 bytes gives "0K".
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return scaled(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return scaled(mb) + "MB";
        }
        return scaled(mb / 1024) + "GB";
    }

    private static String scaled(double value) {
        // Rounds HALF_UP to two places: 3355443 bytes is 3.1999998 MB and shows as "3.20MB".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
