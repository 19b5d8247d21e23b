package com.tencent.map.util;

import android.content.Context;

import java.io.File;

/**
 * Where the library keeps its files (e.g. the intersection image cache).
 */
public class StorageUtil {

    /** The app's external files folder when there is one, else its internal files folder. */
    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
