package com.mitavia.maplibrary.base.task;

import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;

/**
 * Looks up the address of a point.
 */
public abstract class RegeocodeTask {
    public abstract void search(double latitude, double longitude);

    public abstract void setOnRegeocodeGetListener(OnRegecodeGetListener onRegecodeGetListener);
}
