package com.valnovo.fujinfamily.ccm.util.cache;

import android.content.Context;

import java.io.File;

/**
 * Ccm cache cleaner that the application runs at start: it empties the
 * app's internal and external cache directories.
 */
public class CcmCacheCleaner {
    private final Context context;

    public CcmCacheCleaner(Context context) {
        this.context = context;
    }

    public void clear() {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
