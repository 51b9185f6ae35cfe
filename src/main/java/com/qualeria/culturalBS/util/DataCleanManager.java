/*
 * Measures and empties on-disk caches. getCacheSize walks a file tree, sums the file lengths and
 * formats the total in 1024-based units. cleanExternalCache removes every entry under the app's
 * external cache directory, deepest first, and leaves the directory itself in place.
 */
package com.qualeria.culturalBS.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class DataCleanManager {

    /**
     * Total size of file (or of everything under it) as text, e.g. "0.0B", "12.3KB", "1.2MB".
     */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    /**
     * Deletes everything inside the external cache directory, keeping the directory.
     */
    public static void cleanExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir can return null when shared storage is unavailable, and listFiles
        // returns null on an I/O error, so in either case nothing is deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
    }

    private static long getFolderSize(File file) {
        // A null or vanished path counts as zero bytes instead of failing.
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

    private static void deleteAll(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. For a
        // plain file listFiles returns null, so the loop is skipped and the file is deleted at
        // once.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        // Divides by 1024 until the value drops below 1024 or the unit reaches TB. For example,
        // 1536 becomes 1.5 at index 1 and prints as 1.5KB. Locale.US keeps the decimal separator a
        // dot.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }
}
