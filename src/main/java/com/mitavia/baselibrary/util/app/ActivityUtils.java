package com.mitavia.baselibrary.util.app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    /**
     * The activity a context belongs to (unwrapping context wrappers), or null.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The full class name, as ActivityLifecycleHelper.isExitActivity expects it.
     */
    public static String getClassPackage(Class<?> cls) {
        return cls.getName();
    }
}
