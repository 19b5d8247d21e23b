package com.mitavia.baselibrary.util.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.mitavia.baselibrary.LenzUI;

import java.util.List;

public class ServiceUtils {

    public static boolean isServiceRunning(String className) {
        ActivityManager manager = (ActivityManager) LenzUI.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void startService(String className) {
        Context context = LenzUI.getContext();
        context.startService(new Intent().setClassName(context, className));
    }
}
