package com.mitavia.baselibrary.ui.function.lifecycle;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * 回调分发
 */
public interface Lifecycle extends LifecycleObserver {

    /**
     * 任意生命周期事件都会分发
     */
    @OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_ANY)
    void onAny();

    /**
     * Activity或者Fragment的onCreate生命周期分发
     */
    @OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_CREATE)
    void onCreate();

    /**
     * Activity或者Fragment的onStart生命周期分发
     */
    @OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_START)
    void onStart();

    /**
     * Activity或者Fragment的onResume生命周期分发
     */
    @OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_RESUME)
    void onResume();

    /**
     * Activity或者Fragment的onPause生命周期分发
     */
    @OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_PAUSE)
    void onPause();


    /**
     * Activity或者Fragment的onStop生命周期分发
     */
    @OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_STOP)
    void onStop();

    /**
     * Activity或者Fragment的onDestroy生命周期分发
     */
    @OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_DESTROY)
    void onDestroy();

}
