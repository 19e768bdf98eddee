package com.weltalor.sender.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheUtils {
    public static void clearPhotos(Context context) {
        File file = FileUtils.getCacheDirectory(context, "pictures");
        File[] files = file.listFiles();
        // Only direct children are deleted. File.delete fails on a subdirectory that is not empty,
        // so that subdirectory stays.
        for (File child : files) {
            child.delete();
        }
        file = FileUtils.getCacheDirectory(context, null);
        files = file.listFiles();
        for (File child : files) {
            child.delete();
        }
    }
    public static void clearApk(Context context) {
        File file = new File(Environment.getExternalStorageDirectory(),"AllenVersionPath");
        // The folder is created if missing. Without external storage or its permission it can't
        // be, listFiles gives null and there is nothing to delete.
        if (!file.exists()) file.mkdirs();
        File[] files = file.listFiles();
        if (files == null) return;
        for (File child : files) {
            child.delete();
        }
    }
}
