package com.mitavia.baselibrary.util.app;

import android.content.pm.PackageManager;

import com.mitavia.baselibrary.LenzUI;

public class AppUtils {

    public static String getAppPackageName() {
        return LenzUI.getContext().getPackageName();
    }

    public static String getAppVersionName() {
        try {
            return LenzUI.getContext().getPackageManager().getPackageInfo(getAppPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
