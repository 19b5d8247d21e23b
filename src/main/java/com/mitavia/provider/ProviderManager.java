/*
 * Wraps ARouter so that modules open screens by route path strings, such as those in Path, instead
 * of by class references. Get the shared instance with getInstance. Call init once with the
 * Application before any start method, because every start method goes through
 * ARouter.getInstance().
 */
package com.mitavia.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

public class ProviderManager {

    private static ProviderManager mProviderManager;

    private ProviderManager(Context context) {

    }

    /**
     * The first call creates the instance. Later calls return that same instance and ignore their
     * context argument.
     */
    public static ProviderManager getInstance(Context context) {
        if (mProviderManager == null) {
            mProviderManager = new ProviderManager(context);
        }
        return mProviderManager;
    }

    public void init(Application application) {
        // 这两行必须写在init之前，否则这些配置在init过程中将无效
        ARouter.openLog();     // 打印日志
        ARouter.openDebug();   // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
        ARouter.init(application); // 尽可能早，推荐在Application中初始化
    }



    /**
     * 开启activity
     */
    public void startActivity(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public void startActivityForResult(String path, Activity currentActivity, int requestCode) {
        // The result comes back to currentActivity's onActivityResult under requestCode.
        ARouter.getInstance().build(path).navigation(currentActivity, requestCode);
    }

    public void startActivityForResultWithSerializable(String path, Activity currentActivity, int requestCode, String
            Serializable1Key, Serializable Serializable1) {
        // The object goes into the target's extras under Serializable1Key, so the receiving screen
        // must read it back with that same key.
        ARouter.getInstance().build(path).withSerializable(Serializable1Key, Serializable1).navigation(currentActivity,
                requestCode);
    }

    public void startActivityWithSerializable(String path, String Serializable1Key, Serializable Serializable1) {
        ARouter.getInstance().build(path).withSerializable(Serializable1Key, Serializable1).navigation();
    }

    public void startActivityWithSerializable(String path, String Serializable1Key, Serializable Serializable1, String
            Serializable2Key, Serializable Serializable2) {
        ARouter.getInstance().build(path).withSerializable(Serializable1Key, Serializable1).withSerializable
                (Serializable2Key, Serializable2).navigation();
    }

}
