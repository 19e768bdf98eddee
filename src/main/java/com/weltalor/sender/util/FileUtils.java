package com.weltalor.sender.util;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /**
     * The app's external cache directory (the internal one when no external storage is there),
     * with type as a sub-folder when non-null. The directory is created if missing; an external
     * camera app can write into it.
     */
    public static File getCacheDirectory(Context context, String type) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (type != null) {
            dir = new File(dir, type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
