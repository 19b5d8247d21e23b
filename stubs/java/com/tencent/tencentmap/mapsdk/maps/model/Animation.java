// Stand-in for the Tencent map SDK's marker Animation (a renderer, not the real SDK): its end state is applied at
// once when the marker starts it.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.animation.Interpolator;

public abstract class Animation {
    long duration;
    Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Where the marker is when the animation ends. */
    abstract LatLng end(LatLng start);
}
