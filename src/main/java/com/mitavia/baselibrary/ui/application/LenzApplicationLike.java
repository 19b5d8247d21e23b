package com.mitavia.baselibrary.ui.application;

import android.app.Application;

import com.mitavia.baselibrary.ui.application.config.LenzConfig;
import com.mitavia.baselibrary.ui.application.config.LenzConfigHelper;
import com.mitavia.baselibrary.util.app.ActivityLifecycleHelper;

/**
 * The application as the libraries see it. The app's Application calls onCreate once; the
 * application and its config are then held by LenzConfigHelper.
 */
public class LenzApplicationLike {

    private static final LenzApplicationLike INSTANCE = new LenzApplicationLike();

    public static LenzApplicationLike getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application and config, and starts tracking activities.
     */
    public void onCreate(Application application, LenzConfig lenzConfig) {
        LenzConfigHelper.init(application, lenzConfig);
        ActivityLifecycleHelper helper = ActivityLifecycleHelper.getActivityLifecycleHelper();
        application.unregisterActivityLifecycleCallbacks(helper);
        application.registerActivityLifecycleCallbacks(helper);
    }

    public Application getApplication() {
        return (Application) LenzConfigHelper.getInstance().getContext();
    }

    public LenzConfig getLenzConfig() {
        return LenzConfigHelper.getInstance();
    }
}
