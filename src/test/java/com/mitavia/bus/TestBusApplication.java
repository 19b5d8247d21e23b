package com.mitavia.bus;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * Robolectric uses "Test" + the manifest's application class when it exists. It makes a new
 * Application for every test but keeps library statics within a sandbox, so the once-per-process
 * libraries are reset before the real BusApplication.onCreate() runs again.
 */
public class TestBusApplication extends BusApplication {
    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        try {
            ARouter.getInstance().destroy();
        } catch (InitException firstTestInThisSandbox) {
            // not initialised yet
        }
        Glide.tearDown();
        Logger.clearLogAdapters();
        super.onCreate();
    }
}
