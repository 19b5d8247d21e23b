package com.mitavia.baselibrary.util.app;

import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.mitavia.baselibrary.LenzUI;

import java.io.File;

public class PathUtils {

    /**
     * A content uri other apps (the camera) may write to, through the app's FileProvider
     * (authority: package name + ".fileprovider").
     */
    public static Uri getUriForFile(File file) {
        return FileProvider.getUriForFile(LenzUI.getContext(), AppUtils.getAppPackageName() + ".fileprovider", file);
    }
}
