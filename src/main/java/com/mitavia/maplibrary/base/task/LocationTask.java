package com.mitavia.maplibrary.base.task;

import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;

/**
 * Continuous location: each fix goes to the listener as a PositionEntity.
 */
public abstract class LocationTask {
    public abstract void setOnLocationGetListener(OnLocationGetListener onLocationGetListener);

    public abstract void startLocate();

    public abstract void stopLocate();

    public abstract void onDestroy();
}
