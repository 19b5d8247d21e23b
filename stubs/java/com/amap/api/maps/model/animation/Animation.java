// Stand-in for the AMap SDK's marker Animation (not the real SDK): duration, interpolator and target, run by Marker.startAnimation.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;

public abstract class Animation {
    public long duration = 500;
    public Interpolator interpolator;
    public final LatLng target;

    protected Animation(LatLng target) {
        this.target = target;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
